/*
 * Callbacks by which the detail model reports the outcome of each request back to the presenter.
 * Most pair a success flag with the raw Retrofit Response, so parsing the body and checking the
 * status are left to whoever receives it. onApiFailure, onSeekApiFailure and onInternetFailure
 * carry a message for requests that failed or could not reach the network.
 */
package com.alvoro.detailpage.presenter;

import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IDetailResponsePresenter {

    void onVideoAnalyticsSuccessMessage(String message);

    void onDetailApiSuccess(boolean isSuccess, Response<UserResponse> detailJson);

    void onGetTimeStampSuccess(boolean isSuccess, Response<UserResponse> detailJson);

    void getCommentDetails(boolean isSuccess, Response<UserResponse> detailJson);

    void onGetReplyDetailsSuccess(boolean isSuccess, Response<UserResponse> detailJson);

    /**
     * Has no success flag, unlike the other Response-carrying callbacks.
     */
    void onRecentViewSuccessMessage(Response<UserResponse> detailJson);

    void onDislikeApiSuccess(boolean isSuccess, String errorCode);

    void onLikeApiSuccess(boolean isSuccess, String errorCode);

    /**
     * The payload here is a String rather than a Response, unlike the other comment callbacks.
     */
    void onSendCommentApiSuccess(boolean isSuccess, String detailJson);

    void onSeekApiSuccess(boolean isSuccess, Response<TvodResponse> detailJson);

    void onSeekApiFailure(String messsage, int errorCode);

    void onApiFailure(String message, int likeStatus);

    void onInternetFailure(String message);

    void onCommentDeletedSuccess(boolean isSuccess, Response<UserResponse> detailJson, boolean isReply);

    void onGetXrayApiSuccess(boolean isSuccess, Response<UserResponse> response);

    void onPostParentalLockSuccess(boolean isSuccess, Response<UserResponse> response);

    void onSeasonListSuccess(Response<UserResponse> response);

    /**
     * Typed ParentalResponse, while the other parental callback uses UserResponse.
     */
    void onPostCheckParentalPinSuccess(boolean isSuccess, Response<ParentalResponse> response);
    }
