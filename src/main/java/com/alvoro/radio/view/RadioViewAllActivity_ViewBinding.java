/*
 * Connects a RadioViewAllActivity to its layout: required views are found by id, cast and stored
 * in the activity's fields, and the back button and two retry buttons get debounced click
 * listeners forwarding to the activity. unbind nulls those fields, detaches the listeners and may
 * run only once.
 */
package com.alvoro.radio.view;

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

public class RadioViewAllActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  public RadioViewAllActivity target;

  /**
   * Views carrying listeners, kept so unbind can detach them.
   */
  public View viewTitleBarBack;

  public View viewRetryButton;

  public View viewButtonRetry;

  /**
   * Binds against the decor view, so the content view must be set first.
   */
  @UiThread
  public RadioViewAllActivity_ViewBinding(RadioViewAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or one of the wrong type throws, with the quoted description naming the field
   * or method.
   */
  @UiThread
  public RadioViewAllActivity_ViewBinding(final RadioViewAllActivity target, View source) {
    this.target = target;

    View view;
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // Fetched as a View because it is both cast into backIv and kept in viewTitleBarBack.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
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
    // Two distinct retry ids: retry_button calls retryInternet and button_retry calls retryApi;
    // neither is stored in an activity field.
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
    RadioViewAllActivity target = this.target;
    // target is cleared just after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.backIv = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Removing listeners drops the anonymous classes that hold the activity.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;
  }
}
