/*
 * Looks up the detail screen's views by resource id under a root view and stores each one in the
 * matching field of a DetailPageHelper. Binding starts with either constructor: the one-argument
 * form uses the target's window decor view as the root, and the two-argument form runs all lookups
 * in a fixed order. Every lookup is required, so one absent id or one view of the wrong class
 * stops construction with an exception. unbind later nulls the same fields and may run only once
 * per binding, with the target field marking whether bindings are still live.
 */
package com.alvoro.detailpage.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.alvoro.R;

public class DetailPageHelper_ViewBinding implements Unbinder {
  /**
   * The object whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public DetailPageHelper target;

  @UiThread
  public DetailPageHelper_ViewBinding(DetailPageHelper target) {
    // Uses the whole window as the search root, so the target's layout must already be set on its
    // window before this runs; otherwise the required lookups below cannot find their ids and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPageHelper_ViewBinding(DetailPageHelper target, View source) {
    // Kept before any lookup so unbind can reach the same object later, even though a failed
    // lookup below leaves the binding unusable.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id and casts the result to the
    // given class; a missing view or a view of another class throws, and the quoted field text
    // appears in the message to show which binding failed.
    target.videoTextTitle = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'videoTextTitle'", TextView.class);
    target.videoTextTitleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title_video, "field 'videoTextTitleToolbar'", TextView.class);
    target.progressDetail = Utils.findRequiredViewAsType(source, R.id.progress_detail, "field 'progressDetail'", ProgressBar.class);
    // The field is typed ConstraintLayout, so the element with this id in the layout must stay a
    // ConstraintLayout or the cast fails at bind time.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_inference, "field 'mainLayout'", ConstraintLayout.class);
    target.favouriteStatus = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favouriteStatus'", CheckBox.class);
    target.videoTextDescription = Utils.findRequiredViewAsType(source, R.id.title_description, "field 'videoTextDescription'", TextView.class);
    target.shareIntent = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareIntent'", ImageButton.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.button_play, "field 'playButton'", RelativeLayout.class);
    target.playButtonBottom = Utils.findRequiredViewAsType(source, R.id.button_play_bottom, "field 'playButtonBottom'", RelativeLayout.class);
    target.btnPlayText = Utils.findRequiredViewAsType(source, R.id.btn_play_text, "field 'btnPlayText'", TextView.class);
    target.startOverButton = Utils.findRequiredViewAsType(source, R.id.button_startover, "field 'startOverButton'", RelativeLayout.class);
    target.startOverButtonBottom = Utils.findRequiredViewAsType(source, R.id.button_startover_bottom, "field 'startOverButtonBottom'", RelativeLayout.class);
    target.btnPlayTextBottom = Utils.findRequiredViewAsType(source, R.id.btn_play_text_bottom, "field 'btnPlayTextBottom'", TextView.class);
    target.trailerButton = Utils.findRequiredViewAsType(source, R.id.button_trailer, "field 'trailerButton'", RelativeLayout.class);
    target.ivPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'ivPlayButton'", ImageView.class);
    target.recentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_videos, "field 'recentRecyclerView'", RecyclerView.class);
    target.mainLayoutDetail = Utils.findRequiredViewAsType(source, R.id.maincontent, "field 'mainLayoutDetail'", CoordinatorLayout.class);
    target.ivVideoQuality = Utils.findRequiredViewAsType(source, R.id.views_value, "field 'ivVideoQuality'", ImageView.class);
    // findRequiredView does no cast, so view4 and the other plain View bindings accept any view
    // class at these ids and only fail if the id is absent.
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.ivVideoQualityToolbar = Utils.findRequiredViewAsType(source, R.id.views_value_toolbar, "field 'ivVideoQualityToolbar'", ImageView.class);
    target.view4Toolbar = Utils.findRequiredView(source, R.id.view4_toolbar, "field 'view4Toolbar'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    // The field name and the id differ here (errorImage at no_video), so renaming either one means
    // editing this line to keep them paired.
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'errorImage'", ImageView.class);
    target.messageError = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageError'", TextView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // playlistLayout is bound as an ImageButton, not a layout class, so the add_to_list_btn
    // element must stay an ImageButton.
    target.playlistLayout = Utils.findRequiredViewAsType(source, R.id.add_to_list_btn, "field 'playlistLayout'", ImageButton.class);
    target.castAvailableLayout = Utils.findRequiredViewAsType(source, R.id.cast_available_rl, "field 'castAvailableLayout'", RelativeLayout.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'routeName'", TextView.class);
    target.geoFenceText = Utils.findRequiredViewAsType(source, R.id.geo_fence_text, "field 'geoFenceText'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image_card, "field 'videoImage'", ImageView.class);
    target.bannerOverlay = Utils.findRequiredViewAsType(source, R.id.banner_overlay, "field 'bannerOverlay'", ImageView.class);
    target.releaseYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'releaseYear'", TextView.class);
    target.releaseYearToolbar = Utils.findRequiredViewAsType(source, R.id.year_toolbar, "field 'releaseYearToolbar'", TextView.class);
    target.parentalLock = Utils.findRequiredViewAsType(source, R.id.parental_lock, "field 'parentalLock'", ImageView.class);
    target.parentalLockToolbar = Utils.findRequiredViewAsType(source, R.id.parental_lock_toolbar, "field 'parentalLockToolbar'", ImageView.class);
    target.ageLimit = Utils.findRequiredViewAsType(source, R.id.age_limit, "field 'ageLimit'", TextView.class);
    target.ageLimitToolbar = Utils.findRequiredViewAsType(source, R.id.age_limit_toolbar, "field 'ageLimitToolbar'", TextView.class);
    // The four parental and age-limit separator fields map to view3 and view5 ids and their
    // toolbar variants; these numbered ids carry no hint of the field, so layout edits must keep
    // this mapping in step.
    target.viewParental = Utils.findRequiredView(source, R.id.view3, "field 'viewParental'");
    target.viewParentalToolbar = Utils.findRequiredView(source, R.id.view3_toolbar, "field 'viewParentalToolbar'");
    target.viewAgelimit = Utils.findRequiredView(source, R.id.view5, "field 'viewAgelimit'");
    target.viewAgelimitToolbar = Utils.findRequiredView(source, R.id.view5_toolbar, "field 'viewAgelimitToolbar'");
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.durationToolbar = Utils.findRequiredViewAsType(source, R.id.duration_toolbar, "field 'durationToolbar'", TextView.class);
    target.starring = Utils.findRequiredViewAsType(source, R.id.starring_head, "field 'starring'", TextView.class);
    target.descStaring = Utils.findRequiredViewAsType(source, R.id.desc_starring, "field 'descStaring'", TextView.class);
    target.seasonText = Utils.findRequiredViewAsType(source, R.id.seasons_text, "field 'seasonText'", TextView.class);
    target.seasonsValue = Utils.findRequiredViewAsType(source, R.id.desc_seasons, "field 'seasonsValue'", TextView.class);
    target.genreText = Utils.findRequiredViewAsType(source, R.id.genre_text, "field 'genreText'", TextView.class);
    target.genreName = Utils.findRequiredViewAsType(source, R.id.desc_genre, "field 'genreName'", TextView.class);
    // The id is spelled catgeory_text and must match the layout resource spelling exactly, or the
    // build will not find R.id.catgeory_text.
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.catgeory_text, "field 'categoryText'", TextView.class);
    target.catgeoryName = Utils.findRequiredViewAsType(source, R.id.desc_category, "field 'catgeoryName'", TextView.class);
    target.seasons = Utils.findRequiredViewAsType(source, R.id.season, "field 'seasons'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.second_title_video, "field 'tvSecondTitle'", TextView.class);
    target.tvSecondTitleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_second_title_video, "field 'tvSecondTitleToolbar'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.thumbnailPicture = Utils.findRequiredViewAsType(source, R.id.iv_thumb_picture, "field 'thumbnailPicture'", ImageView.class);
    // A ConstraintLayout Group holds no views of its own; it only references other views by id in
    // the layout, so it must be bound as Group for the cast to succeed.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupView'", Group.class);
    // Last lookup; by this point every field listed above is non-null, which the target's code can
    // rely on after construction completes.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields are still reachable
    // through the local.
    DetailPageHelper target = this.target;
    // A second unbind, or an unbind after target was never set, throws here, so the owner must
    // call this exactly once, typically when its views are torn down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the check above rather than
    // repeating the work.
    this.target = null;

    // Nulling drops the target's references to the view hierarchy; every field set in the
    // constructor must appear in this list, otherwise that view stays reachable from the target
    // after unbind.
    target.videoTextTitle = null;
    target.videoTextTitleToolbar = null;
    target.progressDetail = null;
    target.mainLayout = null;
    target.favouriteStatus = null;
    target.videoTextDescription = null;
    target.shareIntent = null;
    target.playButton = null;
    target.playButtonBottom = null;
    target.btnPlayText = null;
    target.startOverButton = null;
    target.startOverButtonBottom = null;
    target.btnPlayTextBottom = null;
    target.trailerButton = null;
    target.ivPlayButton = null;
    target.recentRecyclerView = null;
    target.mainLayoutDetail = null;
    target.ivVideoQuality = null;
    target.view4 = null;
    target.ivVideoQualityToolbar = null;
    target.view4Toolbar = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.errorImage = null;
    target.messageError = null;
    target.mShimmer = null;
    target.playlistLayout = null;
    target.castAvailableLayout = null;
    target.routeName = null;
    target.geoFenceText = null;
    target.videoImage = null;
    target.bannerOverlay = null;
    target.releaseYear = null;
    target.releaseYearToolbar = null;
    target.parentalLock = null;
    target.parentalLockToolbar = null;
    target.ageLimit = null;
    target.ageLimitToolbar = null;
    target.viewParental = null;
    target.viewParentalToolbar = null;
    target.viewAgelimit = null;
    target.viewAgelimitToolbar = null;
    target.duration = null;
    target.durationToolbar = null;
    target.starring = null;
    target.descStaring = null;
    target.seasonText = null;
    target.seasonsValue = null;
    target.genreText = null;
    target.genreName = null;
    target.categoryText = null;
    target.catgeoryName = null;
    target.seasons = null;
    target.tvSecondTitle = null;
    target.tvSecondTitleToolbar = null;
    target.appBarLayout = null;
    target.thumbnailPicture = null;
    target.groupView = null;
    // Final reset mirrors the last lookup; adding a binding to the constructor needs a matching
    // reset here.
    target.scrollView = null;
  }
}
