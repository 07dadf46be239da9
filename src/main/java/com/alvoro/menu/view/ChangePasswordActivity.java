/*
 * Screen for changing the account password. It has three password fields, each with an eye icon
 * that switches it between masked and plain text, and an update button that hands the entered
 * values to the settings presenter. onCreate must run first: it applies the theme, inflates the
 * layout, binds the icons and button through ButterKnife, looks up the three EditText fields
 * directly and attaches every click listener. The presenter answers through the ISettingsView
 * callbacks. Of these, only getResponseMessage acts here, showing the message and closing the
 * screen; the others are empty.
 */
package com.alvoro.menu.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.text.field.helper.TextFieldReader;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.forgotpassword.presenter.IForgotPasswordPresenter;
import com.alvoro.model.UserResponse;
import com.alvoro.settings.presenter.ISettingsPresenter;
import com.alvoro.settings.presenter.SettingsPresenter;
import com.alvoro.settings.view.ISettingsView;

import retrofit2.Response;

/**
 * Activity class for functionality of a Change Password Tab in menu.
 *
 */
public class ChangePasswordActivity extends AppCompatActivity implements ISettingsView
{
    /**
     *  Instance Declaration
     **/
    @BindView(R.id.password_hide)public ImageView passwordHideCurrent;
    /**
     * Eye icon for the new-password field. Its view ID is password_hide_new, while password_hide
     * belongs to the current-password icon above.
     */
    @BindView(R.id.password_hide_new)public ImageView passwordHide;
    @BindView(R.id.password_hide_confirm)public ImageView passwordHideConfirm;
    @BindView(R.id.button_update_profile)public Button updateProfile;
    public ISettingsPresenter iSettingsPresenter;
    public IForgotPasswordPresenter iForgotPasswordPresenter;

    /**
     * These fields are not bound by ButterKnife but assigned with findViewById in onCreate. They
     * stay null until then, and the toggle and submit handlers rely on that order.
     */
    public EditText currentPassword,newPassword,confirmPassword;
    public Activity activity;
    /**
     * Each flag records whether its field currently shows plain text. Because they start false,
     * the first tap on an icon shows the text.
     */
    public boolean isPasswordShow = false,isPasswordShowConfirm = false,isPasswordShowCurrent=false;

    /*
    Method for hidden/show password
     */
    private void onShowPassword()
    {
        // The assignment inside the condition flips the flag and branches on its new value. From
        // false, the first tap sets it true and shows plain text; the second sets it false and
        // masks the text again.
        if (isPasswordShow = !isPasswordShow)
        {
            newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_show);
            // Puts the cursor after the last character, so it stays at the end of the text when
            // the transformation changes.
            newPassword.setSelection(newPassword.getText().length());
        }
        else
        {
            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            newPassword.setSelection(newPassword.getText().length());
        }
    }

    /**
     * Same toggle as onShowPassword, applied to the confirmation field, its flag and its icon.
     */
    private void onShowPasswordConfirm()
    {
        if (isPasswordShowConfirm = !isPasswordShowConfirm)
        {
            confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHideConfirm.setImageResource(R.drawable.ic_password_show);
            confirmPassword.setSelection(confirmPassword.getText().length());
        }
        else
        {
            confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHideConfirm.setImageResource(R.drawable.ic_password_hide);
            confirmPassword.setSelection(confirmPassword.getText().length());
        }
    }

    /**
     * Same toggle for the current-password field, its flag and its icon.
     */
    private void onShowPasswordCurrent()
    {
        if (isPasswordShowCurrent = !isPasswordShowCurrent)
        {
            currentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHideCurrent.setImageResource(R.drawable.ic_password_show);
            currentPassword.setSelection(currentPassword.getText().length());
        }
        else
        {
            currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHideCurrent.setImageResource(R.drawable.ic_password_hide);
            currentPassword.setSelection(currentPassword.getText().length());
        }
    }

    /**
     * The subscription, notification and parental-lock callbacks from ISettingsView need no action
     * on this screen, so their bodies are empty.
     */
    @Override
    public void onPostSucess(boolean errorFlag, Response<UserResponse> response
            , boolean isSubscribe
            , boolean isCancel
            , boolean isFollowing)
    {
    }

    @Override
    public void getResponseMessage(String message)
    {
        // Only a changed password reaches here (refusals go to Utils.onSuccessError): say so and close.
        Logger.showShortMessage(activity, message);
        finish();
    }

    @Override
    public void notificationFlagResponse(boolean errorFlag, Response<UserResponse> response)
    {

    }

    @Override
    public void cancelSubscribeResponse(boolean errorFlag, Response<UserResponse> response)
    {
    }

    @Override
    public void onGetParentalLockSuccess(boolean errorFlag, Response<UserResponse> response)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //Applying the theme
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout takes the dark or light
        // style chosen in preferences.
        setTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.activity_change_pwd);
        // Binds the three eye icons and the update button. It must come before the listener setup
        // below, which uses those fields.
        ButterKnife.bind(this);
        activity = ChangePasswordActivity.this;
        //Setting up the UI
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        currentPassword =  findViewById(R.id.edit_password);
        newPassword = findViewById(R.id.edit_password_new);
        confirmPassword = findViewById(R.id.edit_password_confirm);
        //Init the settings presenter
        iSettingsPresenter = new SettingsPresenter(this);
        //Showing the hidden password
        passwordHide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {onShowPassword();}
        });
        passwordHideConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onShowPasswordConfirm();
            }
        });
        passwordHideCurrent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onShowPasswordCurrent();
            }
        });
        //Submitting the password change through the presenter.
        updateProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request is sent only when the network check passes. Otherwise a short
                // check-internet message is shown and nothing is sent.
                if (Utils.checkNetworkAndShowDialog(activity))
                {
                    // Passes the text read from each field together with the fields themselves,
                    // always in the order current, new, confirm. The presenter judges the values
                    // and replies through the ISettingsView callbacks.
                    iSettingsPresenter.changePasswordValues(activity,
                            TextFieldReader.readText(currentPassword),
                            TextFieldReader.readText(newPassword),
                            TextFieldReader.readText(confirmPassword),
                            currentPassword,
                            newPassword,
                            confirmPassword);
                }
                else
                {
                    Logger.showShortMessage(activity, getApplicationContext().getString(R.string.check_internet));
                }
            }
        });
    }
}
