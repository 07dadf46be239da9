/*
 * Binds the views of a detail-screen layout to fields of a DetailPageHelperOld and later releases
 * them. The constructor looks up each view by resource id under a source view, checks its type,
 * and stores it in the matching target field. Two back buttons also get debounced click listeners
 * that call target methods. unbind() clears every field and detaches those listeners. The expected
 * call order is one construction followed by at most one unbind; a second unbind throws.
 */
package com.alvoro.detailpage.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.alvoro.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep this object and call unbind() when the
 * views go away. All state lives in the target's fields plus the two listener-carrying views kept
 * here.
 */
public class DetailPageHelperOld_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it to null, and that null is the
   * marker it checks to reject a second call.
   */
  public DetailPageHelperOld target;

  /**
   * Holds the same view as target.backIcon, kept as a plain View so unbind() can remove its click
   * listener even after the target field has been nulled.
   */
  public View backIconView;

  /**
   * Same role as backIconView, for the view with id back_internet, whose listener calls
   * onBackNoInterenet.
   */
  public View backInternetView;

  /**
   * Convenience entry point that searches the whole window hierarchy of the target.
   */
  @UiThread
  public DetailPageHelperOld_ViewBinding(DetailPageHelperOld target) {
    // Uses the window's decor view as the search root, so the layout must already be attached to
    // the window. Otherwise every required lookup below fails on its first missing id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup eagerly and in declaration order. If any id is absent or has an
   * incompatible type, construction stops with an exception, and fields after that point stay
   * unassigned.
   */
  @UiThread
  public DetailPageHelperOld_ViewBinding(final DetailPageHelperOld target, View source) {
    // Stored first so that unbind() has a target to clear even though the assignments below run
    // afterwards.
    this.target = target;

    // Reused scratch variable for the two views that need both a field assignment and a click
    // listener; the other views are assigned directly.
    View view;
    // The quoted description, for example "field 'saveTextView'", only feeds the error message
    // ButterKnife raises when the id is missing or the cast fails; it does not affect the lookup
    // itself.
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveTextView'", TextView.class);
    target.recentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_videos, "field 'recentRecyclerView'", RecyclerView.class);
    target.videoTextTitle = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'videoTextTitle'", TextView.class);
    target.videoTextDescription = Utils.findRequiredViewAsType(source, R.id.title_description, "field 'videoTextDescription'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.writeComment = Utils.findRequiredViewAsType(source, R.id.write_comment, "field 'writeComment'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_send_btn, "field 'sendCommentBtn'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.scrollViewReply = Utils.findRequiredViewAsType(source, R.id.nest_scrollview_reply, "field 'scrollViewReply'", NestedScrollView.class);
    target.chatRelative = Utils.findRequiredViewAsType(source, R.id.chat_relative, "field 'chatRelative'", RelativeLayout.class);
    target.favouriteStatus = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favouriteStatus'", CheckBox.class);
    target.shareIntent = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareIntent'", RelativeLayout.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.seasonText = Utils.findRequiredViewAsType(source, R.id.seasontv, "field 'seasonText'", TextView.class);
    target.seasons = Utils.findRequiredViewAsType(source, R.id.season, "field 'seasons'", TextView.class);
    target.seasonsValue = Utils.findRequiredViewAsType(source, R.id.season_value, "field 'seasonsValue'", TextView.class);
    target.postCommentLayout = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'postCommentLayout'", CardView.class);
    target.relatedVideoSection = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relatedVideoSection'", RelativeLayout.class);
    target.favouriteShareSection = Utils.findRequiredViewAsType(source, R.id.favourite_share_section, "field 'favouriteShareSection'", LinearLayout.class);
    target.genreName = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'genreName'", TextView.class);
    target.tvCategoryType = Utils.findRequiredViewAsType(source, R.id.category_type, "field 'tvCategoryType'", TextView.class);
    target.tvCommentsCounts = Utils.findRequiredViewAsType(source, R.id.comments_counts, "field 'tvCommentsCounts'", TextView.class);
    target.tvRecentName = Utils.findRequiredViewAsType(source, R.id.recent_name_header, "field 'tvRecentName'", TextView.class);
    // The view with id live_text is cast to TextView here. Code that reads this field gets a
    // TextView whatever the field's name suggests.
    target.liveLinearLayout = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'liveLinearLayout'", TextView.class);
    target.bulletTextView = Utils.findRequiredViewAsType(source, R.id.bullet, "field 'bulletTextView'", TextView.class);
    target.replySendImage = Utils.findRequiredViewAsType(source, R.id.reply_send_btn, "field 'replySendImage'", ImageView.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentsRecycler'", RecyclerView.class);
    target.emptyCommentsText = Utils.findRequiredViewAsType(source, R.id.empty_comment, "field 'emptyCommentsText'", TextView.class);
    target.mRelatedEpisodeProgressBar = Utils.findRequiredViewAsType(source, R.id.related_progress_loader, "field 'mRelatedEpisodeProgressBar'", ProgressBar.class);
    // findRequiredView without a class argument returns a plain View with no type check. This form
    // is also used for commentSlideLayout, noInternet, errorMessage, viewLine and
    // nextSeasonOverlayView.
    target.replyLayout = Utils.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.commentSlideLayout = Utils.findRequiredView(source, R.id.comment_slider_layout, "field 'commentSlideLayout'");
    target.replyComment = Utils.findRequiredViewAsType(source, R.id.write_reply, "field 'replyComment'", EditText.class);
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.date_comment, "field 'commentDate'", TextView.class);
    target.commentName = Utils.findRequiredViewAsType(source, R.id.name_comment, "field 'commentName'", TextView.class);
    target.commentMessage = Utils.findRequiredViewAsType(source, R.id.raw_comment_text, "field 'commentMessage'", TextView.class);
    target.commentUserPic = Utils.findRequiredViewAsType(source, R.id.profile_image_comment, "field 'commentUserPic'", ImageView.class);
    target.commentUserImage = Utils.findRequiredViewAsType(source, R.id.comment_profile, "field 'commentUserImage'", ImageView.class);
    target.publishValue = Utils.findRequiredViewAsType(source, R.id.publish_value, "field 'publishValue'", TextView.class);
    target.viewsValue = Utils.findRequiredViewAsType(source, R.id.views_value, "field 'viewsValue'", TextView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.views, "field 'viewLayout'", TextView.class);
    target.profileReplyImage = Utils.findRequiredViewAsType(source, R.id.comment_profile_reply, "field 'profileReplyImage'", ImageView.class);
    target.closeReply = Utils.findRequiredViewAsType(source, R.id.title_bar_close, "field 'closeReply'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'likeLayout'", RelativeLayout.class);
    target.dislikeLayout = Utils.findRequiredViewAsType(source, R.id.rl_unlike, "field 'dislikeLayout'", RelativeLayout.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like, "field 'likeButton'", ImageView.class);
    target.dislikeBtn = Utils.findRequiredViewAsType(source, R.id.unlike, "field 'dislikeBtn'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'tvLikeCount'", TextView.class);
    target.tvDislikeCount = Utils.findRequiredViewAsType(source, R.id.unlike_count, "field 'tvDislikeCount'", TextView.class);
    // Presence is still required. The no_internet_view id must exist in the layout even though the
    // state it represents may be hidden, or binding fails here.
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.noVideoImage = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noVideoImage'", ImageView.class);
    target.messageError = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageError'", TextView.class);
    target.starring = Utils.findRequiredViewAsType(source, R.id.title_starring, "field 'starring'", TextView.class);
    target.descStaring = Utils.findRequiredViewAsType(source, R.id.desc_starring, "field 'descStaring'", TextView.class);
    target.premiumText = Utils.findRequiredViewAsType(source, R.id.premium_text, "field 'premiumText'", TextView.class);
    target.liveTimerLinearLayout = Utils.findRequiredViewAsType(source, R.id.live_timer_ll, "field 'liveTimerLinearLayout'", LinearLayout.class);
    target.llTimerDay = Utils.findRequiredViewAsType(source, R.id.ll_timer_day, "field 'llTimerDay'", LinearLayout.class);
    target.llTimerHours = Utils.findRequiredViewAsType(source, R.id.ll_timer_hours, "field 'llTimerHours'", LinearLayout.class);
    target.llTimerMins = Utils.findRequiredViewAsType(source, R.id.ll_timer_mins, "field 'llTimerMins'", LinearLayout.class);
    target.llTimerSecs = Utils.findRequiredViewAsType(source, R.id.ll_timer_secs, "field 'llTimerSecs'", LinearLayout.class);
    target.tvTimerDay = Utils.findRequiredViewAsType(source, R.id.timer_day, "field 'tvTimerDay'", TextView.class);
    target.tvTimerHours = Utils.findRequiredViewAsType(source, R.id.timer_hours, "field 'tvTimerHours'", TextView.class);
    target.tvTimerMins = Utils.findRequiredViewAsType(source, R.id.timer_mins, "field 'tvTimerMins'", TextView.class);
    target.tvTimerSecs = Utils.findRequiredViewAsType(source, R.id.timer_secs, "field 'tvTimerSecs'", TextView.class);
    target.commentsLoader = Utils.findRequiredViewAsType(source, R.id.comment_loader, "field 'commentsLoader'", ProgressBar.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ConstraintLayout.class);
    target.replyLoader = Utils.findRequiredViewAsType(source, R.id.progressBarReply, "field 'replyLoader'", ProgressBar.class);
    target.replyLoadMore = Utils.findRequiredViewAsType(source, R.id.progressBarLoadMore, "field 'replyLoadMore'", ProgressBar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    // The target class comes from the Facebook Shimmer library. The cast succeeds only if the
    // layout declares that exact widget type or a subclass.
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", RelativeLayout.class);
    target.playlistLayout = Utils.findRequiredViewAsType(source, R.id.playlist_layout, "field 'playlistLayout'", RelativeLayout.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", RelativeLayout.class);
    target.saveIcon = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveIcon'", ImageView.class);
    target.likeLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'likeLinearLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genre_select, "field 'genreLayout'", LinearLayout.class);
    target.publishLayout = Utils.findRequiredViewAsType(source, R.id.publish_layout, "field 'publishLayout'", RelativeLayout.class);
    target.commentSelLayout = Utils.findRequiredViewAsType(source, R.id.comment_sel_layout, "field 'commentSelLayout'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewline, "field 'viewLine'");
    // The view is expected to be the DonutProgress widget from the circleprogress library; any
    // other class at donut_progress makes the cast fail.
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // This lookup is split into find and then cast. The same View reference then serves three
    // uses: the typed field, the listener registration, and the copy kept for unbind(). The
    // description names both the field and the handler so a failure points at either.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIcon' and method 'onBackError'");
    // castView checks the already-found view against ImageView and reports the same field
    // description on mismatch.
    target.backIcon = Utils.castView(view, R.id.title_bar_back, "field 'backIcon'", ImageView.class);
    // Keeping this reference is what lets unbind() detach the listener below; the target field
    // alone would not survive to that point.
    backIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread processes its posted
    // re-enable. A fast double tap therefore reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the captured final target rather than this.target. The handler keeps
        // working until unbind() removes the listener, and it never sees the nulled field.
        target.onBackError();
      }
    });
    // Same find-cast-listen sequence as the back_bar view, wired to onBackNoInterenet with the
    // method name spelled as the target declares it.
    view = Utils.findRequiredView(source, R.id.back_internet, "field 'backInternet' and method 'onBackNoInterenet'");
    // Checks that back_internet is an ImageView before assigning it to the target field.
    target.backInternet = Utils.castView(view, R.id.back_internet, "field 'backInternet'", ImageView.class);
    backInternetView = view;
    // Debounced like the other back button; the two listeners share ButterKnife's debounce state,
    // so tapping both at once delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackNoInterenet();
      }
    });
    // Lookups resume after the two listener blocks. Any failure from here on leaves the back
    // listeners already attached.
    target.castAvailableLayout = Utils.findRequiredViewAsType(source, R.id.cast_available_rl, "field 'castAvailableLayout'", RelativeLayout.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'routeName'", TextView.class);
    target.geoFenceText = Utils.findRequiredViewAsType(source, R.id.geo_fence_text, "field 'geoFenceText'", TextView.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyButton'", Button.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.progressBarDetail = Utils.findRequiredViewAsType(source, R.id.progress_detail, "field 'progressBarDetail'", ProgressBar.class);
    // Last required lookup, bound as an untyped View. Once this succeeds, every field cleared in
    // unbind() has been assigned.
    target.nextSeasonOverlayView = Utils.findRequiredView(source, R.id.season_overlay_view, "field 'nextSeasonOverlayView'");
  }

  /**
   * Releases the binding so the target no longer holds view references, and it can outlive the
   * view hierarchy without keeping it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below can still reach
    // it.
    DetailPageHelperOld target = this.target;
    // A second call finds target already null and throws. Callers must invoke unbind() exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding reads as released even if a later step were
    // to throw.
    this.target = null;

    // Each field set in the constructor is reset to null in the same order. Target code that
    // touches these views after unbind() gets null and must guard for it.
    target.saveTextView = null;
    target.recentRecyclerView = null;
    target.videoTextTitle = null;
    target.videoTextDescription = null;
    target.videoImage = null;
    target.writeComment = null;
    target.sendCommentBtn = null;
    target.scrollView = null;
    target.scrollViewReply = null;
    target.chatRelative = null;
    target.favouriteStatus = null;
    target.shareIntent = null;
    target.playButton = null;
    target.seasonText = null;
    target.seasons = null;
    target.seasonsValue = null;
    target.postCommentLayout = null;
    target.relatedVideoSection = null;
    target.favouriteShareSection = null;
    target.genreName = null;
    target.tvCategoryType = null;
    target.tvCommentsCounts = null;
    target.tvRecentName = null;
    target.liveLinearLayout = null;
    target.bulletTextView = null;
    target.replySendImage = null;
    target.commentsRecycler = null;
    target.emptyCommentsText = null;
    target.mRelatedEpisodeProgressBar = null;
    target.replyLayout = null;
    target.commentSlideLayout = null;
    target.replyComment = null;
    target.commentDate = null;
    target.commentName = null;
    target.commentMessage = null;
    target.commentUserPic = null;
    target.commentUserImage = null;
    target.publishValue = null;
    target.viewsValue = null;
    target.viewLayout = null;
    target.profileReplyImage = null;
    target.closeReply = null;
    target.likeLayout = null;
    target.dislikeLayout = null;
    target.likeButton = null;
    target.dislikeBtn = null;
    target.tvLikeCount = null;
    target.tvDislikeCount = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.noVideoImage = null;
    target.messageError = null;
    target.starring = null;
    target.descStaring = null;
    target.premiumText = null;
    target.liveTimerLinearLayout = null;
    target.llTimerDay = null;
    target.llTimerHours = null;
    target.llTimerMins = null;
    target.llTimerSecs = null;
    target.tvTimerDay = null;
    target.tvTimerHours = null;
    target.tvTimerMins = null;
    target.tvTimerSecs = null;
    target.commentsLoader = null;
    target.commentLayout = null;
    target.replyLoader = null;
    target.replyLoadMore = null;
    target.backButton = null;
    target.mShimmer = null;
    target.saveLayout = null;
    target.playlistLayout = null;
    target.chatLayout = null;
    target.saveIcon = null;
    target.likeLinearLayout = null;
    target.genreLayout = null;
    target.publishLayout = null;
    target.commentSelLayout = null;
    target.viewLine = null;
    target.donutProgress = null;
    target.progressLayout = null;
    // Only the typed fields are cleared here; the listeners on these views are removed separately
    // below through the stored View copies.
    target.backIcon = null;
    target.backInternet = null;
    target.castAvailableLayout = null;
    target.routeName = null;
    target.geoFenceText = null;
    target.buyButton = null;
    target.parentLayout = null;
    target.progressBarDetail = null;
    target.nextSeasonOverlayView = null;

    // Removes the anonymous listener, which holds a reference to the target. Without this, the
    // view would keep the target reachable and could still call onBackError after unbind.
    backIconView.setOnClickListener(null);
    backIconView = null;
    // Same detach for the back_internet view. These references are non-null here because a
    // successful constructor always assigned both.
    backInternetView.setOnClickListener(null);
    backInternetView = null;
  }
}
