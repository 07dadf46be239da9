package com.alvoro.detailpage.view;

import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * The interface Detail view.
 */
public interface IDetailView {

    /**
     * On success detail presenter.
     *
     * @param status  the status
     * @param detailModelBody the post response
     */
    void onSuccessDetailPresenter(boolean status, Response<UserResponse> detailModelBody);


    /**
     * Success callback for the seek post request. Failures of that request arrive through
     * onSeekPostApiFailure, not onApiFailure.
     */
    void onSuccessSeekPostPresenter(boolean status,Response<TvodResponse> detailModelBody);

    /**
     * On api failure.
     *
     * @param errorMessage the error message
     * @param failureCode  the failure code
     */
    void onApiFailure(String errorMessage, int failureCode);

    /**
     * On seek post api failure.
     *
     * @param errorMessage the error message
     * @param failureCode  the failure code
     */
    void onSeekPostApiFailure(String errorMessage, int failureCode);

    /**
     * On internet failure.
     *
     */
    void onInternetFailure(String errorMessage);

    void onSuccessGetTimeStamp(boolean status, Response<UserResponse> likeModelBody);


    void onSuccessLike(boolean status,String message);

    void onSuccessDislike(boolean status,String message);

    void onSuccessGetReply(boolean status, Response<UserResponse> likeModelBody);

    /**
     * isReply tells the view which kind of comment the deletion applied to.
     */
    void onSuccessCommentDeleted(boolean status, Response<UserResponse> likeModelBody, boolean isReply);

    void onSuccessSendCommentPresenter(boolean status, String description);

    /**
     * Unlike the other callbacks, this body is typed as ParentalResponse, not UserResponse.
     */
    void onCheckParentalPinSuccess(boolean status, Response<ParentalResponse> detailModelBody);

    void onXrayApiSuccess(boolean status, Response<UserResponse> detailModelBody);

    void onParentalLockSuccess(boolean status, Response<UserResponse> detailModelBody);

    /**
     * Takes no status flag, unlike most success callbacks here.
     */
    void onSuccessRecentlyView(Response<UserResponse> detailModelBody);

    void onSuccessVideoAnalytics(String message);

    void onSuccess(boolean status, Response<UserResponse> listModelBody);

    //Series callback
    void onSeasonListSuccess(Response<UserResponse> detailModelBody);

}
