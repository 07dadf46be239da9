/*
 * Sends the profile screen's network calls through the Retrofit services from AppController and
 * reports results to the IProfileResponsePresenter given at construction. Each request builds a
 * Call, shows a LoadingProgressDialog and enqueues the call. In the callback a non-null body goes
 * to the presenter, and a response with a null body goes to Utils.onSuccessError. The dialog is
 * closed after either branch and on failure. Profile updates first copy the caller's map into the
 * public fields, then turn those fields into multipart parts.
 */
package com.alvoro.profile.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.profile.presenter.IProfileResponsePresenter;
import com.alvoro.server.VplayServices;
import com.alvoro.views.LoadingProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileModel implements IProfileModel {

    /**
     * Set by getMapValues on each update and read right after to build the parts; a key missing
     * from the map sets its field to null.
     */
    public String userName, userMobile, userprofilePictureFilePath, userprofilePicture, userage, useremail, usercountryCode;
    /**
     * ProfilePresenter passes itself here.
     */
    public IProfileResponsePresenter iProfilePresenter;

    public ProfileModel(IProfileResponsePresenter iProfilePresenter) {
        this.iProfilePresenter = iProfilePresenter;
    }

    /**
     * The flag picks addFavourite or removeFavourite and, in the callback, which presenter method
     * receives the server message. The id is sent under the key "video_slug". The call is enqueued
     * and the dialog shown only when Utils.checkNetworkAndShowDialog returns true; otherwise a
     * check-internet message is shown and nothing is sent.
     */
    private void favouriteOrUnfavouriteVideo(final Activity activity, final int videoId,final boolean favourite) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        HashMap<String, Integer> integerHashMap = new HashMap<>();
        integerHashMap.put("video_slug", videoId);
        Call<UserResponse> profileResponseCall;
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        if(favourite){
            profileResponseCall = vplayServices.addFavourite(integerHashMap);
        }else {
            profileResponseCall = vplayServices.removeFavourite(integerHashMap);
        }

        if (Utils.checkNetworkAndShowDialog(activity)) {
            progressDialog.showProgress();
            profileResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The captured videoId is returned with the message so the view knows which
                    // video changed.
                    if (response.body() == null) {
                        Utils.onSuccessError(activity, response);
                    } else if(favourite){
                        iProfilePresenter.getSuccessFavourite(response.body().getMessage(),videoId);
                    }else {
                        iProfilePresenter.getSuccessUnFavourite(response.body().getMessage(),videoId);
                    }
                    progressDialog.cancel();

                }
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    progressDialog.cancel();
                }
            });
        }else {
            Logger.showShortMessage(activity,activity.getString(R.string.check_internet));
        }

    }

    /**
     * Reads seven values using string-resource keys, the same keys ProfileEditActivity fills the
     * map with, so both sides must keep them in step.
     */
    private void getMapValues(Activity activity, Map<String, String> profileParams) {

        userName = profileParams.get(activity.getString(R.string.usernamemap));
        userMobile = profileParams.get(activity.getString(R.string.usermobilemap));
        userprofilePictureFilePath = profileParams.get(activity.getString(R.string.profilePictureFilePath));
        userprofilePicture = profileParams.get(activity.getString(R.string.profilePicture));
        userage = profileParams.get(activity.getString(R.string.useragemap));
        useremail = profileParams.get(activity.getString(R.string.usermailmap));
        usercountryCode = profileParams.get(activity.getString(R.string.countryCode));
    }

    /**
     * The caller has already shown progressDialog. Exceptions thrown while the presenter and view
     * handle the body are caught and logged, so the dialog is still dismissed.
     */
    private void updateProfile(final Call<UserResponse> call, final Activity activity, final LoadingProgressDialog progressDialog) {
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    try {
                        iProfilePresenter.getProfileUpdateApiResponse(true, response);
                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * There is no network check here: the dialog shows and the call is enqueued at once, and a
     * body is passed on with the flag true.
     */
    @Override
    public void sendApiRequest(final Context context) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        Call<UserResponse> call = vplayServices.getProfileDetails();
        progressDialog.showProgress();
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    iProfilePresenter.getProfileApiResponse(true, response);
                } else {
                    Utils.onSuccessError(context, response);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * This and the next method only choose the flag: true adds the favourite, false removes it.
     */
    @Override
    public void sendApiRequestFavouriteVideo(Activity activity, int video_id) {
        favouriteOrUnfavouriteVideo(activity,video_id,true);
    }

    @Override
    public void sendApiRequestUnFavouriteVideo(Activity activity, int video_id) {
        favouriteOrUnfavouriteVideo(activity,video_id,false);
    }

    /**
     * getMapValues must run first because every part below reads the fields it sets. Each text
     * value is sent as text/plain.
     */
    @Override
    public void sendApiRequestUpdateProfile(Activity activity, Map<String, String> profileParams) {

        Call<UserResponse> profileResponseCall;
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        getMapValues(activity, profileParams);

        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), userName);
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), userMobile);
        RequestBody age = RequestBody.create(MediaType.parse("text/plain"), userage);
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), useremail);
        RequestBody country_code = RequestBody.create(MediaType.parse("text/plain"), usercountryCode);

        if (userprofilePictureFilePath != null) {
            File file = new File(userprofilePictureFilePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("profile_picture", file.getName(), requestFile);
            profileResponseCall = vplayServices.updateProfileDetails(body, name, mobile, age, email, country_code);
        } else {
            RequestBody photo;
            photo = RequestBody.create(MediaType.parse("text/plain"), userprofilePicture == null || userprofilePicture.isEmpty() ? "" : userprofilePicture);
            profileResponseCall = vplayServices.updateProfileDetails(photo, name, mobile, age, email, country_code);
        }
        // updateProfile dismisses this dialog in both callbacks.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        updateProfile(profileResponseCall, activity, progressDialog);
    }
}
