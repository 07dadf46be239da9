/*
 * Connects one IProfileView to its own ProfileModel in both directions. Requests from the view are
 * forwarded to the model unchanged. The model's results come back through the
 * IProfileResponsePresenter methods and are forwarded to the view. The constructor creates the
 * model with this presenter as its receiver. An IOException the view throws while handling a
 * response is logged and does not reach the model's callback.
 */
package com.alvoro.profile.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.profile.model.IProfileModel;
import com.alvoro.profile.model.ProfileModel;
import com.alvoro.profile.view.IProfileView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class ProfilePresenter implements IProfilePresenter, IProfileResponsePresenter {

    /**
     * Set once in the constructor; each response method forwards here.
     */
    public IProfileView iProfileView;
    public IProfileModel iProfileModel;

    public ProfilePresenter(IProfileView iProfileView) {
        this.iProfileView = iProfileView;
        iProfileModel = new ProfileModel(this);
    }

    @Override
    public void getProfileApiResponse(boolean Requestcode, Response<UserResponse> response) {
        try {
            iProfileView.onSuccess(Requestcode, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void getProfileUpdateApiResponse(boolean Requestcode, Response<UserResponse> response) {
        try {
            iProfileView.onSuccessEditProfile(Requestcode, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void sendGetProfileApiRequest(Context context) {
        iProfileModel.sendApiRequest(context);
    }

    @Override
    public void favouriteVideo(Activity activity, int video_id) {
        iProfileModel.sendApiRequestFavouriteVideo(activity, video_id);
    }

    @Override
    public void unFavouriteVideo(Activity activity, int video_id) {
        iProfileModel.sendApiRequestUnFavouriteVideo(activity, video_id);
    }

    @Override
    public void apiRequestUpdateProfile(Activity activity, Map<String, String> profileParams) {
        iProfileModel.sendApiRequestUpdateProfile(activity, profileParams);
    }

    /**
     * Favourite and unfavourite results reach the view as onSuccessFollow and onSuccessUnFollow,
     * with the server message and the same video id.
     */
    @Override
    public void getSuccessFavourite(String response, int videoId) {
        iProfileView.onSuccessFollow(response,videoId);
    }

    @Override
    public void getSuccessUnFavourite(String response, int videoId) {
        iProfileView.onSuccessUnFollow(response,videoId);
    }
}
