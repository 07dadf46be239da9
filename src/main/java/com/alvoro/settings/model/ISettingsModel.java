/*
 * Declares the settings requests the model runs for a presenter: subscription cancel, password
 * change, parental pin fetch and post, and notification flags.
 */
package com.alvoro.settings.model;

import android.content.Context;
import android.widget.EditText;

public interface ISettingsModel {
    void cancelSubscription(Context context);

    /**
     * The EditTexts let a failed check focus its field and show an error there.
     */
    void getChangePasswordValue(Context context, String old_pwd, String new_pwd1, String new_pwd2, EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text);

    void getParentalLockPin(Context context);

    void notificationStatus(Context context, String fcm_new, String fcm_reply, String email_newsletter);

    void postResetPin(Context context, String mobileNo, String newpin, boolean isResetPin, boolean isChangePin, boolean isAddValue);
}
