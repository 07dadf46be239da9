/*
 * Sends notification requests through the app's REST client and hands replies that have a body to
 * the INotificationResponse given to the constructor. Each method except checkNotificationIsRead
 * creates a progress dialog and runs only when Utils.checkNetworkAndShowDialog returns true. It
 * then enqueues a Retrofit call and closes the dialog from onResponse or onFailure. A reply with a
 * body goes to the matching response callback, with check always true. A reply without a body goes
 * to Utils.onSuccessError for the list and delete requests, and is dropped for the read and clear
 * requests. checkNotificationIsRead sends its request without a dialog and ignores the reply.
 */
package com.alvoro.notification.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.notification.presenter.INotificationResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * It is used to communicate between Api and Class
 */
public class NotificationModel implements INotificationModel {
    /**
     * Receiver of every reply that has a body; it is set once in the constructor and must not be
     * null, since each onResponse calls it without a check.
     */
    public INotificationResponse notificationResponse;

    public NotificationModel(INotificationResponse notificationResponse) {
        this.notificationResponse = notificationResponse;
    }

    @Override
    public void notificationListApiRequest(final Activity activity, int offset, int limit,String filter) {
        // The dialog is created before the network check so both callbacks can close it; it is
        // shown only once the request is actually sent.
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            dialog.showProgress();
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure back on the main thread, so the dialog and the view can be
            // touched there.
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().getNotificationList(offset);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Retrofit leaves body null for unsuccessful HTTP replies, so those go to
                    // Utils.onSuccessError instead of the presenter.
                    if (response.body() != null) {
                        // Anything thrown by the presenter or view while handling the list is
                        // logged here, so the dismiss below still runs.
                        try {
                            notificationResponse.getApiResponse(true, response);
                        } catch (Exception exc) {
                            Logger.logError(exc);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    // Sits after both branches, so the dialog closes whether or not the body was
                    // usable.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // On failure the dialog is closed and a message is shown; the presenter is not called.
                    dialog.dismiss();
                    Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                }
            });

        } else {
            // Offline, nothing is sent and the presenter is never called, so the view gets no
            // onSuccess for this page.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void deleteNotification(final Activity activity, String videoId) {
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            dialog.showProgress();
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().deleteNotification(videoId);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            notificationResponse.deleteNotificationResponse(true, response);
                        } catch (RuntimeException exc) {
                            Logger.logError(exc);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A transport failure on delete only closes the dialog; no message is shown
                    // and the view is not told.
                    dialog.dismiss();
                }
            });

        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void readNotification(final Activity activity, String videoId) {
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            dialog.showProgress();
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().readNotification(videoId);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A reply without a body runs no error handler, and the view gets no
                    // readNotifyResponse.
                    if (response.body() != null) {
                        try {
                            notificationResponse.readNotifyResponse(true, response);
                        } catch (RuntimeException exc) {
                            Logger.logError(exc);
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void clearAllNotification(final Activity activity) {
        final LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            dialog.showProgress();
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().clearAllNotification();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // As with readNotification, a reply without a body is dropped apart from
                    // closing the dialog.
                    if (response.body() != null) {
                        try {
                            notificationResponse.clearAllNotifyMessage(true, response);
                        } catch (RuntimeException exc) {
                            Logger.logError(exc);
                        }
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void checkNotificationIsRead(Activity activity, int index) {
        // The int is sent as a string under the key "id"; for example, 42 becomes {"id": "42"}.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", String.valueOf(index));
        // The call object is built before the network check and is enqueued only when the check
        // passes; otherwise it is discarded.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().setReadStatus(hashMap);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            // No dialog and no presenter callback: the reply is read and ignored, and failures do
            // nothing.
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    response.body();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }
            });

        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }
}
