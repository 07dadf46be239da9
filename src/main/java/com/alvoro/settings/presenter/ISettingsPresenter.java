/*
 * Lists the settings actions a view can ask the presenter for; each one mirrors an ISettingsModel
 * method with nearly the same name and parameters.
 */
package com.alvoro.settings.presenter;

import android.content.Context;
import android.widget.EditText;

public interface ISettingsPresenter {
    void cancelSubscription(Context context);

    /**
     * The three EditTexts let validation mark the offending field.
     */
    void changePasswordValues(Context context, String currentPassword, String newPassword, String conformPassword,
                              EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text);

    void notificationStatus(Context context, String fcm_new, String fcm_reply, String email_newsletter);
    void onGetParentalLock(Context mContext);
    void onPostResetPin(Context context, String mobileNo, String newpin, boolean isResetPin, boolean isChangePin, boolean isAddValue);
}
