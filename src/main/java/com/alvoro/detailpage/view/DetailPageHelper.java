/*
 * Base activity for a content detail page that inflates and binds the detail layout and sets up
 * shared screen state. onCreate reads the saved language and applies it before inflating the
 * layout. It then binds the annotated views with ButterKnife, sizes the banner image, overlay and
 * cast layout to the same height, and creates a progress dialog. onResume re-reads the login flag
 * and hides the soft keyboard after a short delay. buildDeepLink asks Firebase for a short share
 * link and stores it in shareUri only when that asynchronous request succeeds.
 */
package com.alvoro.detailpage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavio.DownloadTracker;
import com.alsavio.PlayerFragment;
import com.alsavio.audioplayer.ui.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.alvoro.BuildConfig;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Utils;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.views.LoadingProgressDialog;

/**
 * Implements the player's full-screen interface and the download listener, but every callback from
 * those two has an empty body here, so those events change nothing in this class.
 */
public class DetailPageHelper extends BaseActivity implements PlayerFragment.FullScreenInterface, DownloadTracker.Listener {

    //binding with view
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.group)
    public Group groupView;
    @BindView(R.id.nestedScroll)
    public NestedScrollView scrollView;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.no_video)
    public ImageView errorImage;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    /**
     * Not annotated for ButterKnife, so it is looked up with findViewById in onCreate; it stays
     * null before onCreate runs and is null if the inflated layout has no view with that id.
     */
    public ImageView offlineText;
    /**
     * Filled the same way as offlineText, by a findViewById call after binding in onCreate.
     */
    public ConstraintLayout relatedLayout;
    @BindView(R.id.maincontent)
    public CoordinatorLayout mainLayoutDetail;
    @BindView(R.id.activity_main_inference)
    public ConstraintLayout mainLayout;
    @BindView(R.id.second_title_video)
    public TextView tvSecondTitle;
    @BindView(R.id.toolbar_second_title_video)
    public TextView tvSecondTitleToolbar;
    @BindView(R.id.title_video)
    public TextView videoTextTitle;
    @BindView(R.id.toolbar_title_video)
    public TextView videoTextTitleToolbar;
    @BindView(R.id.title_description)
    public TextView videoTextDescription;
    @BindView(R.id.video_image_card)
    public ImageView videoImage;
    @BindView(R.id.progress_detail)
    public ProgressBar progressDetail;
    @BindView(R.id.text_message)
    public TextView messageError;
    @BindView(R.id.catgeory_text)
    public TextView categoryText;
    @BindView(R.id.desc_category)
    public TextView catgeoryName;
    @BindView(R.id.genre_text)
    public TextView genreText;
    @BindView(R.id.desc_genre)
    public TextView genreName;
    @BindView(R.id.seasons_text)
    public TextView seasonText;
    @BindView(R.id.season)
    public TextView seasons;
    @BindView(R.id.desc_seasons)
    public TextView seasonsValue;
    @BindView(R.id.starring_head)
    public TextView starring;
    @BindView(R.id.desc_starring)
    public TextView descStaring;
    @BindView(R.id.geo_fence_text)
    public TextView geoFenceText;
    @BindView(R.id.parental_lock)
    public ImageView parentalLock;
    @BindView(R.id.parental_lock_toolbar)
    public ImageView parentalLockToolbar;
    @BindView(R.id.views_value)
    public ImageView ivVideoQuality;
    @BindView(R.id.views_value_toolbar)
    public ImageView ivVideoQualityToolbar;
    @BindView(R.id.age_limit)
    public TextView ageLimit;
    @BindView(R.id.age_limit_toolbar)
    public TextView ageLimitToolbar;
    @BindView(R.id.year)
    public TextView releaseYear;
    @BindView(R.id.year_toolbar)
    public TextView releaseYearToolbar;
    @BindView(R.id.duration)
    public TextView duration;
    @BindView(R.id.duration_toolbar)
    public TextView durationToolbar;
    @BindView(R.id.favourite)
    public CheckBox favouriteStatus;
    @BindView(R.id.share_btn)
    public ImageButton shareIntent;
    @BindView(R.id.add_to_list_btn)
    public ImageButton playlistLayout;
    @BindView(R.id.button_play)
    public RelativeLayout playButton;
    @BindView(R.id.play_button)
    public ImageView ivPlayButton;
    @BindView(R.id.button_play_bottom)
    public RelativeLayout playButtonBottom;
    @BindView(R.id.button_trailer)
    public RelativeLayout trailerButton;
    @BindView(R.id.button_startover)
    public RelativeLayout startOverButton;
    @BindView(R.id.button_startover_bottom)
    public RelativeLayout startOverButtonBottom;
    @BindView(R.id.btn_play_text)
    public TextView btnPlayText;
    @BindView(R.id.btn_play_text_bottom)
    public TextView btnPlayTextBottom;
    @BindView(R.id.banner_overlay)
    public ImageView bannerOverlay;
    @BindView(R.id.cast_available_rl)
    public RelativeLayout castAvailableLayout;

    @BindView(R.id.recent_videos)
    public RecyclerView recentRecyclerView;
    @BindView(R.id.iv_thumb_picture)
    public ImageView thumbnailPicture;
    @BindView(R.id.tv_route)
    public TextView routeName;

    @BindView(R.id.view4)
    public View view4;
    @BindView(R.id.view4_toolbar)
    public View view4Toolbar;
    @BindView(R.id.view3)
    public View viewParental;
    @BindView(R.id.view3_toolbar)
    public View viewParentalToolbar;
    @BindView(R.id.view5)
    public View viewAgelimit;
    @BindView(R.id.view5_toolbar)
    public View viewAgelimitToolbar;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    public long elapsedTime;
    public int position;
    /**
     * Cached copy of the logged_in preference, defaulting to false; it is read in onCreate and
     * read again in every onResume, so a login finished on another screen is picked up on return.
     */
    public boolean isLoggedIn;
    /**
     * Starts empty and is replaced by loadLocale with the stored language, or en when no language
     * has been stored.
     */
    public String language = "";
    /**
     * Null until the shortening task started by buildDeepLink succeeds; a failed request leaves
     * whatever value it held before.
     */
    public Uri shareUri;
    public LoadingProgressDialog progressDialog;


    /**
     * Must run before Utils.changeLocale in onCreate, which receives this field as its language
     * argument.
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    /**
     * Replaces whatever fragment sits in the transaction container and tags the new one with the
     * fragment string resource so it can be found by tag. Because it is added to the back stack,
     * pressing Back pops it and restores the previous fragment. The commit is scheduled, not run
     * at once.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.transaction, fragment, getResources().getString(R.string.fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null)
                .commit();
    }

    @Override
    public void exitFullScreen() {


    }

    /**
     * The whole setup sits in one try block, so any exception is printed and the activity carries
     * on; steps after the failing line do not run, and fields they would set stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {

            Utils.isDarkThemeEnabled();
            super.onCreate(savedInstanceState);
            // Language is loaded and applied before setContentView so strings in the inflated
            // layout come from the chosen locale.
            loadLocale();
            Utils.changeLocale(language, this.getApplicationContext(), this);
            setContentView(R.layout.activity_detail_page);
            // Binding needs the inflated hierarchy, so it must come after setContentView;
            // otherwise the annotated views could not be found.
            ButterKnife.bind(this);
            isLoggedIn = AppController.getBooleanPreference("logged_in", false);
            offlineText = findViewById(R.id.offline_text);
            relatedLayout = findViewById(R.id.aboutus_layout);

            // Width fills the parent; the wrap-content height is overwritten just below.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

            // The isTablet resource picks the factor passed to Utils.getViewpagerHeight: 0.60 on
            // phones and 0.35 on tablets.
            if (!getResources().getBoolean(R.bool.isTablet)) {
                layoutParams.height = Utils.getViewpagerHeight(this, 0.60);
            } else {
                layoutParams.height = Utils.getViewpagerHeight(this, 0.35);
            }
            // The same LayoutParams object is given to all three views, so they share one width
            // and height, and any later change to it would affect all three.
            videoImage.setLayoutParams(layoutParams);
            bannerOverlay.setLayoutParams(layoutParams);
            castAvailableLayout.setLayoutParams(layoutParams);

            DisplayMetrics metrics = new DisplayMetrics();

            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Only the first entries of the arrays are looked at; an empty grantResults, as Android
     * delivers when a request is interrupted, skips the block.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getString(R.string.permission);
            String permission = permissions[0];
            getString(R.string.was_text);
            int result = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Handler created here posts to the UI thread's looper, so the runnable runs on the main
        // thread about 500 ms after resume.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // The content view's window token identifies this activity's window to the input
                // method manager; flag 0 hides the keyboard with no extra conditions.
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }, 500);

        // Re-read on each resume so the flag matches the stored preference after returning from
        // another screen such as login.
        isLoggedIn = AppController.getBooleanPreference("logged_in", false);

    }

    /**
     * Does not change isLoggedIn itself; the flag is refreshed from preferences in onResume when
     * this activity comes back to the foreground.
     */
    public void redirectToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        // Request code MAIN_REQUEST_CODE is how the login result is recognized when it comes
        // back to this activity.
        startActivityForResult(i, Constants.MAIN_REQUEST_CODE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onCastMediaPlayFinished() {

    }

    @Override
    public void onLoadNextVideo(Integer index, boolean isScrolling, boolean userSwipeForward) {

    }


    /**
     * Download changes are ignored; the method is present only to satisfy
     * DownloadTracker.Listener.
     */
    @Override
    public void onDownloadsChanged() {

    }

    /**
     * setTheme only styles views inflated after the call, so it must run before setContentView to
     * change the detail layout's look.
     */
    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * Builds a long dynamic link from the deep link and the share metadata, then asks Firebase to
     * shorten it. The result arrives asynchronously, so shareUri is not yet set when this method
     * returns.
     */
    public void buildDeepLink(@NonNull Uri deepLink, Activity mActivity, String movie_poster, String title, String video_description) {

        // The dynamic link domain comes from string resources of the passed activity, not from
        // this instance.
        final String dynamicLinkDomain = mActivity.getString(R.string.dynamic_links_domain);
        // The first builder assembles the long link with the deep link, domain, Android package,
        // iOS bundle and store id, and the social preview title, image and description shown when
        // the link is shared.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(dynamicLinkDomain)
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(BuildConfig.APPLICATION_ID).build())
                // Open links with the iOS app
                .setIosParameters(new DynamicLink.IosParameters.Builder(mActivity.getString(R.string.ios_bundle)).setAppStoreId(mActivity.getString(R.string.ios_store_id)).build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(title).setImageUrl(Uri.parse(movie_poster)).setDescription(video_description).build())
                .buildDynamicLink();
        // A second builder takes the finished long link through setLongLink so Firebase returns a
        // shortened version of exactly that link.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(mActivity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On failure nothing is stored or reported, so callers must check shareUri
                        // for null before sharing.
                        if (task.isSuccessful()) {
                            shareUri = task.getResult().getShortLink();
                        }
                    }
                });
    }

}
