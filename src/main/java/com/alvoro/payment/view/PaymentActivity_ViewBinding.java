/*
 * Connects PaymentActivity's fields to the views in its layout and wires up the back arrow and the
 * confirm button. The constructor looks up each view by id, casts it to the field's type, and
 * installs debouncing click listeners that call onBackPressed and confirmPaymentButtonClick.
 * unbind clears the fields and listeners and may be called only once.
 */
package com.alvoro.payment.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second call is detected.
   */
  public PaymentActivity target;

  /**
   * Kept so unbind can remove the click listener; the confirm view below is kept for the same
   * reason.
   */
  public View titleBarBackView;

  public View confirmPaymentView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the root, so any id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing or the view has
    // the wrong type.
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumber'", EditText.class);
    target.cardHolderName = Utils.findRequiredViewAsType(source, R.id.card_holder_name, "field 'cardHolderName'", EditText.class);
    target.expireEditText = Utils.findRequiredViewAsType(source, R.id.expire_et, "field 'expireEditText'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.cvvEditText = Utils.findRequiredViewAsType(source, R.id.cvv_et, "field 'cvvEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // Debouncing listener, so rapid repeated taps do not all trigger the back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    // Tapping confirm runs the full validation chain in confirmPaymentButtonClick.
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'confirmPaymentButtonClick'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    confirmPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmPaymentButtonClick();
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'save'", CheckBox.class);
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    // Optional lookups leave amountTv and typeTv null when the layout lacks those ids, matching
    // their Nullable annotations.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
    target.subscribePlanName = Utils.findRequiredViewAsType(source, R.id.subscription_type_val, "field 'subscribePlanName'", TextView.class);
    target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time_val, "field 'transactionTime'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type_val, "field 'paymentType'", TextView.class);
    target.transactionId = Utils.findRequiredViewAsType(source, R.id.trasaction_id_val, "field 'transactionId'", TextView.class);
    target.cvvTextInput = Utils.findRequiredViewAsType(source, R.id.textInput, "field 'cvvTextInput'", TextInputLayout.class);
    target.subscriptionTypeLayout = Utils.findRequiredViewAsType(source, R.id.subscription_type, "field 'subscriptionTypeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.cardHolderName = null;
    target.expireEditText = null;
    target.toolbarTitle = null;
    target.cvvEditText = null;
    target.confirmPayment = null;
    target.save = null;
    target.subscribeDetail = null;
    target.amountTv = null;
    target.typeTv = null;
    target.successSubscribe = null;
    target.subscribePlanName = null;
    target.transactionTime = null;
    target.paymentType = null;
    target.transactionId = null;
    target.cvvTextInput = null;
    target.subscriptionTypeLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    confirmPaymentView.setOnClickListener(null);
    confirmPaymentView = null;
  }
}
