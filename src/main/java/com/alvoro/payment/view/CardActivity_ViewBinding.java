/*
 * Connects CardActivity's fields to views in its layout by id and routes five clicks to its
 * methods. The constructor looks up each view inside the given root, requiring all of them except
 * the amount and type text views. Each click is wrapped in a debouncing listener that forwards to
 * the activity. unbind reverses this by nulling every bound field and detaching the listeners, and
 * it may run only once per binding.
 */
package com.alvoro.payment.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class CardActivity_ViewBinding implements Unbinder {
  public CardActivity target;

  public View viewTitleBarBack;

  public View viewButtonAddCard;

  public View viewConfirmPayment;

  public View viewButtonRetry;

  public View viewRetryButton;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view. It is cast into the activity's field and also
    // kept in a view field here, so unbind can later remove its listener.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow goes through onBackPressed, so after a successful payment it is ignored
        // just like the system back key.
        target.onBackPressed();
      }
    });
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.ll_cardList, "field 'cardLayout'", LinearLayout.class);
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    // Optional lookups return null instead of failing when the view is absent, matching the
    // Nullable fields in the activity.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.or_layout, "field 'viewLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add_card, "field 'btnAddCard' and method 'onAddCard'");
    target.btnAddCard = Utils.castView(view, R.id.button_add_card, "field 'btnAddCard'", Button.class);
    viewButtonAddCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onCardSubmit'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    viewConfirmPayment = view;
    // Debouncing ignores further clicks until the first has been processed on the main thread, so
    // a quick double tap on confirm starts one payment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardSubmit();
      }
    });
    target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
    target.subscribePlanNameCard = Utils.findRequiredViewAsType(source, R.id.subscription_type_val, "field 'subscribePlanNameCard'", TextView.class);
    target.transactionTimeCard = Utils.findRequiredViewAsType(source, R.id.transaction_time_val, "field 'transactionTimeCard'", TextView.class);
    target.paymentTypeCard = Utils.findRequiredViewAsType(source, R.id.payment_type_val, "field 'paymentTypeCard'", TextView.class);
    target.transactionIdCard = Utils.findRequiredViewAsType(source, R.id.trasaction_id_val, "field 'transactionIdCard'", TextView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mSubscriptionTypeLayout = Utils.findRequiredViewAsType(source, R.id.subscription_type, "field 'mSubscriptionTypeLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    // These retry buttons bind only a click method and no field, so just their listener holders
    // are kept for unbind.
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    viewButtonRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    viewRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbarTitle = null;
    target.backIv = null;
    target.cardLayout = null;
    target.subscribeDetail = null;
    target.amountTv = null;
    target.typeTv = null;
    target.noInternet = null;
    target.viewLayout = null;
    target.btnAddCard = null;
    target.confirmPayment = null;
    target.successSubscribe = null;
    target.subscribePlanNameCard = null;
    target.transactionTimeCard = null;
    target.paymentTypeCard = null;
    target.transactionIdCard = null;
    target.errorMessage = null;
    target.mSubscriptionTypeLayout = null;
    target.pager = null;

    // The listeners capture target, so detaching them lets the activity be released even if a view
    // outlives it.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewButtonAddCard.setOnClickListener(null);
    viewButtonAddCard = null;
    viewConfirmPayment.setOnClickListener(null);
    viewConfirmPayment = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
  }
}
