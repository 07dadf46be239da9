/*
 * Binds the subcategory screen's views into fields of SubCategoryActivity and routes taps on its
 * two retry buttons to the activity's retryInternet and retryApi methods. The constructor does all
 * lookups against the given source view, and unbind later clears those fields and listeners. Call
 * unbind exactly once, after construction; a second call throws.
 */
package com.alvoro.subcategory.view;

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

/**SubCategory activity binding*/
public class SubCategoryActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind so that a repeated unbind call can be detected.
   */
  public SubCategoryActivity target;
  /**
   * Kept only so that unbind can detach the click listener from the internet retry button.
   */
  public View retryInternetView;

  /**
   * Kept only so that unbind can detach the click listener from the API retry button.
   */
  public View retryApiView;

  @UiThread
  public SubCategoryActivity_ViewBinding(final SubCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source. The quoted description only
    // appears in that error message.
    target.categoryrv = Utils.findRequiredViewAsType(source, R.id.videos_recycler, "field 'categoryrv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.categoryBannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'categoryBannerImage'", ImageView.class);
    target.bannerOverlay = Utils.findRequiredViewAsType(source, R.id.banner_overlay, "field 'bannerOverlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetView = view;
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled, so a quick double tap calls retryInternet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing the field lets the rest of the method still reach the
    // activity's views.
    SubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryrv = null;
    target.emptyView = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.emptyMessage = null;
    target.mShimmer = null;
    target.categoryBannerImage = null;
    target.bannerOverlay = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
