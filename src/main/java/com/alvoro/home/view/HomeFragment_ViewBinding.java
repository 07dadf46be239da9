/*
 * Attaches a HomeFragment to its inflated layout and later detaches it. The constructor looks up
 * each required view by id in the source view, casts it and stores it in a field of the fragment.
 * It also gives five clickable views debounced click listeners that forward to the fragment's
 * navigation and retry methods, and keeps those five views in its own fields. unbind must run at
 * most once after construction: it drops the target first, nulls every view field it set on the
 * fragment, then removes the five listeners.
 */
package com.alvoro.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  public HomeFragment target;

  /**
   * Each clickable view is held here so unbind can remove the listener attached to it, including
   * the two retry buttons that have no field on the fragment.
   */
  public View tvOneView;

  public View tvTwoView;

  public View tvThreeView;

  public View retryInternetView;

  public View retryApiView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error if the id is absent or the view has another type; the
    // quoted text names the field in that error message.
    target.mainHomeRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mainHomeRecycler'", RecyclerView.class);
    target.noInternetAvailable = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternetAvailable'");
    target.apiErrorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'apiErrorMessage'");
    target.swipeHome = Utils.findRequiredViewAsType(source, R.id.swipe_home, "field 'swipeHome'", SwipeRefreshLayout.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.mShimmered = Utils.findRequiredViewAsType(source, R.id.shimmered, "field 'mShimmered'", ShimmerFrameLayout.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notify, "field 'notificationLayout'", RelativeLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'profileImage'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    // The view is looked up once as a plain View so the same reference can be cast into the
    // fragment field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'gotoCategoryOne'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    // The debouncing listener ignores a quick repeat tap instead of calling the fragment method a
    // second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCategoryOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'gotoCategoryTwo'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCategoryTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'gotoLive'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLive();
      }
    });
    target.catgeoryHeader = Utils.findRequiredViewAsType(source, R.id.category_header, "field 'catgeoryHeader'", ConstraintLayout.class);
    // The retry button only carries a click handler, so it is stored here but not assigned to any
    // fragment field.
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
    HomeFragment target = this.target;
    // Reading and clearing target before anything else makes any later unbind call fail here
    // rather than null the fields again.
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
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.catgeoryHeader = null;

    // Removing the listeners matters because each anonymous listener captures the fragment, so a
    // view that outlives the binding would otherwise keep it reachable.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
