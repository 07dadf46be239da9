/*
 * Binds SpecialCategoryViewAllActivity's views to its fields, attaches click handlers for back,
 * internet retry and API retry, and reverses that in unbind. The one-argument constructor searches
 * from the activity's decor view, so the content view must already be set when binding happens.
 * unbind may run only once.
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

public class SpecialCategoryViewAllActivity_ViewBinding implements Unbinder {
  public SpecialCategoryViewAllActivity target;

  /**
   * The back view, kept so unbind can detach its listener; view7f0a0382 and view7f0a00df hold the
   * two retry buttons for the same purpose.
   */
  public View view7f0a0442;

  public View view7f0a0382;

  public View view7f0a00df;

  @UiThread
  public SpecialCategoryViewAllActivity_ViewBinding(SpecialCategoryViewAllActivity target) {
    // The decor view contains the content installed by setContentView, which is why the activity
    // binds after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCategoryViewAllActivity_ViewBinding(final SpecialCategoryViewAllActivity target,
      View source) {
    this.target = target;

    View view;
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // The back view is looked up once and serves both the backIv field and the click handler;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view7f0a0442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on back runs the activity's onBackPressed.
        target.onBackPressed();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // Each debounced listener drops repeat taps that come in quick succession, so one burst
    // triggers one retry.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view7f0a0382 = view;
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
    SpecialCategoryViewAllActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Detaching the listeners drops the reference to the activity that the views hold through
    // those listeners.
    view7f0a0442.setOnClickListener(null);
    view7f0a0442 = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
  }
}
