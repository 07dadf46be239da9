/*
 * Connects EventsActivity's annotated fields to views found under a root view and attaches click
 * handlers to the back icon and retry button. Each lookup throws if its id is missing or has the
 * wrong view type. unbind may run only once: it drops the target, clears the view fields and
 * removes both click listeners.
 */
package com.alvoro.livevideos.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class EventsActivity_ViewBinding implements Unbinder {
  public EventsActivity target;

  /**
   * Kept so that unbind can remove the retry button's click listener.
   */
  public View view7f0a0382;

  public View view7f0a0442;

  @UiThread
  public EventsActivity_ViewBinding(EventsActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventsActivity_ViewBinding(final EventsActivity target, View source) {
    this.target = target;

    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parentLayout'", RelativeLayout.class);
    target.liveVideosRecycler = Utils.findRequiredViewAsType(source, R.id.events_recycler, "field 'liveVideosRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A single lookup supplies both the backIv field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view7f0a0442 = view;
    // The debouncing listener drops rapid repeat clicks, and a click here closes the screen
    // through onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveVideosRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.mShimmer = null;
    target.emptyMessage = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f0a0442.setOnClickListener(null);
    view7f0a0442 = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
  }
}
