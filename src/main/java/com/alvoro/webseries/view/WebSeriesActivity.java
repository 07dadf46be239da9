/*
 * Shows one web series. onCreate reads the "type" extra, starts a shimmer and asks the presenter
 * for the detail, and onWebSeriesDetailSuccess then fills in the header, the first page of
 * episodes, the seasons and the share link. Episodes are paged using mCurrentPage, mLastPage and
 * the mIsStillLoading guard: scrolling to the bottom, or picking a season in
 * SeasonAdapterOnItemClickListener, calls onSeasonSelection. onSeasonListSuccess replaces the list
 * on page 1 and appends on later pages. Failures hide the loaders and show retry views that
 * request the detail again, and tapping an episode opens DetailPageActivity.
 */
package com.alvoro.webseries.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.alvoro.BuildConfig;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.relatedvideos.view.RelatedVideoView;
import com.alvoro.webseries.presenter.EpisodesAdapter;
import com.alvoro.webseries.presenter.WebSeriesDetailPresenter;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class WebSeriesActivity extends AppCompatActivity implements IWebseriesDetailView,
        RelatedVideoView, EpisodesAdapter.IEpisodeSelectedListener {

    public String categoryType;
    /**
     * Stays null until the Firebase short-link task succeeds; the share button does nothing while
     * it is null.
     */
    public Uri shortLink;
    public WebSeriesDetailPresenter webSeriesDetailPresenter;
    /**
     * Set just before a page request and cleared by the success and failure callbacks, so repeated
     * scroll events cannot send a second request while one is pending.
     */
    public boolean mIsStillLoading = false;
    /**
     * mCurrentPage is the next page to request (the server's current page + 1), and paging stops
     * once it exceeds mLastPage. Example: a response for page 2 of 3 sets mCurrentPage to 3, which
     * is still at most 3, so one more page is fetched. After page 3 it becomes 4 and paging stops.
     */
    public int mCurrentPage, mLastPage, webSeriesSeasonId;
    public EpisodesAdapter episodesAdapter;
    public String language;
    /**
     * Id of the first listed episode. It is sent with each season request, and season picks are
     * ignored while it is empty.
     */
    public String firstEpisodeId = "";
    public String title = "";
    /**
     * Shared with the current EpisodesAdapter. Responses change this list in place, so
     * notifyDataSetChanged is enough to show appended pages.
     */
    public List<HomePageData> relatedList;
    /**
     * Filled from the detail response. The season popup listener indexes it by the clicked
     * position.
     */
    public List<HomePageData> seasonsList = new ArrayList<>();

    @BindView(R.id.series_imageview)
    public ImageView seriesImageview;


    @BindView(R.id.root_Lay)
    public ConstraintLayout rootLay;

    @BindView(R.id.txt_title)
    public TextView txtTitle;

    @BindView(R.id.txt_genere)
    public TextView txtGenere;

    @BindView(R.id.txt_genere_type)
    public TextView txtGeneretype;

    @BindView(R.id.title_description)
    public TextView txtDescription;

    @BindView(R.id.episode_txt)
    public TextView txtEpisode;

    @BindView(R.id.progress_loader)
    public ProgressBar mEpisodesLoader;

    @BindView(R.id.episode_recyclerView)
    public RecyclerView episodeRecyclerView;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.title_bar_back)
    public ImageView backIcon;

    @BindView(R.id.emptytitle_bar_back)
    public ImageView emptyViewTitleBarBack;

    @BindView(R.id.back_internet)
    public ImageView backInternet;

    @BindView(R.id.no_internet_view)
    public View noInternet;

    @BindView(R.id.error_message)
    public View errorMessage;

    @BindView(R.id.empty_layout)
    public View emptyView;

    @BindView(R.id.empty_message)
    public TextView emptyMessage;

    @BindView(R.id.season)
    public TextView txtSeason;

    @BindView(R.id.publish_value)
    public TextView txtPublishValue;

    @BindView(R.id.desc_starring)
    public TextView txtStarringdesc;

    @BindView(R.id.title_starring)
    public TextView titlestarring;

    @BindView(R.id.share_layout)
    public RelativeLayout shareLayout;

    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the window and views take their
        // styling from it.
        setDarkTheme();
        super.onCreate(savedInstanceState);
        // The stored language is read and applied before setContentView, so the layout inflates
        // after the locale change.
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(), this);
        setContentView(R.layout.activity_web_series);
        // The BindView fields are null until this bind runs, so it has to come after
        // setContentView and before any use of the views.
        ButterKnife.bind(this);
        this.categoryType = getIntent().getStringExtra("type");
        webSeriesDetailPresenter = new WebSeriesDetailPresenter(this);
        /*  Trigger API WebSeries Detail data */
        mShimmer.startShimmer();
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);

        /* Episode Recycler View */
        episodeRecyclerView.setAdapter(new EpisodesAdapter(this, new ArrayList<>(), this, false, ""));

        /* Scroll to the bottom loads more episodes of the selected season */
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Takes the scroll view's last child. diff is zero only when that child's bottom
                // edge meets the visible bottom. Example: a child bottom of 2400, a view height of
                // 800 and scrollY 1600 give 0.
                View v = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (v.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));
                if (diff == 0) {
                    // Requests the next page only while pages remain and no request is in flight.
                    // The page counter itself is advanced in onSeasonListSuccess.
                    if (mCurrentPage <= mLastPage && !mIsStillLoading) {
                        mIsStillLoading = true;
                        mEpisodesLoader.setVisibility(View.VISIBLE);
                        webSeriesDetailPresenter.onSeasonSelection(WebSeriesActivity.this, firstEpisodeId, String.valueOf(webSeriesSeasonId)
                                , mCurrentPage);
                    }
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shortLink != null) {
                    String appLinkString = shortLink.toString();
                    Utils.shareIntent(appLinkString, title, WebSeriesActivity.this);
                }
            }
        });
    }

    @Override
    public void onFollowSuccessPresenter(String json) throws IOException {
    }

    @Override
    public void onUnfollowSuccessPresenter(String json) throws IOException {
    }

    private void loadLocale() {
        // Falls back to "en" when no language preference is stored.
        language = AppController.getStringPreference("language", "en");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> response) {
        // Swaps the loading shimmer for the real content before filling it in.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        rootLay.setVisibility(View.VISIBLE);
        User user = response.body().getUserDetails();
        relatedList = new ArrayList<>();
        relatedList = user.getRelated().getData();

        // The header, paging, seasons and share link are filled only when the series has episodes.
        // Otherwise the empty view and back buttons are shown instead.
        if (!relatedList.isEmpty()) {
            title = user.getWebseriesInfo().getWebseriesDetail().getTitle();
            txtTitle.setText(title);
            txtDescription.setText(user.getWebseriesInfo().getWebseriesDetail().getDescription());
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
            // The total is formatted with US grouping, whatever the UI locale. Example: 1200 shows
            // as 1,200.
            txtEpisode.setText(getString(R.string.episodes) + "(" + nf.format(user.getRelated().getTotal()) + ")");
            // Same rule as the season pages: a first response for page 1 of 4 leaves mCurrentPage
            // at 2.
            mCurrentPage = user.getRelated().getCurrentPage() + 1;
            mLastPage = user.getRelated().getLastPage();


            // Descriptions longer than 200 characters are shown collapsed to three lines with a
            // read-more link.
            if (user.getWebseriesInfo().getWebseriesDetail().getDescription().length() > 200) {
                Utils.makeTextViewResizable(WebSeriesActivity.this, txtDescription, 3,
                        getString(R.string.read_more_text), true, scrollView);
            }


            // Missing genre data throws here. The genre text is then hidden and the error logged,
            // so the rest of the binding still runs.
            try {
                txtGeneretype.setText(user.getWebseriesInfo().getWebseriesDetail().getGenreData().getName());
            } catch (Exception e) {
                txtGeneretype.setVisibility(View.GONE);
                Logger.logError(e);
            }

            txtStarringdesc.setText(user.getWebseriesInfo().getWebseriesDetail().getStarring());


            // Starring text and its heading are shown or hidden together, based on the text
            // actually set.
            if (txtStarringdesc.getText().toString().isEmpty()) {
                txtStarringdesc.setVisibility(View.GONE);
                titlestarring.setVisibility(View.GONE);
            } else {
                txtStarringdesc.setVisibility(View.VISIBLE);
                titlestarring.setVisibility(View.VISIBLE);
            }



            String date = user.getWebseriesInfo().getWebseriesDetail().getCreatedAt();
            if (date != null) {
                {
        /* Getting date from server in this format 2018-07-31 11:25:31 */
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date date1;
                    try {
                        date1 = inputFormat.parse(date);
                    /* converts date to this format May 17, 2018 */
                        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                        String publishDate = outputFormat.format(date1);
                        txtPublishValue.setText(publishDate);
                    } catch (ParseException e) {
                        Logger.logError(e);
                    }
                }
            }

            /* Episode Recycler View */
            episodesAdapter = new EpisodesAdapter(this, relatedList, this, false, "");
            // Replaces the empty adapter set in onCreate. The new one shares relatedList, so later
            // appends reach it.
            episodeRecyclerView.setAdapter(episodesAdapter);
            Utils.glideLoadImage(getApplicationContext(), user.getWebseriesInfo().getWebseriesDetail().getPosterImage(), seriesImageview);

            if (!user.getSeasons().isEmpty()) {
                txtSeason.setVisibility(View.VISIBLE);
                // Clears the previous seasons first, so a retried detail load does not add
                // duplicates.
                if (!seasonsList.isEmpty()) {
                    seasonsList.clear();
                }
                // With a single season the popup arrow is removed and the label is made
                // unclickable.
                if (user.getSeasons().size() == 1) {
                    txtSeason.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txtSeason.setClickable(false);
                } else {
                    txtSeason.setClickable(true);
                }
                seasonsList.addAll(user.getSeasons());
                // Defaults to the first season, whose id is what scroll paging uses until another
                // season is picked.
                webSeriesSeasonId = seasonsList.get(0).getId();
                txtSeason.setText(seasonsList.get(0).getTitle());

            }

            if (!relatedList.isEmpty()) {
                txtEpisode.setVisibility(View.VISIBLE);
                // Provides the episode id required by every later season request.
                firstEpisodeId = String.valueOf(relatedList.get(0).getId());
            } else {
                txtEpisode.setVisibility(View.GONE);
            }

            // Builds the share URI from the category type and slug, then starts the asynchronous
            // short-link creation.
            Uri filmUri = Utils.createWebSeriesShareUri(categoryType, user.getWebseriesInfo().getWebseriesDetail().getSlug(), this);
            buildDeepLink(filmUri, this, user.getWebseriesInfo().getWebseriesDetail().getPosterImage(), title,
                    user.getWebseriesInfo().getWebseriesDetail().getDescription());
        } else {
            emptyView.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            emptyViewTitleBarBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        // Clears the in-flight flag and hides the footer loader before reading the body, so the
        // next scroll can request again.
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        User user = response.body().getUserDetails();
        /* First page replaces the episodes already listed */
        if (user.getSeasonRelateds().getCurrentPage() == 1) {
            relatedList.clear();
        }

        // A null body or missing season data here would throw before the flags above could be
        // reset, which is why they are reset first.
        relatedList.addAll(user.getSeasonRelateds().getData());

        if (!relatedList.isEmpty()) {
            txtEpisode.setVisibility(View.VISIBLE);
        } else {
            txtEpisode.setVisibility(View.GONE);
        }

        if (!relatedList.isEmpty()) {
            firstEpisodeId = String.valueOf(relatedList.get(0).getId());
        }

        // Same paging rule as the detail load: a response for page 1 of 2 sets mCurrentPage to 2.
        mCurrentPage = user.getSeasonRelateds().getCurrentPage() + 1;
        mLastPage = user.getSeasonRelateds().getLastPage();
        txtEpisode.setText(getString(R.string.season_episode_text, user.getSeasonRelateds().getTotal()));

        // Page 1 installs a new adapter so the list restarts at the top. Later pages only notify
        // the existing adapter about the appended items.
        if (user.getSeasonRelateds().getCurrentPage() == 1) {
            episodesAdapter = new EpisodesAdapter(this, relatedList, this, false, "");
            episodeRecyclerView.setAdapter(episodesAdapter);

        } else {
            episodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> response, String type) {

    }

    @Override
    public void onLoadMoreCategorySuccess(Response<UserResponse> response, String type) {

    }

    @Override
    public void onInternetFailure(String message) {
        // Stops every loading indicator and resets the paging flag, so a later scroll or retry can
        // send requests again.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        backInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        // Same cleanup as an internet failure, but shows the API error view with its own back
        // icon.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        mIsStillLoading = false;
        mEpisodesLoader.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a long Firebase Dynamic Link for deepLink, with Android, iOS and social preview
     * parameters, then asks Firebase to shorten it asynchronously. Only a successful task sets
     * shortLink; a failed one leaves it unchanged.
     */
    public void buildDeepLink(@NonNull Uri deepLink, Activity activity, String imageUri, String title, String desc) {
        Uri deepshareLink;

        String appCode = activity.getString(R.string.dynamic_links_domain);
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(appCode)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(BuildConfig.APPLICATION_ID).build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder(activity.getString(R.string.ios_bundle))
                                .setAppStoreId(activity.getString(R.string.ios_store_id)).build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters
                        .Builder()
                        .setTitle(title)
                        .setImageUrl(Uri.parse(imageUri))
                        .setDescription(desc)
                        .build())
                .buildDynamicLink();

        // The long link's URI is what the shortening request below receives.
        deepshareLink = dynamicLink.getUri();

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(deepshareLink)
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            shortLink = task.getResult().getShortLink();
                        }
                    }
                });
    }

    @OnClick(R.id.error_button)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);
    }

    @OnClick(R.id.internet_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        backInternet.setVisibility(View.GONE);
        webSeriesDetailPresenter.onGetWebseriesDetail(this, categoryType);
    }

    @Override
    public void onPresenterSuccess(Boolean isLoadMore, Response<VideoViewAllResponse> response) throws IOException {
        mIsStillLoading = false;
        HomePageResponse user = response.body().getUserDetails();
        if (isLoadMore) {
            if (mCurrentPage == 1) {
                relatedList.clear();
            }
            mCurrentPage = user.getCurrentPage() + 1;
            mLastPage = user.getLastPage();
            relatedList.addAll(user.getData());
            episodesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEpisodeSelected(HomePageData episode, boolean isPlayList, String playListTitle) {
        // Sends the episode id twice: as a number under the video_id string-resource key and as a
        // string under the literal "video_id" key. It also sends the playlist URL and poster.
        if (episode != null) {
            try {
                Intent i = new Intent(this, DetailPageActivity.class);
                i.putExtra(getString(R.string.video_id), episode.getId());
                i.putExtra("url", episode.getHlsPlaylistUrl());
                i.putExtra(getString(R.string.bitmap_images), episode.getPosterImage());
                i.putExtra("video_id", String.valueOf(episode.getId()));
                i.putExtra("isFromWebSeries", true);
                startActivity(i);

            } catch (Exception e) {
                // Any exception while building or starting the Intent is printed, and the tap does
                // nothing else.
                e.printStackTrace();
            }
        }
    }

    /**
     * Always applies the no-action-bar theme. It is called from onCreate before super.onCreate.
     */
    private void setDarkTheme() {
        Utils.isDarkThemeEnabled();
        setAppTheme(R.style.AppThemeNoActionBar);
    }

    public void setAppTheme(@StyleRes int resId) {
        setTheme(resId);
    }
}
