/*
 * Declares the profile model's network requests: load the profile, add or remove a video
 * favourite, and save edited profile fields.
 */
package com.alvoro.profile.model;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IProfileModel {

    void sendApiRequest(Context context);
    void sendApiRequestFavouriteVideo(Activity activity, int video_id);
    void sendApiRequestUnFavouriteVideo(Activity activity, int video_id);
    void sendApiRequestUpdateProfile(Activity activity, Map<String, String> profileParams);

}
