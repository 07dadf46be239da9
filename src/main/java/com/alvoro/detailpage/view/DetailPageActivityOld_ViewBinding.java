/*
 * Wires the clickable views of DetailPageActivityOld's layout on top of the bindings made by its
 * helper superclass. The constructor lets the superclass bind first. Then, for each id, it finds
 * the required view under the source view, keeps it in a field and attaches a debounced click
 * listener. Most listeners call a method on the activity. Others work on its fields directly:
 * login state, the favourite flag, the video id, the season list and the flags that track whether
 * the reply and comment panels are open. unbind removes every listener and reference and then
 * unbinds the superclass, and it can run only once per binding.
 */
package com.alvoro.detailpage.view;

import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.playlist.view.DialogPlayList;
import com.alvoro.views.LoadingProgressDialog;

public class DetailPageActivityOld_ViewBinding extends DetailPageHelperOld_ViewBinding {
   /**
    * Holds the bound activity from construction until unbind, which treats null as already
    * cleared.
    */
   public DetailPageActivityOld target;
   /**
    * Each view field keeps its view so that unbind can detach the listener and drop the reference.
    */
   public View viewPlayButton;
   public View viewBackButton;
   public View viewFavouriteLayout;
   public View viewPlaylistLayout;
   public View viewChatLayout;
   public View viewLike;
   public View viewUnlike;
   public View viewReplySend;
   public View viewTitleBarClose;
   public View viewRetryButton;
   public View viewButtonRetry;
   public View viewSeason;
   public View viewCommentSelLayout;
   public View viewCommentClose;

   @UiThread
   public DetailPageActivityOld_ViewBinding(DetailPageActivityOld activity) {
      // Uses the window's decor view as the root, so ids are searched across the whole activity
      // window.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public DetailPageActivityOld_ViewBinding(final DetailPageActivityOld activity, View source) {
      super(activity, source);
      this.target = activity;
      // findRequiredView fails when the id is absent from the layout, and the quoted text names
      // this binding in that failure message.
      View view = Utils.findRequiredView(source, R.id.play_button, "method 'OnPlayClick'");
      this.viewPlayButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.OnPlayClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
      this.viewBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // The description names backClick, but the click finishes through
            // supportFinishAfterTransition, which lets any shared-element return transition run
            // before the activity closes.
            activity.supportFinishAfterTransition();
         }
      });
      view = Utils.findRequiredView(source, R.id.favourite_layout, "method 'onClickFavourite'");
      this.viewFavouriteLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Guests are sent to login. For a signed-in user, isFavourite 0 sends an add request
            // for videoId and any other value sends a remove request.
            if (activity.isLoggedIn) {
               if (activity.isFavourite == 0) {
                  activity.favouritePresenter.addToFavouriteApiRequest(activity, activity.videoId);
               } else {
                  activity.favouritePresenter.removeFromFavouriteApiRequest(activity, activity.videoId);
               }
            } else {
               activity.redirectToLogin();
            }

         }
      });
      view = Utils.findRequiredView(source, R.id.playlist_layout, "method 'onAddToPlayList'");
      this.viewPlaylistLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            if (activity.isLoggedIn) {
               // The progress dialog is handed to DialogPlayList and shown after it, so it sits on
               // top, with dimming turned off. The video id is passed as text.
               LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
               DialogPlayList playListDialog = new DialogPlayList(activity, activity, String.valueOf(activity.videoId), progressDialog);
               progressDialog.setDimDialog(false);
               playListDialog.show();
               progressDialog.showProgress();
            } else {
               activity.redirectToLogin();
            }

         }
      });
      view = Utils.findRequiredView(source, R.id.chat_layout, "method 'onChatIconClick'");
      this.viewChatLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Slides the reply panel up from scrollView and sets isShowingReply to record that the
            // panel is open.
            com.alvoro.app.Utils.slideUp(activity.chatRelative, activity.scrollView);
            activity.isShowingReply = true;
         }
      });
      view = Utils.findRequiredView(source, R.id.ll_like, "method 'likeVideo'");
      this.viewLike = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.likeVideo();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_unlike, "method 'unLikeVideo'");
      this.viewUnlike = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.unLikeVideo();
         }
      });
      view = Utils.findRequiredView(source, R.id.reply_send_btn, "method 'onSendReply'");
      this.viewReplySend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.onSendReply();
         }
      });
      view = Utils.findRequiredView(source, R.id.title_bar_close, "method 'OnReplyClose'");
      this.viewTitleBarClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.OnReplyClose();
         }
      });
      view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
      this.viewRetryButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.retryInternet();
         }
      });
      view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
      this.viewButtonRetry = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.retryApi();
         }
      });
      view = Utils.findRequiredView(source, R.id.season, "method 'onSeasonChanged'");
      this.viewSeason = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Titles are built in seasonsList order so the position given to
            // OldDetailSeasonItemClickListener indexes the same list. An empty list gives an empty popup.
            String[] titles = new String[activity.seasonsList.size()];

            for(int i = 0; i < activity.seasonsList.size(); ++i) {
               titles[i] = activity.seasonsList.get(i).getTitle();
            }

            ListPopupWindow popupWindow = new ListPopupWindow(activity);
            ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.popup_menu_season, R.id.details, titles);
            popupWindow.setContentWidth(com.alvoro.app.Utils.measureContentWidth(adapter, activity));
            // 0 dp converts to 0 px on any density, so the
            // popup sits right at the anchor's edge.
            float verticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, activity.getResources().getDisplayMetrics());
            popupWindow.setAdapter(adapter);
            popupWindow.setVerticalOffset((int)verticalOffset);
            popupWindow.setAnchorView(activity.seasons);
            // Modal makes the popup take focus and close on an outside touch. The listener is also
            // given the popup so it can close it after a row is chosen.
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new OldDetailSeasonItemClickListener(activity, popupWindow));
            popupWindow.show();
         }
      });
      view = Utils.findRequiredView(source, R.id.comment_sel_layout, "method 'onCommentSelected'");
      this.viewCommentSelLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Opens the comment panel, records it with isShowingComments and focuses writeComment.
            // The keyboard is requested only when the "logged_in" preference is true, and that
            // preference counts as false when unset.
            com.alvoro.app.Utils.slideUp(activity.commentSlideLayout, activity.scrollView);
            activity.isShowingComments = true;
            activity.writeComment.setFocusableInTouchMode(true);
            activity.writeComment.requestFocus();
            if (AppController.getBooleanPreference("logged_in", false)) {
               ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.writeComment, 1);
            }

         }
      });
      view = Utils.findRequiredView(source, R.id.comment_close_iv, "method 'onCommentSectionClose'");
      this.viewCommentClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Undoes the opening steps: the scroll view is shown again, the panel slides down, the
            // flag is cleared and the keyboard is hidden.
            activity.scrollView.setVisibility(View.VISIBLE);
            com.alvoro.app.Utils.slideDown(activity.commentSlideLayout);
            activity.isShowingComments = false;
            com.alvoro.app.Utils.hideSoftKeyboard(activity);
         }
      });
   }

   @Override
   public void unbind() {
      // target is null only after an earlier unbind, so a second call throws here rather than
      // failing on the nulled view fields.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Each listener is removed before its field is nulled, since the field is the only handle
         // left to the view.
         this.target = null;
         this.viewPlayButton.setOnClickListener(null);
         this.viewPlayButton = null;
         this.viewBackButton.setOnClickListener(null);
         this.viewBackButton = null;
         this.viewFavouriteLayout.setOnClickListener(null);
         this.viewFavouriteLayout = null;
         this.viewPlaylistLayout.setOnClickListener(null);
         this.viewPlaylistLayout = null;
         this.viewChatLayout.setOnClickListener(null);
         this.viewChatLayout = null;
         this.viewLike.setOnClickListener(null);
         this.viewLike = null;
         this.viewUnlike.setOnClickListener(null);
         this.viewUnlike = null;
         this.viewReplySend.setOnClickListener(null);
         this.viewReplySend = null;
         this.viewTitleBarClose.setOnClickListener(null);
         this.viewTitleBarClose = null;
         this.viewRetryButton.setOnClickListener(null);
         this.viewRetryButton = null;
         this.viewButtonRetry.setOnClickListener(null);
         this.viewButtonRetry = null;
         this.viewSeason.setOnClickListener(null);
         this.viewSeason = null;
         this.viewCommentSelLayout.setOnClickListener(null);
         this.viewCommentSelLayout = null;
         this.viewCommentClose.setOnClickListener(null);
         this.viewCommentClose = null;
         // The superclass is unbound last, after this class has released its own views.
         super.unbind();
      }
   }
}
