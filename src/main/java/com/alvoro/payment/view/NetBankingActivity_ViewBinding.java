/*
 * Connects NetBankingActivity's fields to its views and attaches three click handlers: back, bank
 * selection and payment confirmation. Confirming shows the success view in place of the card
 * layout. With fromDetail set it returns a success result and finishes at once; otherwise it waits
 * five seconds, opens MainActivity in a cleared task and finishes. unbind nulls the bound fields
 * and detaches all three listeners.
 */
package com.alvoro.payment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.alvoro.app.Logger;
import com.alvoro.navigationdrawer.view.MainActivity;

public class NetBankingActivity_ViewBinding implements Unbinder {
  public NetBankingActivity target;

  public View titleBarBackView;

  public View selectBankView;

  public View confirmPaymentView;

  /**
   * Uses the decor view, so it must run after the layout has been set.
   */
  @UiThread
  public NetBankingActivity_ViewBinding(NetBankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetBankingActivity_ViewBinding(final NetBankingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_bank, "field 'rlSelectBank' and method 'onShowBanks'");
    target.rlSelectBank = Utils.castView(view, R.id.select_bank, "field 'rlSelectBank'", RelativeLayout.class);
    selectBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the activity, the bank row and the bankName text view to the app's
        // Utils.showDropDownBanks; the fully qualified name avoids a clash with ButterKnife's
        // Utils imported here.
        com.alvoro.app.Utils.showDropDownBanks(target, target.rlSelectBank, target.bankName);
      }
    });
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bankName'", TextView.class);
    target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.ll_cardList, "field 'cardLayout'", LinearLayout.class);
    // The confirm button has no field; it is looked up only to attach the handler.
    view = Utils.findRequiredView(source, R.id.confirm_payment, "method 'onSubmit'");
    confirmPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The success view is shown and the card layout hidden before the flow branches, so the
        // user sees success in both cases.
        target.successSubscribe.setVisibility(View.VISIBLE);
        target.cardLayout.setVisibility(View.GONE);
        // When opened from the detail flow, it returns RESULT_OK with is_pay_success true.
        // CheckOutActivity, which started this screen with request 987, forwards that result to
        // its own caller and closes.
        if (target.fromDetail) {
          Logger.showShortMessage(target.getApplicationContext(), target.getString(R.string.successful_transaction));
          Intent intent = new Intent();
          intent.putExtra(target.getString(R.string.is_pay_success), true);
          intent.putExtra("fromDetail", target.fromDetail);
          target.setResult(Activity.RESULT_OK, intent);
          target.finish();
        } else {
          // Show the success view briefly, then go back to the main screen in a fresh task
          new Handler().postDelayed(() -> {
            Intent intent = new Intent(target, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing back stack, so back from the
            // main screen does not return to checkout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            target.startActivity(intent);
            Logger.showShortMessage(target.getApplicationContext(), target.getString(R.string.successful_transaction));
            target.finish();
          }, 5000L);
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetBankingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rlSelectBank = null;
    target.amountTv = null;
    target.typeTv = null;
    target.bankName = null;
    target.successSubscribe = null;
    target.cardLayout = null;

    // Listeners are removed so that the views stop referencing the activity after unbinding.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    selectBankView.setOnClickListener(null);
    selectBankView = null;
    confirmPaymentView.setOnClickListener(null);
    confirmPaymentView = null;
  }
}
