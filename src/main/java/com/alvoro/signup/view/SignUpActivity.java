/*
 * Sign-up screen that validates the form locally and starts registration through SignUpPresenter.
 * onCreate binds the views, builds the styled sign-in prompt, creates the presenter and wires the
 * password visibility toggle. The sign-up button runs the checks in a fixed order and stops at the
 * first failure, which gets focus and an error message. It then passes a map keyed by string
 * resources to the presenter, and onSignupPresenter closes the screen on a valid result. The login
 * callbacks store user details in preferences, and onActivityResult sends a completed sign-up
 * request on to the detail page or back to the caller.
 */
package com.alvoro.signup.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.login.presenter.ILoginPresenter;
import com.alvoro.login.view.ILoginView;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.signup.presenter.ISignUpPresenter;
import com.alvoro.signup.presenter.SignUpPresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * <p>This <b>SignUpActivity</b> class performs the following events:</p>
 * 1) Sign up A User
 * 2) Validate the fields
 * 3) Display error message
 */

public class SignUpActivity extends AppCompatActivity implements ISignUpView, ILoginView {

    @BindView(R.id.edit_email_id)
    public EditText etEmailId;
    @BindView(R.id.edit_username)
    public EditText etUserName;
    @BindView(R.id.edit_mobile_no)
    public EditText etMobileNo;
    @BindView(R.id.edit_password)
    public EditText etPassword;
    @BindView(R.id.password_hide)
    public ImageView passwordHide;
    @BindView(R.id.password)
    public TextInputLayout pwdTextInput;
    @BindView(R.id.user_name_layout)
    public TextInputLayout nameTextInput;
    @BindView(R.id.userName)
    public TextInputLayout emailTextInput;
    @BindView(R.id.mobile_no)
    public TextInputLayout mobiletTextInput;
    @BindView(R.id.sign_in_click)
    public TextView signinClick;
    /**
     * Read from the "callingActivity" extra in onCreate. setIntentValue compares it with the
     * detail-page text to decide where to go next.
     */
    public String callingActivty;
    public LoadingProgressDialog loadingProgress;
    /**
     * Tracks whether the password is shown as plain text. onShowPassword flips it on each tap of
     * the icon.
     */
    public boolean isPasswordShow = false;
    public ISignUpPresenter signUpPresenter;
    public ILoginPresenter loginPresenter;

    /**
     * This {@code checkEmailId} method, checks whether the input Email Id is empty or not
     *
     * @param emailId
     * @return either true or false
     */
    private boolean checkEmailId(String emailId) {
        // TextUtils.isEmpty treats null and "" alike. The caller trims the input, so an address of
        // only spaces also fails.
        if (!TextUtils.isEmpty(emailId)) {
            return true;
        }
        // Focus moves to the failing field so the user lands on its message. Because the caller
        // stops at the first false, only one field shows an error per tap.
        etEmailId.requestFocus();
        etEmailId.setError(getString(R.string.email_id));
        return false;
    }

    /**
     * This {@code checkMobileNo} method, checks whether the input Mobile Number is empty or not
     *
     * @param mobileNo
     * @return either true or false
     */
    private boolean checkMobileNo(String mobileNo) {
        if (!TextUtils.isEmpty(mobileNo)) {
            return true;
        }
        etMobileNo.requestFocus();
        etMobileNo.setError(getString(R.string.enter_mobile_number));
        return false;
    }

    private boolean checkPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            return true;
        }
        etPassword.requestFocus();
        etPassword.setError(getString(R.string.password_please));
        return false;
    }

    /**
     * This method, checks whether the minimum length of the password is seven.
     * Else returns false
     *
     * @param password
     */
    private boolean checkPasswordMinLengthValidation(String password) {
        // Length is measured after trimming, so "  abc123 " counts as 6 characters and fails.
        if (password.length() < 7) {
            etPassword.requestFocus();
            etPassword.setError(getString(R.string.password_min_length));
            return false;
        }
        return true;
    }

    /**
     * This {@code checkUserName} method, checks whether the input name is empty
     * or shorter than three characters
     *
     * @param userName
     * @return either true or false
     */
    private boolean checkUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // A name of exactly 3 characters, such as "Ann", passes. "Al" gets the length error,
            // while an empty name gets the separate required-name error.
            if (userName.length() >= 3) {
                return true;
            }
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.usernamelength));
            return false;
        }
        etUserName.requestFocus();
        etUserName.setError(getString(R.string.username));
        return false;
    }

    /**
     * This {@code checkValidEmailId} method, checks whether the input Email Id is valid or not
     *
     * @param emailId
     * @return either true or false
     */
    private boolean checkValidEmailId(String emailId) {
        if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            return true;
        }
        etEmailId.requestFocus();
        etEmailId.setError(getString(R.string.valid_email_id));
        return false;
    }

    /**
     * This {@code checkValidMobileNo} method, checks whether the input Mobile Number is valid or not
     *
     * @param mobileNo
     * @return either true or false
     */
    private boolean checkValidMobileNo(String mobileNo) {
        // Only length is compared: "1234567" (7 characters) passes and "123456" fails.
        if (!(mobileNo.length() < 7)) {
            return true;
        }
        etMobileNo.requestFocus();
        etMobileNo.setError(getString(R.string.valid_mobile_number));
        return false;
    }

    /**
     * Each branch swaps how the text is displayed, updates the icon to match, and puts the cursor
     * back at the end of the text.
     */
    private void onShowPassword() {
        if (isPasswordShow) {
            // PasswordTransformationMethod masks the characters, and
            // HideReturnsTransformationMethod in the other branch shows them as typed.
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordShow = false;
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            etPassword.setSelection(etPassword.getText().length());
        } else {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordShow = true;
            passwordHide.setImageResource(R.drawable.ic_password_show);
            etPassword.setSelection(etPassword.getText().length());
        }
    }

    private void setIntentValue() {


        // Coming from the detail page, that page is opened again with the same extras. Otherwise
        // the caller receives result LOGIN_SET_RESULT with any extras.
        if (callingActivty.equals(getString(R.string.text_detailpage))) {

            Intent i = new Intent(this, DetailPageActivity.class);
            i.putExtras(getIntent().getExtras());
            startActivity(i);

        } else {
            Intent intent = new Intent();
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            setResult(Constants.LOGIN_SET_RESULT, intent);
        }
        // finish runs in both branches, so this screen closes whether the detail page is reopened
        // or a result is returned.
        finish();
    }


    /**
     * This {@code validation} method, calls the email validation check
     *
     * @param emailId
     * @return either true or false
     */
    private boolean validation(String emailId) {
        // && short-circuits, so the pattern check runs only on a non-empty address and at most one
        // email error is set.
        return checkEmailId(emailId) && checkValidEmailId(emailId);
    }

    /**
     * This {@code validationMobile} method, calls the mobile number validation check
     *
     * @param mobileNumber
     * @return either true or false
     */
    private boolean validationMobile(String mobileNumber) {
        // The length check runs only after the emptiness check passes, so an empty number gets the
        // required-number message rather than the invalid one.
        return checkMobileNo(mobileNumber) && checkValidMobileNo(mobileNumber);
    }

    /**
     * Static wrapper that the icon's click listener from onCreate calls.
     */
    public static void togglePassword(SignUpActivity signUpActivity) {
        signUpActivity.onShowPassword();
    }

    @Override
    public void dismissProgress() {
        // The checks let this run safely when no dialog was created or it is already closed.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

    /**
     * To receive result from other activity
     *
     * @param requestCode to identify the request
     * @param resultCode  to identify the result
     * @param data        data to be received
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request SIGN_UP_SET_REQUEST with RESULT_OK continues to setIntentValue. Every result
        // still reaches super.
        if (requestCode == Constants.SIGN_UP_SET_REQUEST) {
            if (resultCode == RESULT_OK) {
                setIntentValue();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppThemeNoActionBar);
        setContentView(R.layout.activity_signup);
        // Binding must follow setContentView because the annotated fields are looked up in the
        // inflated layout, and every later use of those fields depends on it.
        ButterKnife.bind(this);
        // The prompt is built as HTML so the two string resources can be styled separately in one
        // TextView.
        String dynamicSigin = Utils.isDarkThemeEnabled() ?
                "<medium><b><font color='#ABB4BD'>" + getString(R.string.sign_in_text) + "</font></b></medium>"
                + "<medium><b><font color='#E19705'>" + getString(R.string.sign_in) + "</font></b></medium>" : "<medium><b><font color='#ABB4BD'>" + getString(R.string.sign_in_text) + "</font></b></medium>"
                + "<medium><b><font color='#E19705'>" + getString(R.string.sign_in) + "</font></b></medium>";
        // From API 24 the flagged fromHtml overload is used, and older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            signinClick.setText(Html.fromHtml(dynamicSigin, Html.FROM_HTML_MODE_LEGACY));
        } else {
            signinClick.setText(Html.fromHtml(dynamicSigin));
        }
        signUpPresenter = new SignUpPresenter(this);
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        callingActivty = getIntent().getStringExtra("callingActivity");
        // Each tap switches between masked and plain text through onShowPassword.
        passwordHide.setOnClickListener(v -> SignUpActivity.togglePassword(SignUpActivity.this));

        // The font is applied to the TextInputLayouts so their hint and error text use it too.
        Typeface typefaceAvenir = ResourcesCompat.getFont(getApplicationContext(), R.font.avenir_next_ltpro_regular);

        mobiletTextInput.setTypeface(typefaceAvenir);
        nameTextInput.setTypeface(typefaceAvenir);
        pwdTextInput.setTypeface(typefaceAvenir);
        emailTextInput.setTypeface(typefaceAvenir);
        // ADJUST_PAN shifts the window up when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @OnClick(R.id.sign_up_button)
    public void setSignUpClick() {
        // The inputs are trimmed before validation, and the same trimmed values are sent, so
        // leading or trailing spaces do not reach the request.
        final String userName = etUserName.getText().toString().trim();
        final String emailId = etEmailId.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        final String mobileNo = etMobileNo.getText().toString().trim();

        // Checks run left to right and stop at the first failure: name, email, mobile, password
        // present, password length. For example, an empty name plus a bad email shows only the
        // name error.
        if (checkUserName(userName) && validation(emailId) && validationMobile(mobileNo) && checkPassword(password) && checkPasswordMinLengthValidation(password)) {
            HashMap<String, String> loginMap = new HashMap<>();
            // These keys come from string resources that SignUpModel reads back with the same ids.
            // Changing one side alone leaves that value null in the request.
            loginMap.put(getString(R.string.login_param_user_name), userName);
            loginMap.put(getString(R.string.login_param_email_id), emailId);
            loginMap.put(getString(R.string.login_param_password), password);
            loginMap.put(getString(R.string.usermobilemap), mobileNo);
            signUpPresenter.onLogin(this, loginMap);
        }
    }

    @Override
    public void onSuccessPresenter(boolean isValidUser, Response<UserResponse> response) throws IOException {
        User user = response.body().getUserDetails();
        // Only a valid user is stored. The subscribed plan name is written only when a plan is
        // present.
        if (isValidUser) {
            AppController.storeBooleanPreferences("logged_in", true);
            AppController.storeStringPreferences("login_user_access_token", user.getAccessToken());
            AppController.storeStringPreferences("name", user.getName());
            AppController.storeIntegerPreference("user_id", user.getId());
            AppController.storeStringPreferences("user_email", user.getEmail());
            AppController.storeStringPreferences("user_mobile", user.getPhone());
            AppController.storeStringPreferences("profile_picture", user.getProfilePicture());
            AppController.storeIntegerPreference("is_subscribed", user.getIsSubscribed());
            if (user.getSubscribedPlan() != null) {
                AppController.storeStringPreferences(getString(R.string.subscribed_plan), user.getSubscribedPlan().getName());
            }
            // The result is set before finish so it is delivered to the caller.
            setResult(RESULT_OK);
            finish();
            Logger.showShortMessage(this, response.body().getMessage());
        }
    }

    @Override
    public void onFailurePresenter(String errorMsg) throws IOException {
        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignupPresenter(Boolean isValidUser, Response<UserResponse> register) {
        register.body().getUserDetails();
        // Only a valid result closes the screen. Otherwise the form stays open and nothing is
        // shown from here.
        if (isValidUser) {
            finish();
            Logger.showShortMessage(this, register.body().getMessage());
        }
    }

    @Override
    public void onSignupFailure(String errorMsg) throws IOException {
        Logger.showShortMessage(getApplicationContext(), errorMsg);
    }

}
