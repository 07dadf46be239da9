/*
 * Shows a full-screen radio player built on FullScreenPlayerActivity. bindViews fills the artwork,
 * title and favourite label from the first song in AppController's playlist, then asks the
 * subcategory presenter for the first page of radio stations. Each page arrives in
 * onApiResultAllRadio and goes into radioList, which the grid adapter in the list dialog reads
 * directly. Choosing a station in that grid stops the music service, plays a Song built from the
 * station, and refreshes the header from the new playlist. The favourite button sends an add or
 * remove request chosen by isFavourite, and the presenter's success callbacks flip that flag and
 * the button label.
 */
package com.alsavio.audioplayer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.audioplayer.ui.FullScreenPlayerActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.favouriteapi.presenter.FavouritePresenter;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.Song;
import com.alvoro.model.UserResponse;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;
import com.alvoro.subcategory.view.ISubCategoryView;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Receives three kinds of callback: favourite and subcategory presenter results, and station taps
 * and load-more requests from RadioPlayerAdapter.
 */
public class RadioPlayerActivity extends FullScreenPlayerActivity implements
        IFavouriteView, ISubCategoryView,
        RadioPlayerAdapter.IRadioSelectedListener,
        RadioPlayerAdapter.LoadMoreListener {
    public static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    public int progressInt;
    /**
     * Static, so every instance shares it. Only the success branch of buildAudioDeepLink's
     * short-link task writes it, so after a failure it keeps its earlier value, which is null
     * until the first success.
     */
    public static Uri shortDynamicLink;
    /**
     * The playlist as read from AppController. Element 0 is treated as the current station by the
     * header, the favourite label and the info dialog, so the list must not be empty.
     */
    public List<Song> songData;
    public Activity hostActivity;
    public Dialog dialogRadioInfo, dialogRadioList;
    public ImageView albumImage;
    /**
     * The raw PlaybackStateCompat state code from the last playback callback.
     */
    public int songPlayingState;
    public ISubCategoryPresenter iSubCategoryPresenter;
    public RadioPlayerAdapter radioPlayerAdapter;
    /**
     * The same list instance is handed to every RadioPlayerAdapter built here. A page-1 response
     * clears it and every response appends to it.
     */
    public List<HomePageData> radioList;
    /**
     * currentPage is the next page to ask for: it starts at 0 and becomes the last received page
     * plus one. totalPage holds the response's total, and lastPage its last page number.
     */
    public int currentPage, totalPage, lastPage;
    public TextView tvTitle;
    public CheckBox ivFavourite;
    public TextView favoriteLayout;
    public TextView radioInfoBtn;
    public DonutProgress donutProgress;

    public ImageView ivDownload;

    public RecyclerView episodeRecyclerview;
    public FavouritePresenter favouritePresenter;
    public boolean isJinglePlaying = false;
    public String songIdValue;
    /**
     * 1 when the current station is a favourite, otherwise 0. It selects add or remove in
     * favoriteSong.
     */
    public int isFavourite = 0;
    public int stateValue;
    public ObjectAnimator imageViewObjectAnimator;
    public HashMap<Integer, View> mViewPagerMapImages = new HashMap<>();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static entry points like this one and the two below are what the click listeners in
     * bindViews call.
     */
    public static void openRadioInfoDialog(RadioPlayerActivity radioPlayerActivity) {
        radioPlayerActivity.showRadioInfoDialog();
    }

    public static void openAllRadioList(RadioPlayerActivity radioPlayerActivity) {
        radioPlayerActivity.showAllRadioList();
    }

    /**
     * Builds a long Firebase Dynamic Link with Android, iOS and social-preview parameters, then
     * asks Firebase to shorten it. The short link reaches shortDynamicLink only when the task
     * completes, so a read right after this call can still see the older value. The listener is
     * registered with the activity, so the Tasks API drops it when the activity stops.
     */
    public static void buildAudioDeepLink(@NonNull Uri deepLink,
                                          final Activity activity,
                                          String image, String title,
                                          String decription) {
        String dynamicLinkDomain = activity.getString(R.string.dynamic_links_domain);

        DynamicLink.AndroidParameters parameters =
                new DynamicLink.AndroidParameters.Builder("com.example.audioapp").build();

        DynamicLink.IosParameters iosParameters = new DynamicLink.IosParameters.Builder(activity.getString(R.string.ios_bundle))
                .setAppStoreId(activity.getString(R.string.ios_store_id)).build();

        DynamicLink.SocialMetaTagParameters socialParams = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(title)
                .setImageUrl(Uri.parse(image))
                .setDescription(decription)
                .build();

        // Built only locally; its URI becomes the long link handed to the shortening request
        // below.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(dynamicLinkDomain)
                .setAndroidParameters(parameters)
                .setIosParameters(iosParameters)
                .setSocialMetaTagParameters(socialParams)
                .buildDynamicLink();

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            shortDynamicLink = task.getResult().getShortLink();
                        }
                    }
                });
    }

    public static void favoriteCurrentSong(RadioPlayerActivity radioPlayerActivity) {
        radioPlayerActivity.favoriteSong();
    }


    /**
     * The flag alone picks the request. It flips only in onAddToFavouriteSuccess or
     * onRemoveFromFavouriteSuccess, not here. Integer.parseInt needs songIdValue to be a numeric
     * string that getSongInfo has already stored; a null or non-numeric value throws
     * NumberFormatException.
     */
    private void favoriteSong() {
        if (isFavourite == 0)
            favouritePresenter.addToFavouriteApiRequest(this, Integer.parseInt(songIdValue));
        else
            favouritePresenter.removeFromFavouriteApiRequest(this, Integer.parseInt(songIdValue));

    }

    /**
     * Creates a new translucent full-screen dialog on every call and attaches the shared
     * radioPlayerAdapter to its grid.
     */
    private void showAllRadioList() {
        dialogRadioList = new Dialog
                (this, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
        // The window size is set before setContentView, so the content fills the whole screen.
        dialogRadioList.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogRadioList.setTitle(null);
        // This is for back press
        dialogRadioList.setCancelable(true);
        dialogRadioList.setContentView(R.layout.dialog_episodes);

        TextView title = dialogRadioList.findViewById(R.id.episodes_text);
        title.setText(getString(R.string.radio_list));

        TextView season = dialogRadioList.findViewById(R.id.season);
        season.setVisibility(View.GONE);

        // Stored in a field so that a later page-1 response in onApiResultAllRadio can rebind the
        // grid while this dialog is open.
        episodeRecyclerview = dialogRadioList.findViewById(R.id.episodes_recycler);

        ImageView back = dialogRadioList.findViewById(R.id.back_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRadioList.dismiss();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // Each call builds a new dialog and therefore a new RecyclerView, so exactly one spacing
        // decoration is added here. The column count 5 matches the GridLayoutManager span above.
        episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(5, spaceInPixel, true, 0));

        episodeRecyclerview.setLayoutManager(gridLayoutManager);
        episodeRecyclerview.setHasFixedSize(false);
        episodeRecyclerview.setNestedScrollingEnabled(false);

        episodeRecyclerview.setAdapter(radioPlayerAdapter);
        // Pages that loaded before the dialog opened are already in radioList, and this makes the
        // grid draw them.
        radioPlayerAdapter.notifyDataSetChanged();

        dialogRadioList.show();
    }

    /**
     * Reuses the dialog created once in bindViews and sets its click listeners again on each call.
     * Tapping the backdrop or the close icon dismisses it. Name and description always come from
     * songData element 0.
     */
    private void showRadioInfoDialog() {
        final LinearLayout parentSettings = dialogRadioInfo.findViewById(R.id.parent_settings);
        final ImageView closeInfo = dialogRadioInfo.findViewById(R.id.close);

        parentSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRadioInfo.dismiss();
            }
        });

        closeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRadioInfo.dismiss();
            }
        });

        TextView title = dialogRadioInfo.findViewById(R.id.radio_info_title);
        title.setText(songData.get(0).getName());

        TextView info = dialogRadioInfo.findViewById(R.id.radio_desc);
        info.setText(songData.get(0).getDescription());
        dialogRadioInfo.show();
    }

    public static void startActivity(Context context) {
        context.startActivity(intent(context));
    }

    /** The intent that opens this screen; the music service's notification opens it with this. */
    public static Intent intent(Context context) {
        return new Intent(context, RadioPlayerActivity.class);
    }

    /**
     * Only hides the download icon and progress ring. Nothing here makes them visible again when
     * the flag is false.
     */
    private void updateJinglePlay() {
        if (isJinglePlaying) {
            ivDownload.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSeekControlsShown(boolean value) {
        super.setSeekControlsShown(value);
    }

    /**
     * The fullscreen flag is set before setContentView, so the layout is inflated into a window
     * that already has no status bar.
     */
    @Override
    public void onCreateActivity() {
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_radio_player);
    }

    @Override
    public void bindViews() {
        playDrawable = ContextCompat.getDrawable(this, R.drawable.ic_round_pause_24);
        pauseDrawable = ContextCompat.getDrawable(this, R.drawable.ic_round_play_arrow_24);
        playPauseButton = findViewById(R.id.play_pause);
        albumImage = findViewById(R.id.album_image);
        ImageView backPlayer = findViewById(R.id.back_button_player);
        backPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        seekBar = findViewById(R.id.seekBar1);
        tvTitle = findViewById(com.hbb20.R.id.title);
        favoriteLayout = findViewById(R.id.add_favorite_button);
        radioInfoBtn = findViewById(R.id.radio_info);
        TextView radioListBtn = findViewById(R.id.radio_list);
        radioList = new ArrayList<>();

        // currentPage is still 0 here, so this asks for the first page. The response is handled in
        // onApiResultAllRadio.
        iSubCategoryPresenter = new SubcategoryPresenter(this);
        iSubCategoryPresenter.getAllRadioList(this, currentPage);

        // Wraps radioList by reference, so later appends show up once the adapter is notified.
        radioPlayerAdapter = new RadioPlayerAdapter(this, radioList, this, this);

        donutProgress = findViewById(R.id.donut_progress);
        hostActivity = this;
        boolean isLoggedIn = AppController.getBooleanPreference("logged_in", false);
        favouritePresenter = new FavouritePresenter(this);
        // songData.get(0) in the next lines needs at least one song in the playlist.
        songData = AppController.getPlayLists();
        Utils.glideLoadImage(this, songData.get(0).getFilePath(), albumImage);
        tvTitle.setText(songData.get(0).getName());
        // isFavourite starts out matching the song's own flag, so the first tap sends the correct
        // add or remove request.
        if (songData.get(0).getIsFavourite() == 1) {
            isFavourite = 1;
            favoriteLayout.setText(getString(R.string.remove_from_favourite));
        } else {
            isFavourite = 0;
            favoriteLayout.setText(getString(R.string.add_to_favourite));
        }

        // Created once per activity and shown by showRadioInfoDialog. Its transparent background
        // lets the layout's own backdrop show.
        dialogRadioInfo = new Dialog(hostActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialogRadioInfo.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dialogRadioInfo.setTitle(null);
        // This is for back press
        dialogRadioInfo.setCancelable(true);
        dialogRadioInfo.setContentView(R.layout.dialog_radio_info);

        radioInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRadioInfoDialog(RadioPlayerActivity.this);
            }
        });

        radioListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllRadioList(RadioPlayerActivity.this);
            }
        });

        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteCurrentSong(RadioPlayerActivity.this);
            }
        });
    }


    /**
     * Keeps the playback state and song id reported by the superclass. favoriteSong depends on
     * songIdValue.
     */
    @Override
    public void getSongInfo(int stateValue, String songIdValue) {
        super.getSongInfo(stateValue, songIdValue);
        this.stateValue = stateValue;
        this.songIdValue = songIdValue;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onMetadataChanged(@NonNull MediaDescriptionCompat mediaMetadata) {
        // The title follows the media session metadata, not songData.
        tvTitle.setText(mediaMetadata.getTitle());
    }

    @Override
    public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
        songPlayingState = state.getState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInternetFailure(String errorMessage) {

    }

    @Override
    public void onApiFailure(String errorMessage) {

    }

    @Override
    public void onLoadBanner(boolean result, Response<UserResponse> response) {

    }

    @Override
    public void onApiResult(boolean result, Response<UserResponse> response, String key) {

    }

    /**
     * result and position are not used; any success call sets the flag to 1 and the label to
     * "remove". The remove callback below is the mirror case.
     */
    @Override
    public void onAddToFavouriteSuccess(boolean result, Response<UserResponse> response, int position) throws IOException {
        isFavourite = 1;
        favoriteLayout.setText(getString(R.string.remove_from_favourite));

    }

    @Override
    public void onRemoveFromFavouriteSuccess(boolean result, Response<UserResponse> response, int position) throws IOException {
        isFavourite = 0;
        favoriteLayout.setText(getString(R.string.add_to_favourite));
    }

    /**
     * Page 1 resets the list; any other page is appended. Example: page 1 with 20 stations clears
     * the list, adds 20, and sets currentPage to 2. Page 2 then appends and notifies the current
     * adapter. body() must not be null for a response that reaches this method.
     */
    @Override
    public void onApiResultAllRadio(boolean result, Response<RadioResponse> responseHomepage) {
        HomePageResponse responseData = responseHomepage.body().getUserDetails();
        if (responseData.getCurrentPage() == 1) {
            radioList.clear();
        }

        radioList.addAll(responseData.getData());

        // Example: a response for page 3 sets currentPage to 4, the page that would be asked for
        // next.
        currentPage = responseData.getCurrentPage() + 1;
        totalPage = responseData.getTotal();
        lastPage = responseData.getLastPage();

        // Page 1 builds a new adapter over the same radioList and rebinds the grid while the list
        // dialog is open. Otherwise the existing adapter is notified.
        if (responseData.getCurrentPage() == 1 && episodeRecyclerview != null) {
            radioPlayerAdapter = new RadioPlayerAdapter(this, radioList, this, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
            // A rebind on the same dialog's recycler would otherwise add a second spacing
            // decoration and double the gaps.
            if (episodeRecyclerview.getItemDecorationCount() == 0) {
                episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(5, spaceInPixel, true, 0));
            }

            episodeRecyclerview.setLayoutManager(gridLayoutManager);
            episodeRecyclerview.setHasFixedSize(false);
            episodeRecyclerview.setNestedScrollingEnabled(false);

            episodeRecyclerview.setAdapter(radioPlayerAdapter);
        } else {
            radioPlayerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiLoadMoreSuccess(boolean result, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRadioItemSelected(HomePageData mHomePageData) {
        Song song = new Song();
        song.setId(String.valueOf(mHomePageData.getId()));
        song.setAudioUrl(mHomePageData.getHlsPlaylistUrl());
        song.setName(mHomePageData.getTitle());
        song.setFilePath(mHomePageData.getThumbnailImage());
        song.setIsFavourite(mHomePageData.getIsFavourite());
        song.setDescription(mHomePageData.getDescription());

        // The current stream is stopped before the new song is handed to AppController.
        MusicService.stopPlay(this);
        AppController.playSong(this, song);
        // The playlist is read again after playSong so that element 0 reflects the newly chosen
        // station.
        songData = AppController.getPlayLists();
        Utils.glideLoadImage(this, songData.get(0).getFilePath(), albumImage);
        tvTitle.setText(songData.get(0).getName());
        if (songData.get(0).getIsFavourite() == 1) {
            isFavourite = 1;
            favoriteLayout.setText(getString(R.string.remove_from_favourite));
        } else {
            isFavourite = 0;
            favoriteLayout.setText(getString(R.string.add_to_favourite));
        }
    }


}
