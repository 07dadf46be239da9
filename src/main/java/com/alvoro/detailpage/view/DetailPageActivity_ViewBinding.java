/*
 * Wires the clickable views of DetailPageActivity's layout after its helper superclass has bound
 * its own. For each id, the constructor finds the required view under the source view, stores it
 * in a field and attaches a debounced click listener. The trailer and back buttons, the top and
 * bottom play and start-over buttons, and both retry buttons forward to activity methods. The
 * favourite, add-to-list and season listeners work on activity fields themselves. unbind detaches
 * every listener, clears every field and then unbinds the superclass, and a binding can be unbound
 * only once.
 */
package com.alvoro.detailpage.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.ListPopupWindow;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;
import com.alvoro.playlist.view.DialogPlayList;
import com.alvoro.views.LoadingProgressDialog;

public class DetailPageActivity_ViewBinding extends DetailPageHelper_ViewBinding {
   /**
    * Set in the constructor and cleared by unbind, which uses null to detect that it already ran.
    */
   public DetailPageActivity target;
   /**
    * View fields exist so unbind can detach each listener, and they are null after unbind.
    */
   public View viewTrailerButton;
   public View viewBackButton;
   public View viewPlayButton;
   public View viewStartOverButton;
   public View viewPlayBottomButton;
   public View viewStartOverBottomButton;
   public View viewFavourite;
   public View viewAddToListButton;
   public View viewSeason;
   public View viewRetryButton;
   public View viewButtonRetry;

   @UiThread
   public DetailPageActivity_ViewBinding(DetailPageActivity activity) {
      // Binds against the decor view, so ids are searched across the whole window.
      this(activity, activity.getWindow().getDecorView());
   }

   @UiThread
   public DetailPageActivity_ViewBinding(final DetailPageActivity activity, View source) {
      // The superclass binds first, so the helper's views are in place before these listeners are
      // attached.
      super(activity, source);
      this.target = activity;
      // findRequiredView fails with the quoted text in its message when the layout lacks the id.
      View view = Utils.findRequiredView(source, R.id.button_trailer, "method 'playTrailer'");
      this.viewTrailerButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.playTrailer();
         }
      });
      view = Utils.findRequiredView(source, R.id.back_button, "method 'btnBackAction'");
      this.viewBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Unlike the older detail binding, the back button here goes through the activity's
            // btnBackAction.
            activity.btnBackAction();
         }
      });
      view = Utils.findRequiredView(source, R.id.button_startover, "method 'OnStartOver'");
      this.viewStartOverButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.OnStartOver();
         }
      });
      // The top and bottom play buttons call separate methods, OnPlayClick and OnPlayClickBottom,
      // and the start-over pair is split the same way.
      view = Utils.findRequiredView(source, R.id.button_play, "method 'OnPlayClick'");
      this.viewPlayButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.OnPlayClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.button_startover_bottom, "method 'startOverBottom'");
      this.viewStartOverBottomButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.startOverBottom();
         }
      });
      view = Utils.findRequiredView(source, R.id.button_play_bottom, "method 'OnPlayClickBottom'");
      this.viewPlayBottomButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            activity.OnPlayClickBottom();
         }
      });
      view = Utils.findRequiredView(source, R.id.favourite, "method 'onClickFavourite'");
      this.viewFavourite = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Guests are sent to login. Otherwise isFavourite 0 adds and any other value removes.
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
      view = Utils.findRequiredView(source, R.id.add_to_list_btn, "method 'onAddToPlayList'");
      this.viewAddToListButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            if (activity.isLoggedIn) {
               // The progress dialog goes into DialogPlayList and is shown after it, so it appears
               // over the playlist dialog. Dimming is off so the screen is not darkened twice. The
               // item key is the video id, as text.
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
      view = Utils.findRequiredView(source, R.id.season, "method 'onSeasonChanged'");
      this.viewSeason = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // Titles follow seasonsList order so the row position that DetailSeasonItemClickListener
            // receives indexes the same list. An empty list gives an empty popup.
            String[] titles = new String[activity.seasonsList.size()];

            for(int i = 0; i < activity.seasonsList.size(); ++i) {
               titles[i] = activity.seasonsList.get(i).getTitle();
            }

            ListPopupWindow popupWindow = new ListPopupWindow(activity);
            ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.popup_menu_season, R.id.details, titles);
            popupWindow.setContentWidth(com.alvoro.app.Utils.measureContentWidth(adapter, activity));
            // 0 dp is 0 px at every density, so the popup opens flush
            // with the anchor.
            float verticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, activity.getResources().getDisplayMetrics());
            popupWindow.setAdapter(adapter);
            popupWindow.setVerticalOffset((int)verticalOffset);
            popupWindow.setAnchorView(activity.seasons);
            // Modal makes the popup take focus and close on an outside touch. The listener is
            // given the popup so it can close it after a row is chosen.
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new DetailSeasonItemClickListener(activity, popupWindow));
            popupWindow.show();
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
   }

   @Override
   public void unbind() {
      // target is null only after an earlier unbind, so a repeat call throws instead of failing on
      // the nulled fields.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Listeners are removed before the fields holding their views are nulled, and the
         // superclass is unbound last.
         this.target = null;
         this.viewTrailerButton.setOnClickListener(null);
         this.viewTrailerButton = null;
         this.viewBackButton.setOnClickListener(null);
         this.viewBackButton = null;
         this.viewStartOverButton.setOnClickListener(null);
         this.viewStartOverButton = null;
         this.viewPlayButton.setOnClickListener(null);
         this.viewPlayButton = null;
         this.viewStartOverBottomButton.setOnClickListener(null);
         this.viewStartOverBottomButton = null;
         this.viewPlayBottomButton.setOnClickListener(null);
         this.viewPlayBottomButton = null;
         this.viewFavourite.setOnClickListener(null);
         this.viewFavourite = null;
         this.viewAddToListButton.setOnClickListener(null);
         this.viewAddToListButton = null;
         this.viewSeason.setOnClickListener(null);
         this.viewSeason = null;
         this.viewRetryButton.setOnClickListener(null);
         this.viewRetryButton = null;
         this.viewButtonRetry.setOnClickListener(null);
         this.viewButtonRetry = null;
         super.unbind();
      }
   }
}
