/*
 * Screen for editing the user's profile. onCreate binds the views, creates a ProfilePresenter for
 * this view and requests the profile; onSuccess later fills the fields and only then attaches
 * watchers that mark the form as changed. Submitting, or confirming the prompt shown when leaving
 * with changes, validates name, mobile and date of birth. The values are then packed into a map
 * keyed by string resources and passed to the presenter. onSuccessEditProfile stores the returned
 * user, sets result 102, finishes and broadcasts "update_profile". Picking an image runs the
 * picker and then the cropper, keeping the cropped file's path for upload.
 */
package com.alvoro.profile.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import util.ui.text.field.TextFieldReader;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.hbb20.CountryCodePicker;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.Profile;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.profile.presenter.ProfilePresenter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class ProfileEditActivity extends AppCompatActivity implements IProfileView {

    public ProfilePresenter profilePresenter;
    /**
     * Set by the watchers onSuccess adds and by a successful crop, and cleared after a successful
     * update; onBackPressed reads it.
     */
    public boolean isEditTextFieldChanged = false;
    /**
     * Replaced on each valid submit; keys must match those ProfileModel.getMapValues reads.
     */
    public Map<String, String> profileParams;
    /**
     * profilePicture holds the server value, profilePictureFilePath a cropped image's local path
     * (null until one is cropped), and countryCode changes only when the picker reports a
     * selection.
     */
    public String profilePictureFilePath, profilePicture, countryCode;
    @BindView(R.id.profile_image)
    public ImageView ivProfilePicture;
    @BindView(R.id.edit_username)
    public EditText etUserName;
    @BindView(R.id.edit_age)
    public EditText etAge;
    @BindView(R.id.edit_email_id)
    public EditText etEmailId;
    @BindView(R.id.edit_mobile_no)
    public EditText etMobileNumber;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.linear_parent)
    public LinearLayout parentLinear;
    @BindView(R.id.cpp)
    public CountryCodePicker ccp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies when the
        // layout is inflated.
        setAppTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        // Fills the @BindView fields; every view access below needs this first.
        ButterKnife.bind(this);
        profilePresenter = new ProfilePresenter(this);
        // Asynchronous: the fields are filled later, in onSuccess.
        profilePresenter.sendGetProfileApiRequest(this);
        profileParams = new HashMap<>();

        toolbarTitle.setText(getResources().getString(R.string.profile));

        // profilePicture is still null on a fresh start; onSuccess repeats this call with the
        // server value.
        Utils.profileUpdate(getApplicationContext(), profilePicture, ivProfilePicture);
        Utils.setUpUi(findViewById(R.id.linear_parent), ProfileEditActivity.this);

        parentLinear.setVisibility(View.VISIBLE);
        etUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // With no key listener the date can't be typed in, so its text comes from code such as
        // onSuccess or DateOfBirthSetListener.
        etAge.setKeyListener(null);

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = ccp.getSelectedCountryCode();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without the unsaved-changes prompt.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rejects names shorter than three characters, focusing the field and showing an error: "ab"
     * fails and "abc" passes.
     */
    private boolean checkUserName(String username) {
        if (username.length() < 3) {
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.usernamelength));
            return false;
        } else if (TextUtils.isEmpty(username)) {
            etUserName.requestFocus();
            etUserName.setError(getString(R.string.username));
            return false;
        }
        return true;
    }

    /**
     * Mobile is optional: empty passes, otherwise at least seven characters are needed, so "12345"
     * is rejected.
     */
    private boolean checkValidMobileNumber(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return true;
        } else if (mobile.length() < 7) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError(getString(R.string.valid_mobile_number));
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty date passes. Otherwise it must match dd-MM-yyyy with '-', '/', ' ' or '.'
     * separators, day 01-31, month 01-12 and a year from 1900 to 2099, and it must fall before
     * today. For "04-05-1990", day 4, month 5 and year 1990 set the calendar to 4 May 1990, which
     * is before today, so the date passes.
     */
    private boolean dobValidation(String dob) {
        Date today;
        boolean dateInput;
        String datePattern = "^(0[1-9]|[12][0-9]|3[01])[- /.](0[1-9]|1[012])[- /.](19|20)\\d{2}$";
        Pattern pattern = Pattern.compile(datePattern);
        Matcher dateMatcher;
        boolean compareDate = true;
        int month;
        int day;
        int year;


        if (TextUtils.isEmpty(dob)) {
            return true;
        } else if (dob.length() < 10 || !pattern.matcher(dob).matches()) {
            // Checked before the parts are parsed: "1990-05-04" would otherwise throw below.
            etAge.requestFocus();
            etAge.setError(getString(R.string.dob_is_valid));
            return false;
        }
        dateMatcher = pattern.matcher(dob);
        Calendar calendar = Calendar.getInstance();
        // With the time zeroed, currentDate is today's midnight, and the parsed date reuses the
        // zeroed time. Only dates are compared, so today's own date is not "before" and is
        // rejected.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date currentDate = calendar.getTime();
        // Fixed positions work because the pattern guarantees two-digit day and month,
        // one-character separators and a four-digit year.
        day = Integer.parseInt(dob.substring(0, 2));
        month = Integer.parseInt(dob.substring(3, 5));
        year = Integer.parseInt(dob.substring(6, 10));
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        today = calendar.getTime();
        dateInput = today.before(currentDate);

        if (!dateInput || !dateMatcher.matches()) {
            etAge.requestFocus();
            etAge.setError(getString(R.string.dob_is_valid));
            compareDate = false;
        }
        return compareDate;
    }

    /**
     * With no cursor the URI's own path is returned, otherwise the DATA column of the first row;
     * finally closes the cursor even if reading throws.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void updateProfile() {
        profileUpdate();
    }

    /**
     * Validators short-circuit in order, so only the first failing field shows an error. The email
     * is sent as typed, unchecked.
     */
    private void profileUpdate() {
        String phone;
        String userName;
        String age;
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            userName = TextFieldReader.getText(etUserName);
            phone = TextFieldReader.getText(etMobileNumber);
            age = etAge.getText().toString();
            if (checkUserName(userName) && checkValidMobileNumber(phone) && dobValidation(age)) {
                profileParams = new HashMap<>();
                profileParams.put(this.getString(R.string.usernamemap), userName);
                profileParams.put(this.getString(R.string.usermobilemap), phone);
                profileParams.put(this.getString(R.string.profilePictureFilePath), profilePictureFilePath);
                profileParams.put(this.getString(R.string.profilePicture), profilePicture);
                profileParams.put(this.getString(R.string.useragemap), age);
                profileParams.put(this.getString(R.string.usermailmap), etEmailId.getText().toString());
                profileParams.put(this.getString(R.string.countryCode), countryCode);

                profilePresenter.apiRequestUpdateProfile(ProfileEditActivity.this, profileParams);
            }
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }
    }

    /**
     * ProfileModel calls back only with a non-null body, so response.body() is used directly.
     */
    @Override
    public void onSuccess(boolean Requestcode, Response<UserResponse> response) throws IOException {

        Profile profileDetail = response.body().getUserDetails().getProfileDetails();
        profilePicture = profileDetail.getProfilePicture();
        Utils.profileUpdate(this, profilePicture, ivProfilePicture);
        etUserName.setText(profileDetail.getProfileName());
        etMobileNumber.setText(profileDetail.getPhoneNumber());
        etEmailId.setText(profileDetail.getEmail());
        etAge.setText(profileDetail.getDateOfBirth());
        if(profileDetail.getCountryCode()!=null) {
            // Spaces are stripped before parsing, so "4 4" becomes 44. A value that is still not a
            // number throws; the error is logged and the picker is left as it was.
            String countryCode = profileDetail.getCountryCode().replace(" ", "");
            try {
                ccp.setCountryForPhoneCode(Integer.parseInt(countryCode));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }else {
            ccp.setAutoDetectedCountry(true);
        }
        // Attached after the server values are written, so loading doesn't mark the form changed;
        // only later edits to name, mobile or date do.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditTextFieldChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * ProfileModel always passes true, so this branch runs whenever a body arrives. setResult
     * comes before finish so the caller receives 102. The "update_profile" broadcast goes to any
     * local receiver registered for that action.
     */
    @Override
    public void onSuccessEditProfile(boolean Requestcode, Response<UserResponse> response) throws IOException {
        User user = response.body().getUserDetails();
        if (Requestcode) {
            profilePicture = user.getProfilePicture();
            AppController.storeStringPreferences("login_user_access_token", user.getAccessToken());
            AppController.storeStringPreferences("name", user.getName());
            AppController.storeIntegerPreference("user_id", user.getId());
            AppController.storeStringPreferences("user_email", user.getEmail());
            AppController.storeStringPreferences("user_mobile", user.getPhone());
            AppController.storeStringPreferences("profile_picture", profilePicture);
            Logger.showShortMessage(this, response.body().getMessage());
            setResult(102);
            finish();
            Intent intent = new Intent("update_profile");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(intent));
            isEditTextFieldChanged = false;
        }
    }

    /**
     * Favourite results aren't used here, so both callbacks do nothing.
     */
    @Override
    public void onSuccessFollow(String message, int videoId) {
    }

    @Override
    public void onSuccessUnFollow(String message, int videoId) {
    }


    /**
     * A picker result starts the cropper with guidelines on the first chosen image. The crop
     * result, arriving under CropImage's request code, stores the path, marks the form changed and
     * shows a preview. A crop not returning RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picked from the gallery
        if (requestCode == Constants.REQUEST_CODE_PICKER && resultCode == RESULT_OK
                && data != null) {

            ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
            Uri selectedImage = Uri.fromFile(new File(images.get(0).getPath()));
            CropImage.activity(selectedImage)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri muri = result.getUri();
                profilePictureFilePath = getRealPathFromURI(muri);
                isEditTextFieldChanged = true;
                Utils.glideLoadImageFileWithRoundedCorners(getApplicationContext(), profilePictureFilePath, ivProfilePicture);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isEditTextFieldChanged) {
            updateProfileChanges();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * OK runs profileUpdate, which leaves the screen open if validation or the network check
     * fails. Cancel finishes without saving, and dismissing the cancelable dialog keeps the user
     * here.
     */
    private void updateProfileChanges() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.profile_update_changes_message));
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.profile_update_changes));
        builder.setPositiveButton(getResources().getString(R.string.logout_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitProfileUpdate(ProfileEditActivity.this);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.logout_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public static void submitProfileUpdate(ProfileEditActivity profileEditActivity) {
        profileEditActivity.profileUpdate();
    }

    public void setAppTheme(@StyleRes int theme) {
        this.setTheme(theme);
    }
}
