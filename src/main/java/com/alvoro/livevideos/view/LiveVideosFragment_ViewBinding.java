/*
 * Binds LiveVideosFragment's fields and click handlers to views in its layout, and later undoes
 * the binding, using Butter Knife's helpers. The constructor looks up each required id under a
 * source view and stores the view on the target. For clickable views, it also keeps the view in a
 * field of its own and attaches a debouncing listener that forwards to a method on the target.
 * unbind clears the target's fields and those listeners, and a second call throws.
 */
package com.alvoro.livevideos.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;

public class LiveVideosFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; unbind uses null here to detect that it already
   * ran.
   */
  public LiveVideosFragment target;

  /**
   * The five views with click listeners are held here so unbind can remove their listeners after
   * the target's fields are cleared.
   */
  public View backClick;

  public View addFavoriteClick;

  public View favoriteChannelClick;

  public View playButtonClick;

  public View retryButtonClick;

  @UiThread
  public LiveVideosFragment_ViewBinding(LiveVideosFragment target) {
    // Uses the decor view of the target's window as the root under which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideosFragment_ViewBinding(LiveVideosFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parentLayout'", RelativeLayout.class);
    target.liveVideosRecycler = Utils.findRequiredViewAsType(source, R.id.live_videos_recycler, "field 'liveVideosRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    backClick = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so the target method runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.liveAllVideosRecycler = Utils.findRequiredViewAsType(source, R.id.live_all_videos_recycler, "field 'liveAllVideosRecycler'", RecyclerView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.categoryRecycler = Utils.findRequiredViewAsType(source, R.id.live_categories_recycler, "field 'categoryRecycler'", RecyclerView.class);
    target.posterImage = Utils.findRequiredViewAsType(source, R.id.poster_image, "field 'posterImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_favorite_button, "field 'btnAddToFav' and method 'favouriteOrUnfavouriteVideos'");
    target.btnAddToFav = Utils.castView(view, R.id.add_favorite_button, "field 'btnAddToFav'", TextView.class);
    addFavoriteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favouriteOrUnfavouriteVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_channel, "field 'favoriteChannel' and method 'onClickFavouriteChannel'");
    target.favoriteChannel = Utils.castView(view, R.id.favorite_channel, "field 'favoriteChannel'", TextView.class);
    favoriteChannelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavouriteChannel();
      }
    });
    target.seeAllBtn = Utils.findRequiredViewAsType(source, R.id.more_videos, "field 'seeAllBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayButtonCicked'");
    target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", ImageView.class);
    playButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonCicked();
      }
    });
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    target.categoryHeading = Utils.findRequiredViewAsType(source, R.id.new_videos_top, "field 'categoryHeading'", RelativeLayout.class);
    target.videoTopLayout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'videoTopLayout'", FrameLayout.class);
    target.castAvailableLayout = Utils.findRequiredViewAsType(source, R.id.cast_available_rl, "field 'castAvailableLayout'", RelativeLayout.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'routeName'", TextView.class);
    // The retry button is bound only for its click method, so the target gets no field for it and
    // unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryButtonClick = view;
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
    LiveVideosFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the fragment.
    this.target = null;

    target.parentLayout = null;
    target.liveVideosRecycler = null;
    target.toolbarTitle = null;
    target.backIv = null;
    target.liveAllVideosRecycler = null;
    target.noInternet = null;
    target.mShimmer = null;
    target.categoryRecycler = null;
    target.posterImage = null;
    target.btnAddToFav = null;
    target.favoriteChannel = null;
    target.seeAllBtn = null;
    target.playButton = null;
    target.categoryName = null;
    target.emptyMessage = null;
    target.nestedScrollView = null;
    target.progressBar = null;
    target.categoryHeading = null;
    target.videoTopLayout = null;
    target.castAvailableLayout = null;
    target.routeName = null;

    // Each listener is removed before its view field is nulled, so the views no longer call into
    // the fragment.
    backClick.setOnClickListener(null);
    backClick = null;
    addFavoriteClick.setOnClickListener(null);
    addFavoriteClick = null;
    favoriteChannelClick.setOnClickListener(null);
    favoriteChannelClick = null;
    playButtonClick.setOnClickListener(null);
    playButtonClick = null;
    retryButtonClick.setOnClickListener(null);
    retryButtonClick = null;
  }
}
