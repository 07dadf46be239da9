/*
 * Turns detail-page actions into asynchronous Retrofit calls on
 * AppController.getRestClient().getVplayServices(), and passes the outcomes to the single
 * IDetailResponsePresenter supplied at construction. Each public method builds its request, in
 * some cases first checks connectivity with Utils.checkNetworkAndShowDialog, and then enqueues a
 * Callback. Most callbacks send a non-null body to a presenter success method and send a null body
 * to a failure method or to Utils.onSuccessError. Exceptions that the presenter throws inside
 * those callbacks are caught and logged. Methods that show a LoadingProgressDialog dismiss it from
 * their callbacks, and comment and question posts share onSuccess for this. Several calls ignore
 * transport failures entirely.
 */
package com.alvoro.detailpage.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.presenter.IDetailResponsePresenter;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailModel implements IDetailModel {

    /**
     * Receives the results that the callbacks below pass on; it is assigned once in the
     * constructor and read only from Retrofit callbacks.
     */
    public IDetailResponsePresenter iDetailResponsePresenter;

    /**
     * Holds the most recent video-detail call; onGetVideoDetails overwrites it every time, even
     * when the device is offline and the call is never enqueued.
     */
    public Call<UserResponse> getVideoDetail;

    public DetailModel(IDetailResponsePresenter iDetailResponsePresenter) {
        this.iDetailResponsePresenter = iDetailResponsePresenter;
    }

    /**
     * Result handler for the video-detail call. A non-null body counts as success, and a null body
     * is reported as a failure with the code that Utils.getErrorCode derives from the response.
     */
    private void onResponseVideoDetails(Response<UserResponse> response, Activity activity) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onDetailApiSuccess(true, response);
            } catch (Exception e) {
                Logger.logError(e);
                // If the presenter throws while it consumes a good body, the load is reported as a
                // failure with code 0 and the HTTP message instead.
                iDetailResponsePresenter.onApiFailure(response.message(), 0);
            }
        } else {
            iDetailResponsePresenter.onApiFailure(response.message(), Utils.getErrorCode(activity, response));
        }
    }

    /**
     * Counterpart of onResponseVideoDetails for the view-percent post. Here both the null-body
     * path and a presenter exception report the code from Utils.getTvodErrorCode rather than 0.
     */
    private void onSeekResponsePostDetails(Response<TvodResponse> response, Activity activity) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onSeekApiSuccess(true, response);
            } catch (Exception e) {
                Logger.logError(e);
                iDetailResponsePresenter.onSeekApiFailure(response.message(), Utils.getTvodErrorCode(activity, response));
            }
        } else {
            iDetailResponsePresenter.onSeekApiFailure(response.message(), Utils.getTvodErrorCode(activity, response));
        }
    }

    @Override
    public void onGetVideoDetails(Activity activity, String video_id, String currentSeasonId, String type) {
        // An empty season id is sent as "0" and any other value is sent unchanged. A null
        // currentSeasonId throws here, so callers must pass a non-null string.
        getVideoDetail = currentSeasonId.isEmpty() ? AppController.getRestClient().getVplayServices().getDetailById(video_id, "0") :
                AppController.getRestClient().getVplayServices().getDetailById(video_id, currentSeasonId);
        // The call object is created and stored before this check. When offline it is never
        // enqueued, and the presenter gets onInternetFailure with the check_internet string.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            getVideoDetail.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    onResponseVideoDetails(response, activity);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A transport error with no HTTP response reports code 0 and the throwable's
                    // message, which may be null.
                    iDetailResponsePresenter.onApiFailure(t.getMessage(), 0);
                }
            });
        } else {
            iDetailResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onPostViewPercentDetails(Activity activity, String videoId, int viewPercent) {
        // Unlike onGetVideoDetails there is no else branch, so when offline the view percent is
        // dropped and the presenter receives no callback.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            Call<TvodResponse> storeSeekPercent = AppController.getRestClient().getVplayServices().storeSeekPercent(videoId,
                    viewPercent);
            storeSeekPercent.enqueue(new Callback<TvodResponse>() {
                @Override
                public void onResponse(Call<TvodResponse> call, Response<TvodResponse> response) {
                    onSeekResponsePostDetails(response, activity);
                }

                @Override
                public void onFailure(Call<TvodResponse> call, Throwable t) {
                    // A transport failure reports code 0, the same as the detail call.
                    iDetailResponsePresenter.onSeekApiFailure(t.getMessage(), 0);
                }
            });
        }
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text alike. In either case it shows
     * comment_empty_message through Logger.showShortMessage and returns false, so sendCommentApi
     * skips the request.
     */
    private boolean checkCommentFieldEmpty(Context context, String comment) {
        if (TextUtils.isEmpty(comment)) {
            Logger.showShortMessage(context, context.getString(R.string.comment_empty_message));
            return false;
        }
        return true;
    }

    /**
     * Performs the same check for question text with its own message; it is public, unlike the
     * comment variant, and sendQandA uses it.
     */
    public boolean checkQuestionsFieldEmpty(Context context, String comment) {
        if (TextUtils.isEmpty(comment)) {
            Logger.showShortMessage(context, context.getString(R.string.question_empty_message));
            return false;
        }
        return true;
    }

    @Override
    public void getXrayApi(Activity activity, String videoId) {
        Call<UserResponse> getXrayList = AppController.getRestClient().getVplayServices().getXrayList(videoId);
        getXrayList.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onGetXrayApiSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });

    }

    @Override
    public void getReplyDetailsApi(Activity activity, String commentId, int pageCount) {
        // The page number is sent as text, so pageCount 2 becomes "2". The call is built before
        // the network check and never enqueued if the device is offline.
        Call<UserResponse> getReplyList = AppController.getRestClient().getVplayServices()
                .getReplyList(commentId, String.valueOf(pageCount));
        if (Utils.checkNetworkAndShowDialog(activity)) {
            getReplyList.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iDetailResponsePresenter.onGetReplyDetailsSuccess(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        // Null bodies go to Utils.onSuccessError with the activity rather than to
                        // the presenter, so the presenter only hears about successful reply pages.
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport failures and the offline branch below both show the same
                    // check_internet message.
                    Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void sendCommentApi(Activity activity, int videoId, String comment, boolean isReply, String commentId) {
        final boolean reply = isReply;
        // The form fields are built before validation. parent_id is added only for replies, so a
        // top-level comment carries just video_id and comment.
        HashMap<String, String> personalDetails = new HashMap<>();
        personalDetails.put("video_id", String.valueOf(videoId));
        personalDetails.put("comment", comment);
        if (reply)
            personalDetails.put("parent_id", commentId);

        // An empty comment stops here after the message from checkCommentFieldEmpty, so no dialog
        // appears and no request is sent.
        if (checkCommentFieldEmpty(activity, comment)) {
            final LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
            dialog.showProgress();
            Call<UserResponse> getVideoComment = AppController.getRestClient().getVplayServices().
                    storeVideoComment(personalDetails);
            getVideoComment.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // onSuccess dismisses the dialog after it handles the response, and onFailure
                    // below dismisses it on transport errors, so the dialog closes on either
                    // outcome.
                    onSuccess(activity, response, dialog, reply);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shared completion path for comment and question posts. On success it forwards the server
     * message with the reply flag, it sends a null body to Utils.onSuccessError, and then it
     * dismisses the dialog.
     */
    private void onSuccess(Context context, Response<UserResponse> response, LoadingProgressDialog dialog, boolean reply) {
        if (response.body() != null) {
            try {
                iDetailResponsePresenter.onSendCommentApiSuccess(reply, response.body().getMessage());
            } catch (Exception e) {
                Logger.logError(e);
            }
        } else {
            Utils.onSuccessError(context, response);
        }

        // Placed after the try and the if/else, so the dialog closes even when the presenter
        // throws or the body is null.
        dialog.dismiss();
    }

    @Override
    public void sendQandA(final DetailPageActivityOld activity, int videoId, String question) {
        // The dialog is created before validation but shown only for a non-empty question, so an
        // empty question never displays it.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        HashMap<String, String> param = new HashMap<>();
        param.put("video_id", String.valueOf(videoId));
        param.put("question", question);
        if (checkQuestionsFieldEmpty(activity, question)) {
            progressDialog.showProgress();
            Call<UserResponse> getVideoQuestions = AppController.getRestClient().getVplayServices().getVideoQuestions(param);
            getVideoQuestions.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Questions reuse the comment completion path with reply fixed to false, so
                    // onSendCommentApiSuccess receives false for every question post.
                    onSuccess(activity, response, progressDialog, false);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        }

    }


    @Override
    public void onGetServerTimeStamp(Activity activity) {
        Call<UserResponse> getTimeStamp = AppController.getRestClient().getVplayServices().getServerTimeStamp();
        getTimeStamp.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onGetTimeStampSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void dislikeApi(Activity activity, int videoId, final int status) {
        HashMap<String, Integer> data = new HashMap<>();
        data.put("video_id", videoId);
        data.put("status", status);
        Call<UserResponse> getDislikeStatus = AppController.getRestClient().getVplayServices().dislikeVideo(data);
        getDislikeStatus.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onDislikeApiSuccess(true, response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void likeApi(Activity activity, int videoId, final int status) {
        HashMap<String, Integer> data = new HashMap<>();
        data.put("video_id", videoId);
        data.put("status", status);
        Call<UserResponse> likeVideoApi = AppController.getRestClient().getVplayServices().likeVideo(data);
        likeVideoApi.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onLikeApiSuccess(true, response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void getCommentApi(final Activity activity, int videoId, int pageCount, boolean isComment) {
        // Only the non-comment branch uses this map; the comment endpoint takes videoId and
        // pageCount as separate arguments.
        HashMap<String, Integer> personalDetails = new HashMap<String, Integer>();
        personalDetails.put("video_id", videoId);
        personalDetails.put("page", pageCount);
        Call<UserResponse> getComment;
        // isComment chooses the endpoint, but both responses go to the same getCommentDetails
        // callback with nothing indicating which endpoint answered.
        if (isComment) {
            getComment = AppController.getRestClient().getVplayServices().getVideoComment(videoId, pageCount);
        } else {
            getComment = AppController.getRestClient().getVplayServices().getVideoListdetails(personalDetails);
        }

        if (Utils.checkNetworkAndShowDialog(activity)) {
            getComment.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iDetailResponsePresenter.getCommentDetails(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }

                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // The offline branch shows the same message as transport failures.
                    Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
    }

    @Override
    public void onSeasonSelection(final Activity activity, String videoId, String seasonId, int pageCount) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();
        Call<UserResponse> getSeasonRelated = AppController.getRestClient().getVplayServices().getSeasonRelated(videoId,
                seasonId, pageCount);
        getSeasonRelated.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Unlike the other callbacks, this one forwards the raw response without a
                // null-body check, so onSeasonListSuccess also receives error responses. The
                // dialog is dismissed after the presenter returns.
                iDetailResponsePresenter.onSeasonListSuccess(response);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteCommentApi(Activity activity, String commentId, final boolean isComment) {

        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();

        Call<UserResponse> deleteComment = AppController.getRestClient().getVplayServices().deleteComment(
                commentId);
        deleteComment.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onCommentDeletedSuccess(true, response, isComment);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    // The dialog is dismissed on the success, null-body and transport-failure
                    // paths alike.
                    progressDialog.dismiss();
                } else {
                    Utils.onSuccessError(activity, response);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void recentlyViewed(final Activity activity, String videoId) {
        Call<UserResponse> watchedVideo = AppController.getRestClient().getVplayServices().watchVideo(videoId);
        watchedVideo.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onRecentViewSuccessMessage(response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);

                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void chekParentalPin(final Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_id", "");
        Call<ParentalResponse> checkParentalPinCall =
                AppController.getRestClient().getVplayServices().checkParentalPinSet(map);
        checkParentalPinCall.enqueue(new Callback<ParentalResponse>() {
            @Override
            public void onResponse(Call<ParentalResponse> call, Response<ParentalResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onPostCheckParentalPinSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentalResponse> call, Throwable t) {
            }
        });

    }

    @Override
    public void postParentalPin(Activity activity, String parentalPin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parental_pinkey", parentalPin);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();
        Call<UserResponse> parentalLockCall = AppController.getRestClient().getVplayServices().postParentalPin(map);
        parentalLockCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onPostParentalLockSuccess(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                    progressDialog.dismiss();
                } else {
                    Utils.onSuccessError(activity, response);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void videoAnalytics(Activity activity, String videoId, String analyticsType) {
        Call<UserResponse> videoAnalytics = AppController.getRestClient().getVplayServices().videoAnalytics(videoId, analyticsType);
        videoAnalytics.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iDetailResponsePresenter.onVideoAnalyticsSuccessMessage(response.body().getMessage());
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

            }
        });
    }
}
