package com.alvoro.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.text.field.TextFieldReader;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact form screen. It runs the input checks, submits the form, and offers WhatsApp, Facebook
 * and Instagram links.
 */
public class ContactUsActivity extends Activity {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    public EditText nameInput, emailInput, phoneInput, commentsInput;
    public String strTitle;
    public Activity activity;
    public Map<String, String> param;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, so the inflated views
        // pick it up.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Binds toolbarTitle and backIv. It must come after setContentView, or the bound views
        // will not be found.
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        activity = this;
        strTitle = intent.getStringExtra("title");
        toolbarTitle.setText(strTitle);
        Button btn = findViewById(R.id.button_submit);
        ImageView wappIcon = findViewById(R.id.btn_whatsapp), facebookIcon = findViewById(R.id.btn_facebook);
        ImageView instagramIcon = findViewById(R.id.btn_instagram);
        nameInput = findViewById(R.id.edit_username);
        phoneInput = findViewById(R.id.edit_mobile_no);
        emailInput = findViewById(R.id.edit_email);
        commentsInput = findViewById(R.id.comment_edit_text);
        // Phone input is limited to 15 characters and comments to 250.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        commentsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});

        param = new HashMap<>();

        Utils.setUpUi(findViewById(R.id.parent_layout), this);

        // Checks run in this order: network, name, email, phone present, phone length, then
        // message. The first failing check focuses its field and shows an error, and all later
        // checks are skipped.
        btn.setOnClickListener(v -> {
            //checking edit text with long condition
            if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
                if (validateName(TextFieldReader.getText(nameInput), activity)) {
                    if (emailValidation(TextFieldReader.getText(emailInput), activity)) {
                        if (validateMobileNumber(TextFieldReader.getText(phoneInput), activity)) {
                            if (isMobileNumberValid(this, TextFieldReader.getText(phoneInput), activity)) {
                                checkMessage(TextFieldReader.getText(commentsInput), activity);
                            }
                        }
                    }
                }
            } else {
                Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
            }
        });
        wappIcon.setOnClickListener(v -> openWebPage(activity,
                "https://api.whatsapp.com/send/?phone=10000000000&text&type=phone_number&app_absent=0"));
        facebookIcon.setOnClickListener(v -> openWebPage(activity, "https://www.facebook.com/example.page"));
        instagramIcon.setOnClickListener(v -> openWebPage(activity, "https://www.instagram.com/example.page/"));
    }

    /**
     * Open the web page
     *
     * @param activity which will call the method
     * @param url      is the page which has to be opened
     */
    public void openWebPage(Context activity, String url) {
        url = Uri.encode(url, "UTF-8");
        Uri uri = Uri.parse(Uri.decode(url));
        Intent intent = new Intent(Intent.CATEGORY_BROWSABLE, uri);
        intent.setAction(Intent.ACTION_VIEW);
        // This call is not guarded. If no installed app can handle the link, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }

    /**
     * @param themeId pass a theme that have to set as a theme for the activity
     */
    public void setAppTheme(@StyleRes int themeId) {
        setTheme(themeId);
    }

    /**
     * This api will call to submit the contact form
     * Map will carry the input to server
     *
     * @param mContext in which the api will be called
     */
    public void submitApi(final Context mContext, String username, String email, String phone, String message) {

        // The same four keys are overwritten on each submit, so the map holds only the latest
        // form.
        param.put("email", email);
        param.put("message", message);
        param.put("name", username);
        param.put("phone", phone);

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().submitContactForm(param);
        // The dialog is created even when offline, but it is only shown once the network check
        // passes.
        final LoadingProgressDialog progress = new LoadingProgressDialog(mContext,
                R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(mContext)) {
            progress.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // Any non-null body counts as success. The user sees a thanks message, and the
                    // fields are cleared before the screen closes. A null body, for example from
                    // an error status, goes to Utils.onSuccessError.
                    if (response.body() != null) {
                        try {
                            Logger.showShortMessage(ContactUsActivity.this, getString(R.string.thanks_message));
                            resetForm(ContactUsActivity.this);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(mContext, response);
                    }
                    // The dialog is dismissed in every outcome. onFailure also shows a message to
                    // the user.
                    progress.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    progress.cancel();
                    Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));
        }
    }

    /**
     * Validates the entered name
     *
     * @param username entered by user
     * @return true if the requirements satisfies
     */
    public boolean validateName(String username, Activity activity) {

        // A name of 1–2 characters gets a length error. An empty or null name gets a separate
        // "name required" error.
        if (!TextUtils.isEmpty(username)) {
            if (username.length() < 3) {
                nameInput.requestFocus();
                nameInput.setError(activity.getString(R.string.usernamelength));
                return false;
            }
        } else {
            nameInput.requestFocus();
            nameInput.setError(activity.getString(R.string.name_contact));
            return false;
        }

        return true;
    }

    /**
     * used to pass the mobile number which the user enter
     *
     * @param mobileNumber the entered mobile number
     * @return return true if the condition satisfies
     */
    public boolean validateMobileNumber(String mobileNumber, Activity activity) {

        // This only checks that the number is present. Its length is checked later in
        // checkValidMobileNumber.
        if (!TextUtils.isEmpty(mobileNumber)) {

        } else {
            phoneInput.requestFocus();
            phoneInput.setError(activity.getString(R.string.mobile_number));
            return false;
        }
        return true;
    }

    /**
     * used to validate the entered email
     *
     * @param email is the entered email to validate
     * @return true if the condition satisfies
     */
    public boolean emailValidation(String email, Activity activity) {
        boolean valid = true;
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            emailInput.requestFocus();
            emailInput.setError(activity.getString(R.string.valid_email_id));

        }
        return valid;
    }

    /**
     * used to validate the mobile number which the user enter
     *
     * @param mobile is the entered mobile number to validate
     * @return true if the condition satisfies
     */
    public static boolean isMobileNumberValid(ContactUsActivity contact, String mobile, Activity activity) {
        // Static entry point that delegates to the instance method, so errors appear on this
        // activity's phone field.
        return contact.checkValidMobileNumber(mobile, activity);
    }

    private boolean checkValidMobileNumber(String mobile, Activity activity) {
        // With the 15-character input filter, accepted lengths run from 7 to 15. The characters
        // themselves are not checked.
        if (mobile.length() < 7) {
            phoneInput.requestFocus();
            phoneInput.setError(activity.getString(R.string.valid_mobile_number));
            return false;
        }
        return true;
    }

    /**
     * used to check the validity of the entered message
     * @param comments is the entered message
     * @param activity passing here will get a context of the particular activity
     */
    public void checkMessage(String comments, Activity activity) {
        // Only the comments argument is tested. Every submitted value is re-read from its field at
        // this point.
        if (!TextUtils.isEmpty(comments))
            submitApi(this.activity, TextFieldReader.getText(nameInput), TextFieldReader.getText(emailInput),
                    TextFieldReader.getText(phoneInput), TextFieldReader.getText(commentsInput));
        else {
            commentsInput.requestFocus();
            commentsInput.setError(activity.getString(R.string.message));
        }
    }

    /**
     * This method will remove all from the EditText
     */
    private void removeAll() {
        nameInput.setText("");
        emailInput.setText("");
        phoneInput.setText("");
        commentsInput.setText("");
        // After clearing the fields, the screen closes and returns to the previous activity.
        onBackPressed();
    }

    /**
     * This method clears all fields and returns to the previous activity
     */
    public static void resetForm(ContactUsActivity contactUsActivity) {
        contactUsActivity.removeAll();
    }

}
