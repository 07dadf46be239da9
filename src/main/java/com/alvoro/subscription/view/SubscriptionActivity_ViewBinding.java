/*
 * Connects SubscriptionActivity's fields and click handlers to views in its layout, and undoes
 * this in unbind. The two-argument constructor finds each required view by id in source, casts it
 * into the matching activity field, and attaches debouncing click listeners. Those listeners call
 * onBackPressed, logoutFunction, retryInternet and retryApi. The four clickable views are kept in
 * fields so unbind can detach their listeners, and unbind works only once per instance.
 */
package com.alvoro.subscription.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  public SubscriptionActivity target;

  public View viewTitleBarBack;

  public View viewClearButton;

  public View viewRetryButton;

  public View viewButtonRetry;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    target.subscriptionList = Utils.findRequiredViewAsType(source, R.id.package_list, "field 'subscriptionList'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back arrow calls onBackPressed, so it gets the same result-code handling as the system
    // back key.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backImageView' and method 'onBackPress'");
    target.backImageView = Utils.castView(view, R.id.title_bar_back, "field 'backImageView'", ImageView.class);
    viewTitleBarBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'btnLogout' and method 'logoutFunction'");
    target.btnLogout = Utils.castView(view, R.id.clear_button, "field 'btnLogout'", Button.class);
    viewClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutFunction();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.noSubscription = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noSubscription'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    // The two retry buttons have no activity field; they are kept only here so their listeners can
    // be removed.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    viewRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    viewButtonRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionList = null;
    target.toolbarTitle = null;
    target.backImageView = null;
    target.btnLogout = null;
    target.emptyView = null;
    target.parentLayout = null;
    target.noInternet = null;
    target.noSubscription = null;
    target.emptyMessage = null;
    target.errorMessage = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewClearButton.setOnClickListener(null);
    viewClearButton = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;
  }
}
