/*
 * Connects a WebSeriesViewAllActivity to its layout, and ButterKnife.bind(this) in the activity
 * creates this binding. The constructor looks up each required view under a root view, stores it
 * in the activity's fields and attaches debounced click handlers. The back button calls
 * onBackPressed, retry_button calls retryInternet and button_retry calls retryApi. unbind reverses
 * this once, detaching the listeners and clearing the references.
 */
package com.alvoro.webseries.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class WebSeriesViewAllActivity_ViewBinding implements Unbinder {
  public WebSeriesViewAllActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  public View titleBarBackView;

  public View retryButtonView;

  public View buttonRetryView;

  @UiThread
  public WebSeriesViewAllActivity_ViewBinding(WebSeriesViewAllActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSeriesViewAllActivity_ViewBinding(final WebSeriesViewAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // One lookup serves both the backIv field and its click handler; the view variable is then
    // reassigned for each retry button.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // DebouncingOnClickListener drops repeat clicks until the current one has been handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    buttonRetryView = view;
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
    WebSeriesViewAllActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    buttonRetryView.setOnClickListener(null);
    buttonRetryView = null;
  }
}
