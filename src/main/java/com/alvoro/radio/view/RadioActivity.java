/*
 * Shows radio channels grouped by category, a banner for one featured channel with a favourite
 * button, and a player that opens inside the screen. onCreate binds the views, asks RadioPresenter
 * for the categories and the banner, and sets up a paged grid. The presenter answers through the
 * IRadioView callbacks, which fill liveVideosList and set the page counters. Picking a category,
 * opening the favourites tab or changing a favourite while that tab is shown restarts the list at
 * page 1 and shows the shimmer until results arrive, and scrolling to the end asks for the next
 * page. Playing a channel puts a PlayerFragmentRadio into the transaction container, and favourite
 * requests go through FavouritePresenter using videoId and isFavourite.
 */
package com.alvoro.radio.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.PlayerFragment;
import com.alsavio.PlayerFragmentRadio;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.favouriteapi.presenter.FavouritePresenter;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.livevideos.presenter.LiveAllVideosAdapter;
import com.alvoro.livevideos.presenter.LiveCategoryAdapter;
import com.alvoro.livevideos.presenter.UpcomingLiveVideosAdapter;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.radio.presenter.LiveRadioAdapter;
import com.alvoro.radio.presenter.RadioPresenter;
import com.alvoro.views.GridSpaceItemDecoration;
import com.alvoro.views.LoadingProgressDialog;
import com.roughike.bottombar.BottomBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import retrofit2.Response;

public class RadioActivity extends AppCompatActivity implements IRadioView, LiveRadioAdapter.LoadMoreListener, LiveRadioAdapter.OnPlayClicked, UpcomingLiveVideosAdapter.LoadMoreListener, PlayerFragment.SeekPercentageUpddateListener, LiveCategoryAdapter.OnCategorySelected, LiveAllVideosAdapter.OnPlayLive, IFavouriteView, IVLCVout.Callback {
    public static final String ASSET_FILENAME = "bbb.m4v";
    public static final boolean ENABLE_SUBTITLES = true;
    public static final boolean USE_TEXTURE_VIEW = false;
    public static RelativeLayout toolbarLayout;
    public static BottomBar bottomBarLayout;
    /**
     * True while the favourites tab is shown. It decides which response section onSuccessGetVideo
     * reads and which intent the see-all button sends. onClickFavouriteChannel sets it and
     * onSelectCategory clears it.
     */
    public boolean isFavClicked;
    public boolean isFullScreen;
    public int categoryCount;
    /**
     * Next page to request for the all-channels listing and onLoadMore. lastPage starts at 0, so
     * onLoadMore asks for nothing until onSuccessLoadMore sets it.
     */
    public int currentPage = 1;
    public int lastPage;
    /**
     * Next page to request for the selected category or the favourites. It is set to the server's
     * current page plus one, so a response with current 2 and last 3 leaves 3 <= 3 and allows one
     * more request. After page 3 arrives it becomes 4 and paging stops.
     */
    public int currentPageCat = 1;
    public int lastPageCat;
    /**
     * The item whose favourite state the button shows. It is set first from the banner, then by
     * every play, and the favourite success callbacks update its flag.
     */
    public HomePageData currentVideo;
    public ArrayList<String> categoryTypes;
    public String selectedCatName;
    public String categorySlug;
    public LiveRadioAdapter liveVideosAdapter;
    public int adapterPosition;
    public int favSelectedPosition;
    /**
     * Id of the selected category, passed to onLiveResult, the player fragment and the view-all
     * intent. The favourites tab passes -1 straight to the presenter and leaves this value
     * unchanged.
     */
    public int favCategoryId;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.more_videos)
    public ImageView seeAllBtn;
    public RecyclerView.LayoutManager mainVideoLayout;
    /**
     * Guards the scroll listener against repeated requests. onSuccessGetVideo and each failure
     * callback clear it.
     */
    public boolean isLoading = false;
    @BindView(R.id.live_videos_recycler)
    public RecyclerView liveVideosRecycler;
    @BindView(R.id.live_categories_recycler)
    public RecyclerView categoryRecycler;
    @BindView(R.id.category_name)
    public TextView categoryName;

    @BindView(R.id.new_videos_top)
    public RelativeLayout categoryHeading;
    @BindView(R.id.progress_loader)
    public ProgressBar progressBar;
    @BindView(R.id.favorite_channel)
    public TextView favoriteChannel;
    @BindView(R.id.rl_parent)
    public RelativeLayout parentLayout;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    public Fragment playerFrag;

    public FrameLayout transactionLayout;

    public GridLayoutManager gridLayoutManager;

    public LoadingProgressDialog loadingProgressDialog;
    /**
     * These two lists, with allVideoSections and categoryTypes, are filled together in
     * onSucessAllVideos, so the same index refers to the same section in all four.
     */
    public List<List> homeCategoryModels = new ArrayList<>();
    public List<HomeCategoryInfo> homeCategoryInfoList = new ArrayList<>();
    public List<HomeCategory> radioCategories;

    public List<HomePageResponse> allVideoSections;
    public LiveCategoryAdapter liveCategoryAdapter;
    public ArrayList<HomePageData> liveVideosList;
    public RadioPresenter livePresenter;
    /**
     * 0 means the current item is not a favourite. It decides whether the button sends an add or a
     * remove request.
     */
    public int isFavourite = 0;
    public FavouritePresenter favouritePresenter;
    /**
     * Read from the "language" preference with "en" as the default, then applied again on each
     * configuration change.
     */
    public String languageCode = "";
    public LibVLC mLibVLC = null;
    public MediaPlayer mMediaPlayer = null;

    @BindView(R.id.poster_image)
    public ImageView posterImage;

    @BindView(R.id.add_favorite_button)
    public TextView btnAddToFav;

    /**
     * Cleared on the first category response in onSuccess.
     */
    public boolean isFirstLoad = true;

    /**
     * Runs only on API 23 and above, and only when the app is not exempt from battery
     * optimization. The dialog cannot be cancelled, and its only button opens the system's battery
     * optimization settings list.
     */
    private void checkBatteryOptimization() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName);
            if (!isIgnoringBatteryOptimizations) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                builder.setCancelable(false).setPositiveButton(R.string.logout_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startActivity(intent);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onDetailClick() {
        // Closing the detail view removes the current player fragment and pops its back stack
        // entry.
        removePlayerTwice();
    }

    private void loadLocale() {
        languageCode = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout inflates after the language
        // change.
        loadLocale();
        Utils.changeLocale(languageCode, getApplicationContext(), this);
        setContentView(R.layout.fragment_radio);
        // Binding must happen before any @BindView field is used, such as toolbarTitle on the next
        // lines.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        toolbarTitle.setText(getString(R.string.str_radio));

        allVideoSections = new ArrayList<>();
        categoryTypes = new ArrayList<>();
        liveVideosList = new ArrayList<>();
        // Both presenters call back into this activity. The category and banner requests run
        // independently and return through onSuccess and onSuccessBannerData.
        livePresenter = new RadioPresenter(this);
        favouritePresenter = new FavouritePresenter(this);
        loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, true
        );
        mShimmer.startShimmer();
        livePresenter.getAllLiveCategories(this);
        livePresenter.getBannerData(this);

        transactionLayout = findViewById(R.id.transaction);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        radioCategories = new ArrayList<>();


        // The same span count goes to the layout manager and the spacing decoration, so the gaps
        // line up with the columns.
        int span = Utils.setSpanCountRadio(RadioActivity.this);
        gridLayoutManager = new GridLayoutManager(RadioActivity.this, span);
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        int verticalSpace = 0;
        liveVideosRecycler.addItemDecoration(new GridSpaceItemDecoration(span, horizontalSpace, true, verticalSpace));
        liveVideosRecycler.setLayoutManager(gridLayoutManager);
        liveVideosRecycler.setFocusable(false);
        liveVideosRecycler.setHasFixedSize(true);
        liveVideosAdapter = new LiveRadioAdapter(this, liveVideosList, this);

        liveVideosRecycler.setAdapter(liveVideosAdapter);

        liveVideosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last item is fully visible. The cast works because
                // GridLayoutManager extends LinearLayoutManager. isLoading stays true until
                // onSuccessGetVideo or a failure clears it, so repeated scroll events send only one
                // request per page. Paging stops once currentPageCat passes lastPageCat.
                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == liveVideosList.size() - 1) {
                    if (currentPageCat <= lastPageCat) {
                        if (!isLoading) {
                            isLoading = true;
                            progressBar.setVisibility(View.VISIBLE);
                            // Sends the stored slug and the favourites flag, so a later page comes
                            // from the same source as page 1.
                            livePresenter.onLiveResult(RadioActivity.this, favCategoryId, categorySlug, currentPageCat, isFavClicked);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        removePlayer();
        checkBatteryOptimization();

        // Options for LibVLC: do not drop late frames, do not skip frames, use TCP for RTSP, and
        // log verbosely.
        ArrayList<String> options = new ArrayList<>();

        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        options.add("-vvv"); // verbosity
        mLibVLC = new LibVLC(this, options);
        // The player is built on mLibVLC, and onDestroy releases the player before the library.
        mMediaPlayer = new MediaPlayer(mLibVLC);
    }

    /**
     * Plays whatever currentVideo holds, which needs onSuccessBannerData or an earlier play to
     * have set it.
     */
    @OnClick(R.id.poster_play_icon)
    public void onPlayButtonCicked() {
        onPlayLive(0, currentVideo);
    }


    /**
     * The request uses videoId and isFavourite from the last setFavouriteStatus call. The success
     * callbacks then flip isFavourite and the button text.
     */
    @OnClick(R.id.add_favorite_button)
    public void favouriteOrUnfavouriteVideos() {
        if (isFavourite == 0) {
            favouritePresenter.addToFavouriteApiRequest(this, videoId);
        } else {
            favouritePresenter.removeFromFavouriteApiRequest(this, videoId);
        }
    }


    @Override
    public void onLoadMore() {
        // With the initial values currentPage 1 and lastPage 0, this check fails, so load-more
        // stays idle until a response sets lastPage.
        if (currentPage <= lastPage) {
            livePresenter.onLiveLoadMore(this, currentPage);
        }
    }

    /**
     * Stores the played item's id in the "video_id" preference and points the favourite button at
     * it. If system auto-rotate is on, it unlocks rotation; otherwise the sensor-portrait lock
     * from onCreate remains. Any current player is removed before the new one is added.
     */
    @Override
    public void onPlayLive(int favSelectedPosition, HomePageData homePageData) {
        currentVideo = homePageData;
        this.favSelectedPosition = favSelectedPosition;
        AppController.storeStringPreferences("video_id",String.valueOf(homePageData.getId()));
        setFavouriteStatus(currentVideo);

        ArrayList<SubtitleList> subtitleLists = new ArrayList<>();
        // Reads the system auto-rotate setting, treating a missing value as off.
        final boolean autoRotationOn = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotationOn) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }


        // The old fragment is removed first, so the container holds a single player at a time.
        removePlayer();
        playerFrag = PlayerFragmentRadio.newInstance(homePageData.getHlsPlaylistUrl(), favCategoryId,
                "com.google.android.exoplayer.demo.action.VIEW",
                homePageData.getId(), homePageData.getTitle(), homePageData.getThumbnailImage(),
                "", false, homePageData.getDescription(), "",
                subtitleLists,
                true, null, "", false, "", false, false, parentLayout, homePageData.getIsFavourite());
        addFragment(playerFrag);
    }

    @Override
    public void updateSeekPercent(int seekPercent) {

    }

    public void setVideoPlayed(boolean isVideoPlayed) {

    }

    /**
     * Removes the player fragment and pops the back stack entry that addFragment added with it.
     */
    public void removePlayer() {
        if (playerFrag != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragTransaction = manager.beginTransaction();
            fragTransaction.remove(playerFrag).commit();
            manager.popBackStack();
        }
    }

    public void removePlayerTwice() {
        if (playerFrag != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragTransaction = manager.beginTransaction();
            fragTransaction.remove(playerFrag).commit();
            manager.popBackStack();
        }
    }

    @Override
    public void checkForStopPlayer() {

    }


    /**
     * Id -1 means all channels. That path pages with currentPage through getAllChannelVideos, and
     * results go to onSucessAllVideos. Any other id loads page 1 of that category through
     * onLiveResult, and results go to onSuccessGetVideo. Both paths hide the grid and show the
     * shimmer until the response arrives.
     */
    @Override
    public void onSelectCategory(int category_id, String categorySlug, String selectedCatName) {
        categoryHeading.setVisibility(View.GONE);
        isFavClicked = false;
        emptyMessage.setVisibility(View.GONE);
        favoriteChannel.setTextColor(getResources().getColor(R.color.dark_white));
        if (category_id == -1) {
            currentPage = 1;
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
            livePresenter.getAllChannelVideos(this, currentPage);
            liveVideosRecycler.setVisibility(View.GONE);
        } else {
            this.currentPage = 1;
            this.currentPageCat = 1;
            // The first request sends an empty slug. The given slug is stored below and used by
            // later pages from the scroll listener and by the view-all screen.
            livePresenter.onLiveResult(this, category_id, "", 1, isFavClicked);
            this.favCategoryId = category_id;
            this.selectedCatName = selectedCatName;
            this.categorySlug = categorySlug;
            liveVideosRecycler.setVisibility(View.GONE);
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
        }
    }


    /**
     * Replaces whatever is in the transaction container, using a fade and a back stack entry so
     * removePlayer's popBackStack can undo it.
     */
    public void addFragment(Fragment frag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = manager.beginTransaction();

        fragTransaction.replace(R.id.transaction, frag, getResources().getString(R.string.fragment)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();


    }

    /**
     * Shows the server's message and marks currentVideo as a favourite. If the favourites tab is
     * open, it reloads that list from page 1 so the new entry appears.
     */
    @Override
    public void onAddToFavouriteSuccess(boolean isAdded, retrofit2.Response<UserResponse> response, int favCategoryId) throws IOException {
        Logger.showShortMessage(this, response.body().getMessage());
        btnAddToFav.setText(getString(R.string.remove_from_favourite));
        currentVideo.setIsFavourite(1);
        if (isFavClicked) {
            livePresenter.onLiveResult(this, -1, "", 1, true);
            this.currentPageCat = 1;
            this.selectedCatName = getString(R.string.favourite_radios);
            this.categorySlug = "";
            categoryHeading.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.GONE);
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
        }
        isFavourite = 1;
    }

    /**
     * Mirrors the add callback. If the favourites tab is open, it reloads from page 1 so the
     * removed channel drops out of the list.
     */
    @Override
    public void onRemoveFromFavouriteSuccess(boolean isRemoved, retrofit2.Response<UserResponse> response, int favCategoryId) throws IOException {
        Logger.showShortMessage(this, response.body().getMessage());
        btnAddToFav.setText(getString(R.string.add_to_favourite));
        currentVideo.setIsFavourite(0);
        if (isFavClicked) {
            livePresenter.onLiveResult(this, -1, "", 1, true);
            this.currentPageCat = 1;
            this.selectedCatName = getString(R.string.favourite_radios);
            this.categorySlug = "";
            categoryHeading.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.GONE);
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
        }
        isFavourite = 0;
    }

    /**
     * Id of the item the favourite button acts on, set in setFavouriteStatus.
     */
    public int videoId;

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    /**
     * Highlights the favourites label, loads favourites page 1 with id -1 and the favourites flag
     * set, and clears the category row's selection. liveCategoryAdapter is created in onSuccess,
     * so this needs the categories to have loaded.
     */
    @OnClick(R.id.favorite_channel)
    public void onClickFavouriteChannel() {
        favoriteChannel.setTextColor(getResources().getColor(R.color.colorPrimary));
        isFavClicked = true;
        livePresenter.onLiveResult(this, -1, "", 1, true);
        this.currentPageCat = 1;
        this.selectedCatName = getString(R.string.favourite_radios);
        this.categorySlug = "";
        categoryHeading.setVisibility(View.GONE);
        liveVideosRecycler.setVisibility(View.GONE);
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        liveCategoryAdapter.resetSelection();
    }

    /**
     * Handles a page of channels for a category or for the favourites. Counters are reset to 1
     * before each first-page request, so currentPageCat == 1 marks a fresh list that is cleared
     * and scrolled to the top. Later pages are appended instead.
     */
    @Override
    public void onSuccessGetVideo(boolean isVideoPresent, Response<UserResponse> response) {
        User userResponse = response.body().getUserDetails();
        favoriteChannel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mShimmer.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        categoryHeading.setVisibility(View.VISIBLE);
        if (currentPageCat == 1) {
            liveVideosList.clear();
            liveVideosRecycler.smoothScrollToPosition(0);
        }
        int total = 0;
        // Favourites and categories come back in different response sections, chosen by the same
        // flag that was sent with the request.
        if (isFavClicked) {
            currentPageCat = userResponse.getFavRadioLive().getCurrentPage() + 1;
            lastPageCat = userResponse.getFavRadioLive().getLastPage();
            liveVideosList.addAll(userResponse.getFavRadioLive().getData());
            total = userResponse.getFavRadioLive().getTotal();
        } else {
            currentPageCat = userResponse.getCurrentLiveRadios().getCurrentPage() + 1;
            lastPageCat = userResponse.getCurrentLiveRadios().getLastPage();
            liveVideosList.addAll(userResponse.getCurrentLiveRadios().getData());
            total = userResponse.getCurrentLiveRadios().getTotal();
        }
        categoryName.setText(selectedCatName);
        // The see-all button appears only when the source reports at least 4 items. A total of 3
        // hides it.
        if (total >= 4) {
            seeAllBtn.setVisibility(View.VISIBLE);
        } else {
            seeAllBtn.setVisibility(View.GONE);
        }
        isLoading = false;

        // The listener is set again on every response. It reads the fields when clicked, so it
        // follows the current tab and category. Favourites open the view-all screen with the
        // favourites flag, and categories open it for result 101 with their id and slug.
        seeAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFavClicked) {
                    Intent intent = new Intent(RadioActivity.this, RadioViewAllActivity.class);
                    intent.putExtra("title", "Favorite Channel");
                    intent.putExtra("isFav", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RadioActivity.this, RadioViewAllActivity.class);
                    intent.putExtra("title", selectedCatName);
                    intent.putExtra("id", favCategoryId);
                    intent.putExtra("slug", categorySlug);
                    startActivityForResult(intent, 101);
                }
                removePlayer();
            }
        });

        // An empty list shows the no-favourite-channels message and hides the grid. Otherwise the
        // adapter is refreshed and given the total count.
        if (liveVideosList.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(getString(R.string.str_no_channel_added_to_fav));

        } else {
            emptyMessage.setVisibility(View.GONE);
            if (!liveVideosList.isEmpty()) {
                liveVideosRecycler.setVisibility(View.VISIBLE);
                liveVideosAdapter.notifyDataSetChanged();
                liveVideosAdapter.getTotalCount(total);
                return;
            }
        }
        liveVideosRecycler.setVisibility(View.GONE);
    }

    /**
     * Appends the received categories, builds the horizontal category row and loads page
     * currentPage of the first category. The first category also becomes the selected one. get(0)
     * requires the response to hold at least one category.
     */
    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> response) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        User userResponse = response.body().getUserDetails();
        radioCategories.addAll(userResponse.getRadioCategories());
        liveCategoryAdapter = new LiveCategoryAdapter(this, radioCategories,this);
        mainVideoLayout = new LinearLayoutManager(RadioActivity.this, RecyclerView.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(mainVideoLayout);
        categoryRecycler.setAdapter(liveCategoryAdapter);
        livePresenter.onLiveResult(this, userResponse.getRadioCategories().get(0).getId(), categorySlug, currentPage, false);
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        this.favCategoryId = userResponse.getRadioCategories().get(0).getId();
        this.selectedCatName = userResponse.getRadioCategories().get(0).getTitle();
        liveVideosRecycler.setVisibility(View.VISIBLE);
        favoriteChannel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        // Clearing isLoading lets the next scroll to the end retry the request.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        Logger.showShortMessage(getApplicationContext(), message);
    }

    /**
     * Shows the no-internet view, whose retry button calls retryInternet.
     */
    @Override
    public void onInternetFailure(String message) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();
    }

    /**
     * Only updates the load-more page counters from the upcoming-videos section and adds no items
     * to any list.
     */
    @Override
    public void onSuccessLoadMore(boolean isSuccess, Response<UserResponse> response) throws IOException {
        User userResponse = response.body().getUserDetails();
        HomePageResponse upcomingLiveVideosResponse = userResponse.getUpcomingLiveVideos();
        currentPage = upcomingLiveVideosResponse.getCurrentPage() + 1;
        lastPage = upcomingLiveVideosResponse.getLastPage();
    }

    /**
     * For the all-channels listing, page 1 rebuilds the four section lists from scratch and
     * requests nothing further. Later pages append, then request the next page while categoryCount
     * >= currentPage and currentPage < 5. Example: a page 2 response raises currentPage to 3, and
     * with categoryCount 6 page 3 is requested. After page 4, currentPage is 5 and the chain
     * stops.
     */
    @Override
    public void onSucessAllVideos(boolean isSuccess, Response<UserResponse> response) {
        User userResponse = response.body().getUserDetails();
        categoryCount = response.body().getUserDetails().getLiveCategoryCount();
        progressBar.setVisibility(View.GONE);
        mShimmer.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        List<HomePageResponse> responses = userResponse.getRadioCategoryVideos();
        if (currentPage == 1) {
            allVideoSections.clear();
            categoryTypes.clear();
            homeCategoryModels.clear();
            homeCategoryInfoList.clear();
            if (responses != null) {
                for (int i = 0; i < responses.size(); i++) {
                    // Only sections with data go into the four lists, so one index reads them all.
                    if (userResponse.getRadioCategoryVideos().get(i).getData().size() >= 1) {
                        allVideoSections.add(userResponse.getRadioCategoryVideos().get(i));
                        categoryTypes.add(userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                        homeCategoryModels.add(userResponse.getRadioCategoryVideos().get(i).getData());
                        // The stored page is the section's current page plus one, the next page to
                        // fetch for that section.
                        final HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(userResponse.getRadioCategoryVideos().get(i).getTotal(), userResponse.getRadioCategoryVideos().get(i).getCurrentPage() + 1, userResponse.getRadioCategoryVideos().get(i).getLastPage(), userResponse.getRadioCategoryVideos().get(i).getCategoryName(), userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                        homeCategoryInfoList.add(homeCategoryInfo);
                    }
                }
            }
        } else {
            if (responses != null) {
                for (int i = 0; i < responses.size(); i++) {
                    if (userResponse.getRadioCategoryVideos().get(i).getData().size() >= 1) {
                        allVideoSections.add(userResponse.getRadioCategoryVideos().get(i));
                        categoryTypes.add(userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                        homeCategoryModels.add(userResponse.getRadioCategoryVideos().get(i).getData());
                        final HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(userResponse.getRadioCategoryVideos().get(i).getTotal(), userResponse.getRadioCategoryVideos().get(i).getCurrentPage() + 1, userResponse.getRadioCategoryVideos().get(i).getLastPage(), userResponse.getRadioCategoryVideos().get(i).getCategoryName(), userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                        homeCategoryInfoList.add(homeCategoryInfo);
                    }
                }
            }
            isLoading = false;
            // currentPage is raised only here, after the append, so the next request asks for the
            // following page.
            currentPage += 1;
            if (categoryCount >= currentPage) {
                if (currentPage < 5) {
                    livePresenter.getAllChannelVideos(this, currentPage);
                }
            }
        }
    }

    /**
     * The first banner item becomes currentVideo, and the favourite button is shown and set from
     * it.
     */
    @Override
    public void onSuccessBannerData(boolean isSuccess, Response<UserResponse> response) {
        User userResponse = response.body().getUserDetails();
        currentVideo = userResponse.getCurrentRadioBannerVideos().get(0);
        btnAddToFav.setVisibility(View.VISIBLE);
        setPosterImage(currentVideo);
    }

    /**
     * Copies the item's favourite flag and id into isFavourite and videoId, which the favourite
     * button's click handler uses, and sets the button text to match.
     */
    public void setFavouriteStatus(HomePageData homePageData) {
        isFavourite = homePageData.getIsFavourite();
        videoId = homePageData.getId();
        btnAddToFav.setText(isFavourite == 0 ? getString(R.string.add_to_favourite) : getString(R.string.remove_from_favourite));

    }

    private void setPosterImage(HomePageData homePageData) {
        setFavouriteStatus(homePageData);
        Utils.glideLoadImage(this, homePageData.getThumbnailImage(), posterImage);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The stored language is applied again before the framework handles the change.
        loadLocale();
        Utils.changeLocale(languageCode, getApplicationContext(), this);
        super.onConfigurationChanged(newConfig);
    }

    public boolean getIsFullScreen() {
        return isFullScreen;
    }

    @Override
    protected void onDestroy() {
        // The player is released before the library it was created from, and both are set to null
        // so they are not released twice.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mLibVLC != null) {
            mLibVLC.release();
            mLibVLC = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes the activity directly, so back does not first pop a player fragment from the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.no_internet_button)
    public void retryInternet() {
        // Hides the no-internet view and repeats the two startup requests from onCreate.
        noInternet.setVisibility(View.GONE);
        livePresenter.getAllLiveCategories(this);
        livePresenter.getBannerData(this);
    }

    /**
     * Play taps from LiveRadioAdapter reuse onPlayLive with position 0.
     */
    @Override
    public void onPlayClicked(HomePageData homePageData) {
        onPlayLive(0, homePageData);
    }
}
