/*
 * Connects HistoryActivity's annotated fields to the views in its layout by id, and routes clicks
 * on the two retry buttons to retryInternet and retryApi. The constructor does all of the binding
 * at once. unbind undoes it: it clears the fields, removes the click listeners and may run only
 * once.
 */
package com.alvoro.history.view;

import android.view.View;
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

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  public HistoryActivity target;

  /**
   * The two view fields keep the retry buttons so unbind can remove their click listeners.
   */
  public View view7f0a00df;

  public View view7f0a0382;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present. The description string names the field or method
    // in the error raised when the id is missing.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view7f0a0382 = view;
    // DebouncingOnClickListener ignores repeated taps that come in quick succession, so a double
    // tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    view7f0a00df = view;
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
    HistoryActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecycler = null;
    target.emptyView = null;
    target.noInternet = null;
    target.emptyMessage = null;
    target.loader = null;
    target.nestedScrollView = null;
    target.mShimmer = null;
    target.errorMessage = null;

    // Removing the listeners releases their references to the fragment.
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
  }
}
