/*
 * Connects a RadioActivity to its layout. Each required view is found by id under a root view,
 * cast to its field's type and stored in the activity, and five views also get debounced click
 * listeners that call activity methods. The views carrying listeners are kept in this object's
 * fields so unbind can detach them. unbind clears the activity's view fields and those listeners,
 * and works once; a second call throws.
 */
package com.alvoro.radio.view;

import android.view.View;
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

public class RadioActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public RadioActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  public View viewTitleBarBack;

  public View viewAddFavoriteButton;

  public View viewFavoriteChannel;

  public View viewPlayButton;

  public View viewRetryButton;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted descriptions name the field or method being bound and appear only in the exception
   * raised when a required view is missing or has the wrong type.
   */
  @UiThread
  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    View view;
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parentLayout'", RelativeLayout.class);
    target.liveVideosRecycler = Utils.findRequiredViewAsType(source, R.id.live_videos_recycler, "field 'liveVideosRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back button is fetched as a plain View first because the same object is both cast into
    // backIv and kept in viewTitleBarBack for its listener.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    // Debounced listener, so a rapid double tap runs onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.categoryRecycler = Utils.findRequiredViewAsType(source, R.id.live_categories_recycler, "field 'categoryRecycler'", RecyclerView.class);
    target.posterImage = Utils.findRequiredViewAsType(source, R.id.poster_image, "field 'posterImage'", ImageView.class);
    // Same pattern as the back button: a field plus a listener, here calling
    // favouriteOrUnfavouriteVideos.
    view = Utils.findRequiredView(source, R.id.add_favorite_button, "field 'btnAddToFav' and method 'favouriteOrUnfavouriteVideos'");
    target.btnAddToFav = Utils.castView(view, R.id.add_favorite_button, "field 'btnAddToFav'", TextView.class);
    viewAddFavoriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favouriteOrUnfavouriteVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_channel, "field 'favoriteChannel' and method 'onClickFavouriteChannel'");
    target.favoriteChannel = Utils.castView(view, R.id.favorite_channel, "field 'favoriteChannel'", TextView.class);
    viewFavoriteChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavouriteChannel();
      }
    });
    target.seeAllBtn = Utils.findRequiredViewAsType(source, R.id.more_videos, "field 'seeAllBtn'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBar'", ProgressBar.class);
    target.categoryHeading = Utils.findRequiredViewAsType(source, R.id.new_videos_top, "field 'categoryHeading'", RelativeLayout.class);
    // The play and retry buttons get listeners only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.play_button, "method 'onPlayButtonCicked'");
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonCicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    viewRetryButton = view;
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
    RadioActivity target = this.target;
    // target is nulled right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of the bound layout.
    target.parentLayout = null;
    target.liveVideosRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.mShimmer = null;
    target.categoryRecycler = null;
    target.posterImage = null;
    target.btnAddToFav = null;
    target.favoriteChannel = null;
    target.seeAllBtn = null;
    target.categoryName = null;
    target.emptyMessage = null;
    target.progressBar = null;
    target.categoryHeading = null;

    // Listeners are removed because each anonymous listener holds a reference to the activity.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewAddFavoriteButton.setOnClickListener(null);
    viewAddFavoriteButton = null;
    viewFavoriteChannel.setOnClickListener(null);
    viewFavoriteChannel = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
  }
}
