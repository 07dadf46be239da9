/*
 * Connects CheckOutActivity's fields and click handlers to the views under a root view. The
 * single-argument constructor uses the window's decor view as that root. Required lookups fail
 * with an exception when a view is missing, while the amount and type views are optional and may
 * stay null. Each click is routed through a debouncing listener to one of the activity's handler
 * methods; the back arrow calls onBackPressed. unbind clears the fields and removes every
 * listener, and a second call throws.
 */
package com.alvoro.payment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class CheckOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect that it has already run.
   */
  public CheckOutActivity target;

  /**
   * The clickable views are kept in these fields so that unbind can detach their listeners later.
   */
  public View titleBarBackView;

  public View creditDebitView;

  public View retryButtonView;

  public View netBankView;

  public View savedCardView;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    // The decor view only holds the activity's views after setContentView, so binding has to
    // happen after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the backIv field and the click listener, so the view is cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one tap does not
    // open two payment or back actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    // Optional lookups give null instead of failing when the layout lacks these ids, which is why
    // the activity tests amountTv before using it.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    view = Utils.findRequiredView(source, R.id.saved_card, "field 'rlSavedCard' and method 'onViewCards'");
    target.rlSavedCard = Utils.castView(view, R.id.saved_card, "field 'rlSavedCard'", RelativeLayout.class);
    savedCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCards();
      }
    });
    target.mPurchaseVideoLayout = Utils.findRequiredViewAsType(source, R.id.purchase_video_layout, "field 'mPurchaseVideoLayout'", RelativeLayout.class);
    target.mPurchaseVideoImage = Utils.findRequiredViewAsType(source, R.id.purchase_video_image, "field 'mPurchaseVideoImage'", ImageView.class);
    target.mPurchaseVideoName = Utils.findRequiredViewAsType(source, R.id.purchase_video_name, "field 'mPurchaseVideoName'", TextView.class);
    target.mPurchaseVideoDesc = Utils.findRequiredViewAsType(source, R.id.purchase_video_description, "field 'mPurchaseVideoDesc'", TextView.class);
    target.mPurchaseAmountText = Utils.findRequiredViewAsType(source, R.id.purchase_video_amount, "field 'mPurchaseAmountText'", TextView.class);
    target.mPurchaseVideoViewCountText = Utils.findRequiredViewAsType(source, R.id.view_count_text, "field 'mPurchaseVideoViewCountText'", TextView.class);
    // The credit/debit, net-banking and retry views have no fields; they are looked up only to
    // attach their click handlers.
    view = Utils.findRequiredView(source, R.id.creditdebit, "method 'onAddCard'");
    creditDebitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.netbank, "method 'onNetBanking'");
    netBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetBanking();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryButtonView = view;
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
    CheckOutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.subscribeDetail = null;
    target.amountTv = null;
    target.typeTv = null;
    target.noInternet = null;
    target.rlSavedCard = null;
    target.mPurchaseVideoLayout = null;
    target.mPurchaseVideoImage = null;
    target.mPurchaseVideoName = null;
    target.mPurchaseVideoDesc = null;
    target.mPurchaseAmountText = null;
    target.mPurchaseVideoViewCountText = null;

    // Detaching the listeners drops their references to the activity held by the views.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    savedCardView.setOnClickListener(null);
    savedCardView = null;
    creditDebitView.setOnClickListener(null);
    creditDebitView = null;
    netBankView.setOnClickListener(null);
    netBankView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
