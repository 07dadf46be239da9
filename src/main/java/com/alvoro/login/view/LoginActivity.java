/*
 * Shows the login form, checks the entered email and password locally, then hands them with a
 * freshly generated six-character key to the presenter while a progress dialog is shown. The key
 * is also stored under random_key so a later logout can send it back. When the presenter reports
 * success, the user's details are saved to preferences and the screen routes onward: to a detail
 * page if videoId is set, back to the caller with a result code when opened from a detail page, or
 * else to the main screen for subscribed users and the subscription screen for the rest. Side
 * margins come from a dimension resource and are reapplied on every configuration change.
 */
package com.alvoro.login.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import support.text.field.reader.TextFieldReader;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.login.presenter.ILoginPresenter;
import com.alvoro.login.presenter.LoginPresenter;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.views.ProgressDialogDarkBackground;

import java.io.IOException;
import java.security.SecureRandom;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements ILoginView {

    /**
     * The bound fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.main_layout)
    public RelativeLayout mainLayout;
    @BindView(R.id.img_login_logo)
    public ImageView appLogo;
    @BindView(R.id.userName)
    public TextInputLayout userTextInput;
    @BindView(R.id.edit_username)
    public TextView etUserName;
    @BindView(R.id.password)
    public TextInputLayout pwdTextInput;
    @BindView(R.id.edit_password)
    public EditText editPassword;
    @BindView(R.id.password_hide)
    public ImageView passwordHide;
    @BindView(R.id.button_login)
    public Button btnLogin;
    @BindView(R.id.txt_forgotPassword)
    public TextView forgotPassword;
    @BindView(R.id.sign_up_click)
    public TextView signUp;
    /**
     * Created in onCreate after view binding.
     */
    public ILoginPresenter loginPresenter;
    /**
     * True while the password shows as plain text; flipped only by onShowPassword.
     */
    public boolean isPasswordShow = false;
    public String socialLoginType,socialLoginId,socialLoginEmail,socialUserName,socialLoginAccess,socialLoginProfilePicture;

    /**
     * Static entry used by the eye icon's click listener; it runs the instance toggle on the given
     * activity.
     */
    public static void togglePasswordVisibility(LoginActivity loginActivity) {
        loginActivity.onShowPassword();
    }

    /**
     * Validate user name field
     *
     * @return boolean
     */
    private boolean checkUserName() {
        // The text is trimmed, so a field holding only spaces counts as empty.
        if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            return true;
        } else {
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.email_id));
            return false;
        }
    }

    /**
     * Validate password field
     *
     * @return boolean
     */
    private boolean checkPassword() {
        if (!TextUtils.isEmpty(editPassword.getText().toString().trim())) {
            return true;
        } else {
            editPassword.requestFocus();
            editPassword.setError(getString(R.string.password_please));
            return false;
        }
    }

    /**
     * Validate minimum password length
     *
     * @return boolean
     */
    private boolean checkPasswordMinLengthValidation() {
        // Needs at least 7 characters after trimming: "abc1234" passes, while " abc123 " trims to
        // 6 and fails.
        if (editPassword.getText().toString().trim().length() <7) {
            editPassword.requestFocus();
            editPassword.setError(getString(R.string.password_min_length));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validate email id
     *
     * @return boolean
     */
    private boolean checkValidEmailId() {
        // Trimmed text must match the platform email pattern; the error goes on the user name
        // field.
        if (Patterns.EMAIL_ADDRESS.matcher(etUserName.getText().toString().trim()).matches()) {
            return true;
        } else {
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.valid_email_id));
            return false;
        }
    }

    /**
     * Created anew on each sign-in press that passes validation; null until the first one.
     */
    public ProgressDialogDarkBackground loadingProgress;
    /**
     * videoId is only read in setIntentValue; callingActivty is filled from the callingActivity
     * launch extra.
     */
    public String videoId,callingActivty;
    /**
     * Both come from launch extras, defaulting to false; fromChat is read from the horizontal
     * extra.
     */
    public boolean fromDetail,fromChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.AppThemeNoActionBar);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        getIntent();
        // Created after binding so the view fields exist before any presenter callback touches
        // them.
        loginPresenter = new LoginPresenter(this);

        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        // Stores notification as true each time this screen is created.
        AppController.storeBooleanPreferences("notification", true);
        callingActivty = getIntent().getStringExtra("callingActivity");
        fromDetail = getIntent().getBooleanExtra("fromDetail",false);
        fromChat = getIntent().getBooleanExtra("horizontal",false);

        String signUpText;
        if(Utils.isDarkThemeEnabled()){
            signUpText = "<medium><b>" + "<font color='#ABB4BD'>" + getString(R.string.sign_up_Text) + "</font>" + "</b></medium>" +
                    "<medium><b>" + "<font color='#E19705'>" + getString(R.string.sign_up) + "</font>" + "</b></medium>";
        } else {
            signUpText = "<medium><b>" + "<font color='#ABB4BD'>" + getString(R.string.sign_up_Text) + "</font>" + "</b></medium>" +
                    "<medium><b>" + "<font color='#E19705'>" + getString(R.string.sign_up) + "</font>" + "</b></medium>";
        }
        // The flags overload of Html.fromHtml exists only from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            signUp.setText(Html.fromHtml(signUpText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            signUp.setText(Html.fromHtml(signUpText));
        }

        // Left and right margins come from a dimension resource; the same steps run again in
        // onConfigurationChanged so a new configuration picks up its matching value.
        Resources r = getResources();
        int pxForLeft = (int) r.getDimension(R.dimen.login_margin_left);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(pxForLeft, 0, pxForLeft, 0);
        mainLayout.setLayoutParams(params);

        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        passwordHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility(LoginActivity.this);
            }
        });
        userTextInput.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.avenir_next_ltpro_regular));
        pwdTextInput.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.avenir_next_ltpro_regular));

    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources r = getResources();
        int pxForLeft = (int) r.getDimension(R.dimen.login_margin_left);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(pxForLeft, 0, pxForLeft, 0);
        mainLayout.setLayoutParams(params);
    }

    @OnClick(R.id.button_login)
    public void onSignIn() {
        // Short-circuit order: empty user name, then email format, then empty password, then
        // length, so only the first failing check sets an error and takes focus.
        if (checkUserName() && checkValidEmailId() && checkPassword() && checkPasswordMinLengthValidation()) {
            // A new key for each press, stored before the request goes out so logout can later
            // send the same value.
            String crypt = randomString(6);
            AppController.storeStringPreferences("random_key",crypt);
            loadingProgress = new ProgressDialogDarkBackground(LoginActivity.this);
            loadingProgress.showProgress();
            // The email is trimmed here; the password is taken from TextFieldReader.readText on
            // the password field.
            loginPresenter.onLogin(LoginActivity.this, etUserName.getText().toString().trim(), TextFieldReader.readText(editPassword), etUserName, editPassword, crypt);

       }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden when the focused view is not an EditText or when
        // Utils.isTouchInsideView returns true for it; the touch is dispatched normally in every
        // case.
        View v = getCurrentFocus();
        if (!(v instanceof EditText) || Utils.isTouchInsideView(ev, v)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Show or hide password
     */
    private void onShowPassword() {
        // Switches between masked and plain text, swaps the eye icon and puts the cursor back at
        // the end of the text after each switch.
        if (isPasswordShow) {
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_hide);
            editPassword.setSelection(editPassword.getText().length());
            isPasswordShow = false;
        } else {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHide.setImageResource(R.drawable.ic_password_show);
            editPassword.setSelection(editPassword.getText().length());
            isPasswordShow = true;
        }
    }

    /**
     * Builds len characters, each drawn uniformly by SecureRandom from 10 digits and 26 lowercase
     * letters; with len 6 there are 36^6 = 2,176,782,336 possible keys. len 0 gives an empty
     * string, and a negative len throws from the StringBuilder constructor.
     */
    public static String randomString( int len ){
        String AB = "0123456789abcdefghijklmnopqrstuvwxyz";
        SecureRandom rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
        return sb.toString();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailurePresenter(String message) throws IOException {
        // Shows the message as a short toast on the application context.
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessPresenter(boolean isLogin, Response<UserResponse> response) {
        // The body is read without a null check; both model callers invoke this only after
        // confirming the body is non-null.
        User userDetails = response.body().getUserDetails();
        if(isLogin){
            // These values are read back by key elsewhere, for example is_subscribed in
            // setLoginResult.
            AppController.storeBooleanPreferences("logged_in",true);
            AppController.storeStringPreferences("login_user_access_token",userDetails.getAccessToken());
            AppController.storeStringPreferences("name", userDetails.getName());
            AppController.storeIntegerPreference("user_id", userDetails.getId());

            AppController.storeStringPreferences("user_email", userDetails.getEmail());
            AppController.storeStringPreferences("user_mobile", userDetails.getPhone());
            AppController.storeStringPreferences("profile_picture", userDetails.getProfilePicture());

            AppController.storeIntegerPreference("is_subscribed",userDetails.getIsSubscribed());
            AppController.storeStringPreferences("profile_picture", userDetails.getProfilePicture());
            // The plan name is stored only when a plan object is present; otherwise that key is
            // left untouched.
            if(userDetails.getSubscribedPlan()!= null) {
                AppController.storeStringPreferences(getString(R.string.subscribed_plan), userDetails.getSubscribedPlan().getName());
            }
            // Routing runs before the toast, and the toast still uses this activity even if
            // routing has already called finish.
            setIntentValue();
            Logger.showLongMessage(LoginActivity.this, response.body().getMessage());

        }
    }



    private void setIntentValue() {
        // A non-empty videoId must parse as an int, or parseInt throws NumberFormatException.
        if(videoId!=null && !videoId.isEmpty()) {
            Intent loginIntent = new Intent(this, DetailPageActivity.class);
            loginIntent.putExtra(getResources().getString(R.string.video_id),Integer.parseInt(videoId));
            loginIntent.putExtras(getIntent().getExtras());
            startActivity(loginIntent);
            finish();
        }else {
            // Unless opened from a detail page, the next screen depends on subscription status.
            if(!fromDetail){
                setLoginResult();
            }else {
                // Returns result code LOGIN_SET_RESULT to the caller instead of starting another
                // screen.
                setResult(Constants.LOGIN_SET_RESULT, new Intent());
                finish();
            }

        }
    }

    private void setLoginResult() {
        // Reads the is_subscribed value just stored in onSuccessPresenter; 1 goes to the main
        // screen, and any other value or a missing key (default 0) goes to the subscription
        // screen.
        if(AppController.getIntegerPreferences("is_subscribed",0) == 1)
        {
            Intent loginIntent = new Intent(this, MainActivity.class);
            // Launch extras are forwarded only when present.
            if(getIntent().getExtras() != null){
                loginIntent.putExtras(getIntent().getExtras());
            }
            startActivity(loginIntent);
            // The landscape request is made on this activity just before it finishes.
            if(fromChat){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else{
            startActivity(new Intent(this, SubscriptionActivity.class));
        }

        // Runs after either branch, so the login screen is closed whichever screen was started.
        finish();
    }


    @Override
    public void dismissProgress() {
        // Does nothing when no dialog has been created yet or it is already hidden, so calls that
        // come before any sign-in press have no effect.
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

}
