/*
 * Binds the category fragment's views from its inflated layout onto the fragment's fields, and
 * connects the two retry buttons to retryInternet and retryApi. unbind drops the fragment
 * reference, nulls the view fields it lists, and detaches both listeners. It throws if called a
 * second time.
 */
package com.alvoro.webseries.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class WebSeriesCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to reject a repeated call.
   */
  public WebSeriesCategoryActivity target;

  /**
   * Kept so unbind can detach each retry listener before dropping the view.
   */
  public View retryInternetView;

  public View retryApiView;

  @UiThread
  public WebSeriesCategoryActivity_ViewBinding(final WebSeriesCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or has the wrong type, so the inflated layout
    // must contain every one of these ids.
    target.categoryrv = Utils.findRequiredViewAsType(source, R.id.videos_recycler, "field 'categoryrv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyBarBack = Utils.findRequiredViewAsType(source, R.id.emptytitle_bar_back, "field 'emptyBarBack'", ImageView.class);
    target.backInternet = Utils.findRequiredViewAsType(source, R.id.back_internet, "field 'backInternet'", ImageView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.categoryBannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'categoryBannerImage'", ImageView.class);
    target.bannerOverlay = Utils.findRequiredViewAsType(source, R.id.banner_overlay, "field 'bannerOverlay'", ImageView.class);
    // retry_button leads to retryInternet, which hides the no-internet view. button_retry leads to
    // retryApi, which hides the error view. Both then request page 1 of the main sections again.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSeriesCategoryActivity target = this.target;
    // The field is cleared before anything else, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryrv = null;
    target.emptyView = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.mShimmer = null;
    target.categoryBannerImage = null;
    target.bannerOverlay = null;

    // Both listeners capture target, so removing them stops the buttons from reaching the fragment
    // after unbind.
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
