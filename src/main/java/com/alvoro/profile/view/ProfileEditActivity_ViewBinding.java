/*
 * Binds the profile-edit screen's views onto ProfileEditActivity, wires their click handlers, and
 * later removes both. The constructor looks up each view by id in the source layout and stores the
 * field-backed ones on the activity. It also keeps each clickable view in a field of its own, so
 * unbind can remove that view's listener later. Clicks on the age field open a date-of-birth
 * picker, the profile image and select-picture views open the same image picker, and the update
 * and back views call into the activity. unbind may run only once, after construction.
 */
package com.alvoro.profile.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.hbb20.CountryCodePicker;
import com.alvoro.R;
import com.alvoro.app.Constants;

import java.util.Calendar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  public ProfileEditActivity target;

  /**
   * These clickable views are kept so unbind can detach their listeners; the update,
   * select-picture and back views have no field on the target to reach them through.
   */
  public View viewEditAge;

  public View viewProfileImage;

  public View viewUpdateProfile;

  public View viewSelectPicture;

  public View viewTitleBarBack;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // With no explicit root, lookups search the whole window through its decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail on a missing id with an error naming the field or method in
    // the quoted description, so a layout without one of these ids stops construction instead of
    // leaving a null field.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", EditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'etMobileNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_age, "field 'etAge' and method 'onEditAge'");
    target.etAge = Utils.castView(view, R.id.edit_age, "field 'etAge'", EditText.class);
    viewEditAge = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // processed, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clears any validation error shown on the age field before a new date is picked.
        target.etAge.setError(null);
        Calendar calendar = Calendar.getInstance();
        // The picker opens 30 years before today, on today's month and day. The calendar is then
        // moved back 10 years, so the latest selectable date is exactly ten years ago and the
        // opening date sits twenty years inside that limit.
        int year = calendar.get(Calendar.YEAR) - 30;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.YEAR, -10);
        long maxDate = calendar.getTimeInMillis();
        // The same Calendar instance, already moved back ten years, goes to
        // DateOfBirthSetListener.
        DatePickerDialog dialog = new DatePickerDialog(target, R.style.DialogTheme,
            new DateOfBirthSetListener(target, calendar), year, month, day);
        // click the picker's first touchable view before showing it
        dialog.getDatePicker().getTouchables().get(0).performClick();
        dialog.getDatePicker().setMaxDate(maxDate);
        dialog.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'ivProfilePicture' and method 'chooseImage'");
    target.ivProfilePicture = Utils.castView(view, R.id.profile_image, "field 'ivProfilePicture'", ImageView.class);
    viewProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens a single-image picker with a camera option, and the result comes back under
        // request code REQUEST_CODE_PICKER. The select_picture handler below opens the same picker
        // with the same code.
        ImagePicker.create(target).returnMode(ReturnMode.ALL).folderMode(true)
            .toolbarFolderTitle(target.getResources().getString(R.string.select_picture))
            .toolbarImageTitle(target.getResources().getString(R.string.tap_to_select)).single()
            .showCamera(true).imageDirectory(target.getResources().getString(R.string.camera)).start(Constants.REQUEST_CODE_PICKER);
      }
    });
    target.parentLinear = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinear'", LinearLayout.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'etEmailId'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.cpp, "field 'ccp'", CountryCodePicker.class);
    // The update button has no field on the activity; only its listener is bound and kept.
    view = Utils.findRequiredView(source, R.id.button_update_profile, "method 'updateProfile'");
    viewUpdateProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_picture, "method 'selectImage'");
    viewSelectPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ImagePicker.create(target).returnMode(ReturnMode.ALL).folderMode(true)
            .toolbarFolderTitle(target.getResources().getString(R.string.select_picture))
            .toolbarImageTitle(target.getResources().getString(R.string.tap_to_select)).single()
            .showCamera(true).imageDirectory(target.getResources().getString(R.string.camera)).start(Constants.REQUEST_CODE_PICKER);
      }
    });
    // The toolbar back view calls the activity's onBackPressed, the same method the system back
    // key calls.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  /**
   * target is cleared first, so a second call throws. After the first call, the activity's view
   * fields are null and the five clickable views have no listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etMobileNumber = null;
    target.etAge = null;
    target.ivProfilePicture = null;
    target.parentLinear = null;
    target.etEmailId = null;
    target.toolbarTitle = null;
    target.ccp = null;

    viewEditAge.setOnClickListener(null);
    viewEditAge = null;
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewUpdateProfile.setOnClickListener(null);
    viewUpdateProfile = null;
    viewSelectPicture.setOnClickListener(null);
    viewSelectPicture = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
  }
}
