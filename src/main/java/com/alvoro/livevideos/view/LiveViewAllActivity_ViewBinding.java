/*
 * Connects LiveViewAllActivity to its layout in the ButterKnife way. The constructor looks up each
 * bound view by id inside a source view and stores it in the activity's public fields. It also
 * attaches debounced click listeners that call the activity's back handling, retryInternet and
 * retryApi. The three clicked views are also kept in fields of this class, so that unbind can
 * detach their listeners and clear the activity's fields; unbind may run only once.
 */
package com.alvoro.livevideos.view;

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

public class LiveViewAllActivity_ViewBinding implements Unbinder {
  public LiveViewAllActivity target;

  public View viewTitleBarBack;

  public View viewRetryButton;

  public View viewButtonRetry;

  @UiThread
  public LiveViewAllActivity_ViewBinding(LiveViewAllActivity target) {
    // With no explicit root, the window's decor view is searched, which contains everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveViewAllActivity_ViewBinding(final LiveViewAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must succeed: the quoted description names the field or method in the error
    // raised when the id is missing or the view has the wrong type.
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // This view serves both as a field and as a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow runs the activity's standard back handling.
        target.onBackPressed();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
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
    LiveViewAllActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // touching fields that were already nulled.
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

    // Removing the listeners drops the anonymous classes, which hold the activity as target, from
    // the views.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;
  }
}
