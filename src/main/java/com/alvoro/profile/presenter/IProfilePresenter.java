/*
 * Requests a view makes of its presenter: fetch the profile, favourite or unfavourite a video by
 * id, and submit edited profile fields.
 */
package com.alvoro.profile.presenter;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IProfilePresenter {

    void sendGetProfileApiRequest(Context context);
    void favouriteVideo(Activity activity, int video_id);
    void unFavouriteVideo(Activity activity, int video_id);
    void apiRequestUpdateProfile(Activity activity, Map<String, String> profileParams);

}
