/*
 * Connects TransactionActivity's fields and click handlers to views in its layout through
 * ButterKnife's helpers. The constructor looks up each view by id in a source view, casts it to
 * the field's type and stores it on the target. It also attaches debounced click listeners to the
 * back arrow and to both retry buttons. The three clickable views are kept in fields so that
 * unbind can detach their listeners, and unbind also nulls the target's view fields.
 */
package com.alvoro.transactions.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class TransactionActivity_ViewBinding implements Unbinder {
  public TransactionActivity target;

  public View titleBarBackView;

  public View buttonRetryView;

  public View retryButtonView;

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionActivity_ViewBinding(final TransactionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once, using the quoted description, if the id is absent or the view has
    // the wrong type, rather than leaving a null field.
    target.transactionRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_recycler, "field 'transactionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // The back arrow forwards to the activity's onBackPressed; debouncing keeps rapid repeated
    // taps from firing more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noTransaction = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noTransaction'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.transactionLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'transactionLoader'", ProgressBar.class);
    target.transactionScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'transactionScrollView'", NestedScrollView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // The retry views get listeners only and are not stored on the activity, which reaches
    // retryApi and retryInternet through these handlers.
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    buttonRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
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
    TransactionActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.emptyView = null;
    target.noTransaction = null;
    target.emptyMessage = null;
    target.transactionLoader = null;
    target.transactionScrollView = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Listeners are removed so the views stop holding references back to the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    buttonRetryView.setOnClickListener(null);
    buttonRetryView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
