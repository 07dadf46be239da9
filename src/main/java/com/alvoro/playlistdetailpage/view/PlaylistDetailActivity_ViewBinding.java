/*
 * Wires the fragment's @BindView fields and @OnClick methods to views in its inflated layout. The
 * constructor looks up each id in source and fails with the quoted field or method description if
 * the view is absent. It sets the two retry buttons to call retryInternet and retryApi through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of this: it
 * nulls every bound field and removes both click listeners.
 */
package com.alvoro.playlistdetailpage.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class PlaylistDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind throws.
   */
  public PlaylistDetailActivity target;

  public View retryInternetView;

  public View retryApiView;

  @UiThread
  public PlaylistDetailActivity_ViewBinding(PlaylistDetailActivity target, View source) {
    this.target = target;

    View view;
    // The Utils used here is ButterKnife's internal helper, not the app's Utils class.
    target.playListRecyler = Utils.findRequiredViewAsType(source, R.id.playlist_recycler, "field 'playListRecyler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.scrollViewPlaylist = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewPlaylist'", NestedScrollView.class);
    target.loaderPlaylist = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderPlaylist'", ProgressBar.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playListRecyler = null;
    target.emptyView = null;
    target.noInternet = null;
    target.scrollViewPlaylist = null;
    target.loaderPlaylist = null;
    target.mShimmer = null;
    target.errorMessage = null;

    // The listeners are cleared so that the buttons no longer keep the fragment reachable through
    // their captured target after unbinding.
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
