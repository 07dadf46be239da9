/*
 * Connects a SettingsActivity to the views of its inflated layout and later releases them. The
 * constructor finds each required view by id, stores it in an activity field, and attaches
 * debounced click listeners that call the matching activity methods. unbind reverses both steps.
 * Construction must finish before the activity reads these fields. unbind works only once, and
 * subclasses that override it must call it.
 */
package com.alvoro.settings.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Gives unbind a way to reach the activity's fields. It is set to null on the first unbind,
   * which is how a repeated call is detected.
   */
  public SettingsActivity target;

  /**
   * One reference is kept for each clickable view (this one and the three below) so that unbind
   * can detach its listener. The reset and forgot views have no activity field, so these are their
   * only references.
   */
  public View viewSubmitValue;

  public View viewCancelButton;

  public View viewResetPin;

  public View viewForgotPin;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, whether or not it also fills a field.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the member in that error.
    target.notificationChk = Utils.findRequiredViewAsType(source, R.id.checkbox_notify, "field 'notificationChk'", CheckBox.class);
    target.subheading = Utils.findRequiredViewAsType(source, R.id.tv_pin_subhead, "field 'subheading'", TextView.class);
    target.llPinView = Utils.findRequiredViewAsType(source, R.id.ll_pinview, "field 'llPinView'", LinearLayout.class);
    // The view is fetched untyped first so the same reference can serve as the click source and
    // then be cast for the field.
    view = Utils.findRequiredView(source, R.id.submit_value, "field 'submitValues' and method 'submitValues'");
    target.submitValues = Utils.castView(view, R.id.submit_value, "field 'submitValues'", TextView.class);
    viewSubmitValue = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitValues();
      }
    });
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.tvConfirmPin = Utils.findRequiredViewAsType(source, R.id.tv_cpin, "field 'tvConfirmPin'", TextView.class);
    target.etPin1 = Utils.findRequiredViewAsType(source, R.id.pin_edit_1, "field 'etPin1'", EditText.class);
    target.etPin2 = Utils.findRequiredViewAsType(source, R.id.pin_edit_2, "field 'etPin2'", EditText.class);
    target.etPin3 = Utils.findRequiredViewAsType(source, R.id.pin_edit_3, "field 'etPin3'", EditText.class);
    target.etPin4 = Utils.findRequiredViewAsType(source, R.id.pin_edit_4, "field 'etPin4'", EditText.class);
    target.etCnfmPin1 = Utils.findRequiredViewAsType(source, R.id.cpin_edit_1, "field 'etCnfmPin1'", EditText.class);
    target.etCnfmPin2 = Utils.findRequiredViewAsType(source, R.id.cpin_edit_2, "field 'etCnfmPin2'", EditText.class);
    target.etCnfmPin3 = Utils.findRequiredViewAsType(source, R.id.cpin_edit_3, "field 'etCnfmPin3'", EditText.class);
    target.etCnfmPin4 = Utils.findRequiredViewAsType(source, R.id.cpin_edit_4, "field 'etCnfmPin4'", EditText.class);
    target.pinEditLayout = Utils.findRequiredViewAsType(source, R.id.pin_edit_layout, "field 'pinEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'btnCancel' and method 'cancelSubscription'");
    target.btnCancel = Utils.castView(view, R.id.cancel_button, "field 'btnCancel'", TextView.class);
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSubscription();
      }
    });
    target.languageButton = Utils.findRequiredViewAsType(source, R.id.language_button, "field 'languageButton'", Button.class);
    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", RelativeLayout.class);
    // The reset and forgot views are bound for clicks only, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.reset_pin, "method 'resetPin'");
    viewResetPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pin, "method 'forgotPin'");
    viewForgotPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind ends here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released from the activity, so reading these fields afterwards yields null.
    target.notificationChk = null;
    target.subheading = null;
    target.llPinView = null;
    target.submitValues = null;
    target.tvPin = null;
    target.tvConfirmPin = null;
    target.etPin1 = null;
    target.etPin2 = null;
    target.etPin3 = null;
    target.etPin4 = null;
    target.etCnfmPin1 = null;
    target.etCnfmPin2 = null;
    target.etCnfmPin3 = null;
    target.etCnfmPin4 = null;
    target.pinEditLayout = null;
    target.btnCancel = null;
    target.languageButton = null;
    target.languageLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    viewSubmitValue.setOnClickListener(null);
    viewSubmitValue = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewResetPin.setOnClickListener(null);
    viewResetPin = null;
    viewForgotPin.setOnClickListener(null);
    viewForgotPin = null;
  }
}
