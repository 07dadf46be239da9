/*
 * Connects the settings view to the model in both directions. View calls go straight to the model,
 * and the model's results come back through the ISettingsResponsePresenter methods and go straight
 * to the view. Apart from the two references, the presenter holds no state and adds no logic.
 * Every method is a one-line pass-through, though some are forwarded under other names, such as
 * onPostSuccess to onPostSucess.
 */
package com.alvoro.settings.presenter;

import android.content.Context;
import android.widget.EditText;

import com.alvoro.model.UserResponse;
import com.alvoro.settings.model.ISettingsModel;
import com.alvoro.settings.model.SettingsModel;
import com.alvoro.settings.view.ISettingsView;

import retrofit2.Response;

public class SettingsPresenter implements ISettingsPresenter, ISettingsResponsePresenter {
    public ISettingsView settingsView;
    public ISettingsModel settingsModel;

    /**
     * Building the model with this makes the presenter the model's callback target, and
     * settingsModel is ready as soon as construction ends.
     */
    public SettingsPresenter(ISettingsView settingsView) {
        this.settingsView = settingsView;
        this.settingsModel = new SettingsModel(this);
    }

    /**
     * In the shown model, only the password change path calls this, and only when the server
     * returned a body.
     */
    @Override
    public void apiResponseMessage(String message) {
        settingsView.getResponseMessage(message);
    }

    @Override
    public void cancelSubscribeResponse(boolean isSucess, Response<UserResponse> response) {
        settingsView.cancelSubscribeResponse(isSucess, response);
    }

    @Override
    public void cancelSubscription(Context context) {
        settingsModel.cancelSubscription(context);
    }

    @Override
    public void changePasswordValues(Context context, String currentPassword, String newPassword, String conformPassword,
                                     EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text) {
        settingsModel.getChangePasswordValue(context, currentPassword, newPassword, conformPassword, current_password_Edit_text, new_password_Edit_text, conform_password_Edit_text);
    }

    @Override
    public void notificationFlagResponse(boolean flag, Response<UserResponse> response) {
        settingsView.notificationFlagResponse(flag, response);
    }

    @Override
    public void notificationStatus(Context context, String fcm_new, String fcm_reply, String email_newsletter) {
        settingsModel.notificationStatus(context, fcm_new, fcm_reply, email_newsletter);
    }

    @Override
    public void onGetParentalLock(Context mContext) {
        settingsModel.getParentalLockPin(mContext);
    }

    @Override
    public void onParentalLockSuccess(boolean b, Response<UserResponse> response) {
        settingsView.onGetParentalLockSuccess(b, response);
    }

    @Override
    public void onPostResetPin(Context context, String mobileNo, String newpin, boolean isResetPin, boolean isChangePin, boolean isAddValue) {
        settingsModel.postResetPin(context, mobileNo, newpin, isResetPin, isChangePin, isAddValue);
    }

    /**
     * The mode flags pass on unchanged, so the view gets the same isResetPin, isChangePin and
     * isAddValue the request was made with.
     */
    @Override
    public void onPostSuccess(boolean b, Response<UserResponse> response, boolean isResetPin, boolean isChangePin, boolean isAddValue) {
        settingsView.onPostSucess(b, response, isResetPin, isChangePin,isAddValue);

    }
}
