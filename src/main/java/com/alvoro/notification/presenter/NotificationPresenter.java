/*
 * Connects the notification view and model in both directions. Requests from the view pass
 * straight to the NotificationModel built in the constructor, which receives this presenter as its
 * INotificationResponse. Replies come back through the four response methods and are forwarded
 * unchanged, with the same check flag, to the matching INotificationView method.
 */
package com.alvoro.notification.presenter;

import android.app.Activity;

import com.alvoro.model.UserResponse;
import com.alvoro.notification.model.INotificationModel;
import com.alvoro.notification.model.NotificationModel;
import com.alvoro.notification.view.INotificationView;

import retrofit2.Response;

/**
 * It is used to communicate between Model And Class
 */
public class NotificationPresenter implements INotificationResponse, INotificationPresenter {
    public INotificationModel notificationModel;
    public INotificationView notificationView;

    public NotificationPresenter(INotificationView notificationView) {
        this.notificationView = notificationView;
        // The model is created here rather than passed in, and it holds this presenter as its
        // receiver, so every reply from it lands in the methods below.
        notificationModel = new NotificationModel(this);
    }

    /**
     * It is used to give response to View Class
     *
     * @param check
     * @param homeResponse
     */
    @Override
    public void getApiResponse(boolean check, Response<UserResponse> homeResponse) {
        // Runs inside the Retrofit callback after a list reply with a body; anything the view
        // throws is caught and logged by the model.
        notificationView.onSuccess(check, homeResponse);
    }

    @Override
    public void deleteNotificationResponse(boolean check, Response<UserResponse> response) {
        notificationView.onDeleteNotification(check, response);

    }

    @Override
    public void readNotifyResponse(boolean check, Response<UserResponse> response) {
        notificationView.readNotifyResponse(check, response);
    }

    @Override
    public void clearAllNotifyMessage(boolean check, Response<UserResponse> response) {
        notificationView.clearAllNotification(check, response);
    }

    /**
     * Model Api request that is used to fetch data
     *
     * @param activity
     * @param offset
     * @param limit
     * @param filter
     */
    @Override
    public void getNotificationList(Activity activity, int offset, int limit,String filter) {
        notificationModel.notificationListApiRequest(activity, offset, limit,filter);
    }

    @Override
    public void deleteNotification(Activity activity, String videoId) {
        notificationModel.deleteNotification(activity, videoId);
    }

    @Override
    public void readNotification(Activity activity, String videoId) {
        notificationModel.readNotification(activity, videoId);
    }

    @Override
    public void clearAllNotification(Activity activity) {
        notificationModel.clearAllNotification(activity);
    }

    @Override
    public void setNotificationStatus(Activity activity, int index) {
        // The read-status request has no reply path, because checkNotificationIsRead never calls
        // back, so the view is not told the outcome.
        notificationModel.checkNotificationIsRead(activity, index);
    }
}
