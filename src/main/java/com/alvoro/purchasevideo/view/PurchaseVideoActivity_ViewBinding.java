/*
 * Connects PurchaseVideoActivity to its layout. The constructor looks up each required view by id
 * under the source view and stores it in the activity's field. It then attaches debounced click
 * listeners for the back, API retry and internet retry buttons, keeping those three views so
 * unbind can detach their listeners. unbind clears every assignment and can run only once; a later
 * call throws IllegalStateException.
 */
package com.alvoro.purchasevideo.view;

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

public class PurchaseVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  public PurchaseVideoActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  public View view7f0a0442;

  /**
   * API retry button view, kept for listener removal in unbind.
   */
  public View view7f0a00df;

  /**
   * Internet retry button view, kept for listener removal in unbind.
   */
  public View view7f0a0382;

  @UiThread
  public PurchaseVideoActivity_ViewBinding(PurchaseVideoActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseVideoActivity_ViewBinding(final PurchaseVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not of the given class; the quoted text names
    // the field in that error.
    target.mPurchaseVideoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mPurchaseVideoTitle'", TextView.class);
    target.mPurchaseRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_recycler, "field 'mPurchaseRecycler'", RecyclerView.class);
    target.mPurchaseShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mPurchaseShimmer'", ShimmerFrameLayout.class);
    target.mPurchaseVideoLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'mPurchaseVideoLoader'", ProgressBar.class);
    target.noPurchaseVideosView = Utils.findRequiredView(source, R.id.empty_layout, "field 'noPurchaseVideosView'");
    target.noPurchaseVideoImage = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noPurchaseVideoImage'", ImageView.class);
    target.noPurchaseVideoMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'noPurchaseVideoMessage'", TextView.class);
    target.mNoInternetView = Utils.findRequiredView(source, R.id.no_internet_view, "field 'mNoInternetView'");
    target.mErrorMessageView = Utils.findRequiredView(source, R.id.error_message, "field 'mErrorMessageView'");
    target.mPurchaseVideoScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'mPurchaseVideoScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    view7f0a0442 = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    view7f0a00df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryApi();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryInternet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseVideoActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPurchaseVideoTitle = null;
    target.mPurchaseRecycler = null;
    target.mPurchaseShimmer = null;
    target.mPurchaseVideoLoader = null;
    target.noPurchaseVideosView = null;
    target.noPurchaseVideoImage = null;
    target.noPurchaseVideoMessage = null;
    target.mNoInternetView = null;
    target.mErrorMessageView = null;
    target.mPurchaseVideoScrollView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    view7f0a0442.setOnClickListener(null);
    view7f0a0442 = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
  }
}
