/*
 * Binds the fragment's view fields and retry-button click handlers to views in the inflated
 * layout, and removes those bindings in unbind. The constructor looks up each required view by id
 * and fails if one is missing. It then attaches debounced click listeners that call retryInternet
 * and retryApi. The two button references are kept so unbind can detach their listeners. unbind
 * works once; a second call finds the target cleared and throws.
 */
package com.alvoro.myfavourites.view;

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

public class MyFavouritesActivity_ViewBinding implements Unbinder {
  public MyFavouritesActivity target;

  public View retryInternetButton;

  public View retryButton;

  @UiThread
  public MyFavouritesActivity_ViewBinding(MyFavouritesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message when the id is missing or the view has
    // another type.
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.scrollViewFavourite = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewFavourite'", NestedScrollView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryButton = view;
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
    MyFavouritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at once instead of clearing the
    // fields again.
    this.target = null;

    // Nulling the view fields means the fragment no longer holds references to these views.
    target.favouriteRecycler = null;
    target.noInternet = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.scrollViewFavourite = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    retryInternetButton.setOnClickListener(null);
    retryInternetButton = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
