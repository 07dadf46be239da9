/*
 * Binds the views of the WebSeriesActivity layout onto the activity's fields, attaches five click
 * handlers, and undoes both in unbind. The constructor looks up each id under the source view, and
 * keeps every clickable view in a field of this object so unbind can later remove its listener.
 * The season handler builds a popup from the activity's seasonsList. The other handlers pass
 * straight through to activity methods. unbind works once: it clears target first, so a second
 * call finds null and throws.
 */
package com.alvoro.webseries.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Logger;

public class WebSeriesActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null is the once-only guard checked
   * at the start of unbind.
   */
  public WebSeriesActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener before dropping the
   * reference.
   */
  public View seasonView;

  public View backIconView;

  public View backButtonView;

  public View retryInternetView;

  public View retryApiView;

  @UiThread
  public WebSeriesActivity_ViewBinding(WebSeriesActivity target) {
    // Ids are searched under the activity window's decor view, so the activity's layout must
    // already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSeriesActivity_ViewBinding(final WebSeriesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type. The quoted text
    // names the field in that error.
    target.episodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.episode_recyclerView, "field 'episodeRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtGenere = Utils.findRequiredViewAsType(source, R.id.txt_genere, "field 'txtGenere'", TextView.class);
    target.txtGeneretype = Utils.findRequiredViewAsType(source, R.id.txt_genere_type, "field 'txtGeneretype'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The season view is looked up once, then used three ways: cast into txtSeason, kept for
    // unbind, and given the popup listener.
    view = Utils.findRequiredView(source, R.id.season, "field 'txtSeason' and method 'onSeasonChanged'");
    target.txtSeason = Utils.castView(view, R.id.season, "field 'txtSeason'", TextView.class);
    seasonView = view;
    // Butterknife's debouncing listener ignores a click that follows another too quickly, so a
    // double tap opens a single popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The popup only opens when the connection check passes. Offline, a long message is shown
        // instead and nothing else changes.
        if (com.alvoro.app.Utils.checkNetConnection(target)) {
          // Show the season titles in a popup anchored to the season label
          final String[] seasonTitles = new String[target.seasonsList.size()];
          // Titles are copied in seasonsList order, so popup row i matches seasonsList index i. An
          // empty list gives an empty popup.
          for (int i = 0; i < target.seasonsList.size(); i++) {
            seasonTitles[i] = target.seasonsList.get(i).getTitle();
          }
          ArrayAdapter<String> adapter = new ArrayAdapter<>(target, R.layout.popup_menu_season, R.id.details, seasonTitles);
          final ListPopupWindow window = new ListPopupWindow(target);
          // The width is set to the measured content width rather than the anchor's width, so long
          // season titles are not cut off.
          window.setContentWidth(com.alvoro.app.Utils.measureContentWidth(adapter, target));
          // Converts 0 dip to pixels, which is 0 at any density, so the popup sits directly under
          // the anchor.
          float verticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, target.getResources().getDisplayMetrics());
          window.setAdapter(adapter);
          window.setVerticalOffset((int) verticalOffset);
          window.setAnchorView(target.txtSeason);
          // A modal ListPopupWindow takes focus, and a touch outside it dismisses the popup
          // instead of reaching the views below.
          window.setModal(true);
          // A pick relabels the button and loads that season's episodes from page 1.
          window.setOnItemClickListener(new SeasonAdapterOnItemClickListener(target, window));
          window.show();
        } else {
          Logger.showLongMessage(target, target.getString(R.string.check_internet));
        }
      }
    });
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.title_description, "field 'txtDescription'", TextView.class);
    target.txtStarringdesc = Utils.findRequiredViewAsType(source, R.id.desc_starring, "field 'txtStarringdesc'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.txtPublishValue = Utils.findRequiredViewAsType(source, R.id.publish_value, "field 'txtPublishValue'", TextView.class);
    target.txtEpisode = Utils.findRequiredViewAsType(source, R.id.episode_txt, "field 'txtEpisode'", TextView.class);
    target.titlestarring = Utils.findRequiredViewAsType(source, R.id.title_starring, "field 'titlestarring'", TextView.class);
    target.seriesImageview = Utils.findRequiredViewAsType(source, R.id.series_imageview, "field 'seriesImageview'", ImageView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // The title-bar back icon is bound both as a field and as a click target that runs the
    // activity's normal back handling.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIcon' and method 'onBackPress'");
    target.backIcon = Utils.castView(view, R.id.title_bar_back, "field 'backIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.rootLay = Utils.findRequiredViewAsType(source, R.id.root_Lay, "field 'rootLay'", ConstraintLayout.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.backInternet = Utils.findRequiredViewAsType(source, R.id.back_internet, "field 'backInternet'", ImageView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mEpisodesLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'mEpisodesLoader'", ProgressBar.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyViewTitleBarBack = Utils.findRequiredViewAsType(source, R.id.emptytitle_bar_back, "field 'emptyViewTitleBarBack'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    // back_button is bound only for its click. It finishes the activity through
    // supportFinishAfterTransition, so a shared-element return transition can run first.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.supportFinishAfterTransition();
      }
    });
    // retry_button leads to retryInternet and button_retry leads to retryApi. The two ids are easy
    // to swap when editing the layout.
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
    WebSeriesActivity target = this.target;
    // Reading target into a local and nulling the field before clearing makes any repeated call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbinding.
    target.episodeRecyclerView = null;
    target.txtTitle = null;
    target.txtGenere = null;
    target.txtGeneretype = null;
    target.scrollView = null;
    target.txtSeason = null;
    target.txtDescription = null;
    target.txtStarringdesc = null;
    target.shareLayout = null;
    target.txtPublishValue = null;
    target.txtEpisode = null;
    target.titlestarring = null;
    target.seriesImageview = null;
    target.mShimmer = null;
    target.backIcon = null;
    target.rootLay = null;
    target.noInternet = null;
    target.backInternet = null;
    target.errorMessage = null;
    target.mEpisodesLoader = null;
    target.emptyView = null;
    target.emptyViewTitleBarBack = null;
    target.emptyMessage = null;

    // Each listener captures target, so removing it keeps the views from reaching the activity
    // after unbind.
    seasonView.setOnClickListener(null);
    seasonView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;
  }
}
