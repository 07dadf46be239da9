/*
 * Wires KidsFragment's views to its fields and its two retry buttons to its retry methods, and can
 * undo that wiring. The constructor looks up each view by id inside source, which must be the
 * fragment's inflated layout, and assigns each view straight to a field of the target. unbind
 * clears those fields and both click listeners, and it may run only once per binding.
 */
package com.alvoro.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class KidsFragment_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind uses its null value to detect a
   * second call.
   */
  public KidsFragment target;

  /**
   * Holds the retry_button view so unbind can detach the listener set here; view7f0a00df does the
   * same for button_retry.
   */
  public View view7f0a0382;

  public View view7f0a00df;

  @UiThread
  public KidsFragment_ViewBinding(final KidsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView lookup throws if source has no view with that id, and the quoted text
    // names the field or method in the error; the AsType variant also checks the view's class.
    target.mainHomeRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mainHomeRecycler'", RecyclerView.class);
    target.noInternetAvailable = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternetAvailable'");
    target.apiErrorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'apiErrorMessage'");
    target.swipeHome = Utils.findRequiredViewAsType(source, R.id.swipe_home, "field 'swipeHome'", SwipeRefreshLayout.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.mShimmered = Utils.findRequiredViewAsType(source, R.id.shimmered, "field 'mShimmered'", ShimmerFrameLayout.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notify, "field 'notificationLayout'", RelativeLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'profileImage'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view7f0a0382 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one burst of
    // taps leads to one retryInternet call.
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
    KidsFragment target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHomeRecycler = null;
    target.noInternetAvailable = null;
    target.apiErrorMessage = null;
    target.swipeHome = null;
    target.mShimmer = null;
    target.mShimmered = null;
    target.notificationLayout = null;
    target.profileImage = null;
    target.toolbarLayout = null;

    // Removing the listeners drops the reference to the fragment that the views hold through their
    // anonymous listeners.
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
  }
}
