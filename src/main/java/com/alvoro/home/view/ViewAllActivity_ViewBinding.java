/*
 * Binds ViewAllActivity's fields to views found by id under a root view, and attaches debounced
 * click handlers to the back arrow and the two retry buttons. The binding keeps its own references
 * to those three clickable views so that unbind() can detach their listeners. unbind() then nulls
 * several of the target's view fields. It may be called only once, because a second call finds
 * target already cleared.
 */
package com.alvoro.home.view;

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

public class ViewAllActivity_ViewBinding implements Unbinder {
  public ViewAllActivity target;

  public View titleBarBackView;

  public View retryInternetView;

  public View retryApiView;

  @UiThread
  public ViewAllActivity_ViewBinding(ViewAllActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window. Call
    // it only after the activity's content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllActivity_ViewBinding(final ViewAllActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, or, for the AsType form, if the view has
    // another class. The quoted text names the field or method in that error.
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // The back view is fetched once as a plain View. That one reference is cast into backIv,
    // stored for unbind() and given the click listener.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps instead of running the handler
    // for each one.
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
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiView = view;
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
    ViewAllActivity target = this.target;
    // Clearing target first makes a repeated unbind() fail here, instead of dereferencing the
    // listener views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
