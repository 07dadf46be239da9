/*
 * Connects CategoriesFragment's annotated fields and click handlers to the inflated layout. The
 * constructor finds each required view by id and assigns it to the fragment. It also wires the two
 * retry buttons to retryInternet and retryApi through DebouncingOnClickListener. unbind reverses
 * this: it nulls the fragment's fields and detaches both listeners, and a second call throws.
 */
package com.alvoro.categories.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
  public CategoriesFragment target;

  /**
   * The button views are kept so unbind can remove their listeners later.
   */
  public View retryInternetButton;
  public View retryApiButton;

  @UiThread
  public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* helpers throw when the id is absent or has the wrong type. The
    // description string names the field in that error message.
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.swipeCategories = Utils.findRequiredViewAsType(source, R.id.swipeCategory, "field 'swipeCategories'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetButton = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiButton = view;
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
    CategoriesFragment target = this.target;
    // target is nulled straight after this check, so any later unbind call hits the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecyclerView = null;
    target.noInternet = null;
    target.emptyView = null;
    target.errorMessage = null;
    target.mShimmer = null;
    target.swipeCategories = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment.
    retryInternetButton.setOnClickListener(null);
    retryInternetButton = null;
    retryApiButton.setOnClickListener(null);
    retryApiButton = null;
  }
}
