/*
 * Runs a video detail screen. onCreate applies the theme and locale before inflating the layout,
 * binds the annotated views, and registers one receiver for download-manager completion and
 * notification-click events and for an app-defined action. The inner MyBroadRequestReceiver
 * handles progress, completion and failure broadcasts only for videoId. It updates the save button
 * and donut progress view through updateProgressStatus, updateDownloadCompleteStatus and
 * updateFailedStatus. Like and dislike state is kept in layout tags, likeFlag/dislikeFlag and the
 * two count fields, which setLikeCount changes together. buildDeepLink stores a shortened share
 * link in shareUri, and the lifecycle callbacks attach and detach the shared DownloadTracker
 * listener and unregister both receivers.
 */
package com.alvoro.detailpage.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.DownloadTracker;
import com.alsavio.PlayerFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.views.LoadingProgressDialog;

/**
 * Implements the player full-screen and download-tracker callbacks. The exit-full-screen,
 * cast-finished, next-video and downloads-changed callbacks have empty bodies here, so those
 * events cause no change on this screen.
 */
public class DetailPageHelperOld extends AppCompatActivity implements PlayerFragment.FullScreenInterface, DownloadTracker.Listener {

    /**
     * Holds the DownloadManager id from the latest broadcast handled by downloadReceiver. It is 0
     * when the broadcast carried no id extra.
     */
    public long downloadId;
    public long lastDownloadId;


    public DownloadTracker downloadTracker;
    /**
     * Both are reloaded from the local database on every MyBroadRequestReceiver broadcast for
     * videoId and the stored user id. Each is null when no matching row exists.
     */
    public DownloadVideo queuedVideo,downloadedVideo;
    /**
     * Video whose download broadcasts this screen acts on; MyBroadRequestReceiver returns early
     * for broadcasts that concern other videos.
     */
    public int videoId;

    /**
     * Created in onCreate; onStop and onDestroy unregister it inside a try that logs any
     * exception.
     */
    public MyBroadRequestReceiver requestReceiver;

    @BindView(R.id.back_button)
    public ImageView backButton;
    @BindView(R.id.title_bar_back)
    public ImageView backIcon;
    @BindView(R.id.back_internet)
    public ImageView backInternet;
    @BindView(R.id.bullet)
    public TextView bulletTextView;
    @BindView(R.id.buy_button)
    public Button buyButton;
    @BindView(R.id.cast_available_rl)
    public RelativeLayout castAvailableLayout;
    @BindView(R.id.chat_layout)
    public RelativeLayout chatLayout;
    @BindView(R.id.chat_relative)
    public RelativeLayout chatRelative;
    @BindView(R.id.title_bar_close)
    public ImageView closeReply;
    @BindView(R.id.date_comment)
    public TextView commentDate;
    @BindView(R.id.comment_layout)
    public ConstraintLayout commentLayout;
    @BindView(R.id.raw_comment_text)
    public TextView commentMessage;
    @BindView(R.id.name_comment)
    public TextView commentName;
    @BindView(R.id.comment_sel_layout)
    public RelativeLayout commentSelLayout;
    @BindView(R.id.comment_slider_layout)
    public View commentSlideLayout;
    @BindView(R.id.comment_profile)
    public ImageView commentUserImage;
    @BindView(R.id.profile_image_comment)
    public ImageView commentUserPic;
    @BindView(R.id.comment_loader)
    public ProgressBar commentsLoader;
    @BindView(R.id.comment_recycler)
    public RecyclerView commentsRecycler;
    @BindView(R.id.desc_starring)
    public TextView descStaring;
    @BindView(R.id.unlike)
    public ImageView dislikeBtn;
    @BindView(R.id.rl_unlike)
    public RelativeLayout dislikeLayout;
    @BindView(R.id.donut_progress)
    public DonutProgress donutProgress;
    @BindView(R.id.empty_comment)
    public TextView emptyCommentsText;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.no_video)
    public ImageView noVideoImage;
    @BindView(R.id.favourite_share_section)
    public LinearLayout favouriteShareSection;
    @BindView(R.id.favourite)
    public CheckBox favouriteStatus;
    @BindView(R.id.genre_select)
    public LinearLayout genreLayout;
    @BindView(R.id.genre_name)
    public TextView genreName;
    @BindView(R.id.geo_fence_text)
    public TextView geoFenceText;
    @BindView(R.id.like)
    public ImageView likeButton;
    @BindView(R.id.ll_like)
    public RelativeLayout likeLayout;
    @BindView(R.id.rl_like)
    public LinearLayout likeLinearLayout;
    @BindView(R.id.live_text)
    public TextView liveLinearLayout;
    @BindView(R.id.live_timer_ll)
    public LinearLayout liveTimerLinearLayout;
    @BindView(R.id.ll_timer_day)
    public LinearLayout llTimerDay;
    @BindView(R.id.ll_timer_hours)
    public LinearLayout llTimerHours;
    @BindView(R.id.ll_timer_mins)
    public LinearLayout llTimerMins;
    @BindView(R.id.ll_timer_secs)
    public LinearLayout llTimerSecs;
    @BindView(R.id.related_progress_loader)
    public ProgressBar mRelatedEpisodeProgressBar;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.text_message)
    public TextView messageError;
    @BindView(R.id.season_overlay_view)
    public View nextSeasonOverlayView;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    /**
     * Not bound by ButterKnife; onCreate assigns it with findViewById, as it does for
     * headerLayout, relatedLayout, transactionFrame and chatFrame.
     */
    public ImageView offlineTextImage;
    @BindView(R.id.parent_layout)
    public RelativeLayout parentLayout;
    @BindView(R.id.play_button)
    public ImageView playButton;
    @BindView(R.id.playlist_layout)
    public RelativeLayout playlistLayout;
    @BindView(R.id.post_comment)
    public CardView postCommentLayout;
    @BindView(R.id.premium_text)
    public TextView premiumText;
    @BindView(R.id.comment_profile_reply)
    public ImageView profileReplyImage;
    @BindView(R.id.progress_detail)
    public ProgressBar progressBarDetail;
    @BindView(R.id.progress_layout)
    public RelativeLayout progressLayout;
    @BindView(R.id.publish_layout)
    public RelativeLayout publishLayout;
    @BindView(R.id.publish_value)
    public TextView publishValue;
    public RelativeLayout headerLayout;
    public RelativeLayout relatedLayout;
    @BindView(R.id.recent_videos)
    public RecyclerView recentRecyclerView;
    @BindView(R.id.relative)
    public RelativeLayout relatedVideoSection;
    @BindView(R.id.write_reply)
    public EditText replyComment;
    @BindView(R.id.reply_layout)
    public View replyLayout;
    @BindView(R.id.progressBarLoadMore)
    public ProgressBar replyLoadMore;
    @BindView(R.id.progressBarReply)
    public ProgressBar replyLoader;
    @BindView(R.id.reply_send_btn)
    public ImageView replySendImage;
    @BindView(R.id.tv_route)
    public TextView routeName;
    @BindView(R.id.save)
    public ImageView saveIcon;
    @BindView(R.id.save_layout)
    public RelativeLayout saveLayout;
    @BindView(R.id.save_text)
    public TextView saveTextView;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView scrollView;
    @BindView(R.id.nest_scrollview_reply)
    public NestedScrollView scrollViewReply;
    @BindView(R.id.seasontv)
    public TextView seasonText;
    @BindView(R.id.season)
    public TextView seasons;
    @BindView(R.id.season_value)
    public TextView seasonsValue;
    @BindView(R.id.comment_send_btn)
    public ImageView sendCommentBtn;
    @BindView(R.id.share_layout)
    public RelativeLayout shareIntent;
    @BindView(R.id.title_starring)
    public TextView starring;
    public FrameLayout transactionFrame;
    @BindView(R.id.category_type)
    public TextView tvCategoryType;
    @BindView(R.id.comments_counts)
    public TextView tvCommentsCounts;
    @BindView(R.id.unlike_count)
    public TextView tvDislikeCount;
    @BindView(R.id.like_count)
    public TextView tvLikeCount;
    @BindView(R.id.recent_name_header)
    public TextView tvRecentName;
    @BindView(R.id.timer_day)
    public TextView tvTimerDay;
    @BindView(R.id.timer_hours)
    public TextView tvTimerHours;
    @BindView(R.id.timer_mins)
    public TextView tvTimerMins;
    @BindView(R.id.timer_secs)
    public TextView tvTimerSecs;
    public FrameLayout chatFrame;
    @BindView(R.id.video_image)
    public ImageView videoImage;
    @BindView(R.id.title_description)
    public TextView videoTextDescription;
    @BindView(R.id.title_video)
    public TextView videoTextTitle;
    @BindView(R.id.views)
    public TextView viewLayout;
    @BindView(R.id.viewline)
    public View viewLine;
    @BindView(R.id.views_value)
    public TextView viewsValue;
    public BroadcastReceiver downloadReceiver;
    @BindView(R.id.write_comment)
    public EditText writeComment;
    public DownloadManager downloadManager;
    /**
     * Read in onCreate from the "autoplay" preference, which defaults to true.
     */
    public boolean autoplayEnabled;
    public LoadingProgressDialog progressDialog;
    public Uri shareUri;
    /**
     * Set to true by updateDownloadCompleteStatus once a completion broadcast for this video
     * arrives.
     */
    public boolean isDownloaded = false;
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public String language;
    /**
     * Is 1 while the current user's dislike is applied and 0 otherwise. setLikeCount reads it
     * together with dislikeLayout's tag.
     */
    public int dislikeFlag;
    public int progressInt;

    /**
     * Last progress value received, from 0 to 100. It is reset to 0 on completion and on failure.
     */
    public float progressStatusUpload;
    public boolean isLoggedIn;



    /**
     * Defaults to "en" when no language preference is saved. It has to run before
     * Utils.changeLocale in onCreate, which reads the language field.
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }


    /**
     * onCreate calls this before super.onCreate and setContentView, so the chosen style is in
     * effect when the layout is inflated.
     */
    public void setAppTheme(@StyleRes int currentTheme) {
        setTheme(currentTheme);
    }

    /**
     * Is 1 while the user's like is applied and 0 otherwise, kept in step with likeLayout's tag.
     * setLikeCount clears it when a dislike replaces a like.
     */
    public int likeFlag;



    @Override
    public void exitFullScreen() {

    }

    @Override
    public void onCastMediaPlayFinished() {

    }

    /**
     * Calls the superclass back handling directly, so a back press from the error view skips any
     * override of onBackPressed in a subclass.
     */
    @OnClick(R.id.back_button)
    public void onBackError() {
        super.onBackPressed();
    }

    @OnClick(R.id.back_internet)
    public void onBackNoInterenet() {
        super.onBackPressed();
    }



    /**
     * The login result comes back to this activity with request code MAIN_REQUEST_CODE.
     */
    public void redirectToLogin() {
        final Intent intent = new Intent(DetailPageHelperOld.this, LoginActivity.class);
        startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is decided before super.onCreate so that views inflated later pick up the dark
        // or light style.
        int ui = Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme;
        setAppTheme(ui);
        super.onCreate(savedInstanceState);
        loadLocale();
        // The locale is switched before setContentView so that strings in the inflated layout
        // resolve in the saved language.
        Utils.changeLocale(language, getApplicationContext(), DetailPageHelperOld.this);
        setContentView(R.layout.fragment_detail_page_new);
        // Must follow setContentView; before it the @BindView ids do not exist and the bound
        // fields would stay null.
        ButterKnife.bind(this);
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        // Login state is read once here and read again in onResume, so a login finished in
        // LoginActivity is reflected when this screen returns.
        isLoggedIn = AppController.getBooleanPreference("logged_in", false);
        headerLayout = findViewById(R.id.parent_details);
        relatedLayout = findViewById(R.id.related_videos_parent);
        offlineTextImage = findViewById(R.id.offline_text);
        transactionFrame = findViewById(R.id.transaction);
        chatFrame = findViewById(R.id.chat_frame);
        IntentFilter intentFilter = new IntentFilter();
        autoplayEnabled = AppController.getBooleanPreference("autoplay", true);

        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        downloadManager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The second filter matches an action whose name comes from a string resource, with the
        // default category added. onReceive below only handles the two DownloadManager actions, so
        // a broadcast that matches only this filter leaves the screen unchanged.
        IntentFilter intentFilterQueue = new IntentFilter(
                getString(R.string.completed));

        //register the receiver for the filter intent
        intentFilterQueue.addCategory(Intent.CATEGORY_DEFAULT);


        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // A missing EXTRA_DOWNLOAD_ID yields 0, which is then passed to the
                    // DownloadManager query.
                    downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    onProcessingReceiver(downloadId);
                } else
                    if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    // A tap on the system download notification opens a dialog built around the
                    // download manager instead of querying the entry.
                    Utils.showCancelTransactionDialog(DetailPageHelperOld.this, downloadManager);
                }
            }
        };
        // The same receiver instance is registered under both filters, so one unregister call in
        // onStop removes it for both.
        registerReceiver(downloadReceiver, intentFilter);
        registerReceiver(downloadReceiver, intentFilterQueue);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress,false);

        // The tracker belongs to the application object and is shared across screens; this
        // activity only adds itself as a listener in onStart and removes itself in onStop.
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();

        requestReceiver = new MyBroadRequestReceiver();
        // Sensor portrait lets the screen follow the device between upright and upside-down
        // portrait while never rotating to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);


    }

    /**
     * Looks up the DownloadManager row for the given id and reads its status and reason columns.
     * The finally block closes the cursor however the try exits, including when no row matches and
     * moveToFirst returns false.
     */
    private void onProcessingReceiver(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                throw null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Acts only when this screen's video is the one the database reports as downloading, or when
     * it is already downloaded. The action string, compared without regard to case, then selects a
     * progress, completion or failure update.
     */
    public class MyBroadRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The user id falls back to 0 when no "user_id" preference exists, and the same lookup
            // is repeated for each of the three queries.
            DownloadVideo downloadVideo = AppDatabase.getAppDatabase(getApplicationContext()).videoDao().checkVideoDownloading(AppController.getIntegerPreferences("user_id",0));

            queuedVideo = AppDatabase.getAppDatabase(getApplicationContext()).videoDao().loadQueuedVideo(videoId,AppController.getIntegerPreferences("user_id",0));
            downloadedVideo = AppDatabase.getAppDatabase(getApplicationContext()).videoDao().loadDownloadedVideo(videoId,AppController.getIntegerPreferences("user_id",0));
            // Another video is downloading and this one is not downloaded yet
            if ((downloadVideo == null || downloadVideo.getVideoId() != videoId) && (downloadedVideo == null) ) {
                if (queuedVideo != null ) {
                    saveLayout.setVisibility(View.VISIBLE);
                    saveTextView.setText(getString(R.string.queued_text));
                }
                return;

            }
            // Progress broadcasts carry a float "progress" extra, while completion and failure
            // broadcasts carry a "message" extra that is shown as a short message.
            if (intent.getAction().equalsIgnoreCase("progress_update")) {
                updateProgressStatus(intent);
            } else if (intent.getAction().equalsIgnoreCase("download_complete")) {
                String message = intent.getStringExtra("message");
                updateDownloadCompleteStatus(context, message);
            } else if (intent.getAction().equalsIgnoreCase("download_incomplete")) {
                String message = intent.getStringExtra("message");
                // On failure the ring is hidden and set back to 0, and the stored progress is
                // cleared so a later progress broadcast starts from a clean state.
                donutProgress.setVisibility(View.GONE);
                donutProgress.setProgress(0);
                Logger.showShortMessage(DetailPageHelperOld.this, message);
                progressStatusUpload = 0;
                updateFailedStatus();
            }
        }
    }

    /**
     * Only makes the save button visible again; the donut progress view is hidden by the caller.
     */
    public void updateFailedStatus(){
        saveLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Toggles the user's dislike. If not disliked (tag equals the zero_text resource and
     * dislikeFlag is 0), any active like is removed first and the dislike is applied; otherwise
     * the dislike is removed. Example: likeCount 3 with likeFlag 1 and dislikeCount 0 gives
     * likeCount 2 and dislikeCount 1, with both labels visible.
     */
    public void setLikeCount() {
        if ((dislikeLayout.getTag().toString().equals(getString(R.string.zero_text))) && dislikeFlag==0) {

            if (likeFlag == 1) {
                likeLayout.setTag(getString(R.string.zero_text));
                likeFlag = 0;
                likeButton.setImageResource(R.drawable.like);

                // Pre-decrement, so the label is hidden when the last like is removed and
                // otherwise shows the new total formatted by Utils.withSuffix.
                if (--likeCount == 0) {

                    tvLikeCount.setVisibility(View.GONE);
                } else {
                    tvLikeCount.setVisibility(View.VISIBLE);
                    tvLikeCount.setText(Utils.withSuffix(likeCount));
                }
            }
            dislikeLayout.setTag(getString(R.string.one_text));
            dislikeFlag = 1;
            dislikeBtn.setImageResource(R.drawable.dislike_fill);
            ++dislikeCount;

        } else {
            dislikeLayout.setTag(getString(R.string.zero_text));
            dislikeFlag = 0;
            dislikeBtn.setImageResource(R.drawable.dislike);
            --dislikeCount;
        }
        // The dislike label is hidden at zero and otherwise shows the new total, covering both
        // branches above.
        if (dislikeCount == 0) {
            tvDislikeCount.setVisibility(View.GONE);
        } else {
            tvDislikeCount.setVisibility(View.VISIBLE);
            tvDislikeCount.setText(Utils.withSuffix(dislikeCount));
        }

    }

    /**
     * likeCount and dislikeCount are displayed through Utils.withSuffix and changed only in steps
     * of one by setLikeCount.
     */
    public int likeCount;
    public int dislikeCount;


    /**
     * Builds a long dynamic link that carries the Android package, the iOS bundle and store id,
     * and social preview data, then shortens it asynchronously. The link argument becomes the
     * preview description. shareUri keeps its previous value until shortening succeeds, and a
     * failed task leaves it unchanged.
     */
    public void buildDeepLink(@NonNull Uri deepLink, Activity context, final String icon, String text, String link) {
        // The dynamic link domain, iOS bundle and store id all come from string resources of the
        // passed context, not from this activity.
        String domain = context.getString(R.string.dynamic_links_domain);
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(domain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.vplayed").build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(context.getString(R.string.ios_bundle))
                        .setAppStoreId(context.getString(R.string.ios_store_id))
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(text)
                        .setImageUrl(Uri.parse(icon))
                        .setDescription(link)
                        .build());


        // The long link is built locally first; its URI is then sent as the long link of a second
        // builder, which requests the short form over the network.
        DynamicLink dynamicLink = builder.buildDynamicLink();
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            shareUri = task.getResult().getShortLink();
                        }
                    }
                });


    }

    /**
     * Replaces whatever occupies the transaction frame, tags the new fragment with the fragment
     * string resource, and adds the change to the back stack so a back press restores the previous
     * content.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.transaction, fragment, getResources().getString(R.string.fragment)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();

    }

    /**
     * Shows the downloaded state, hides all progress views, marks isDownloaded and clears the
     * stored progress.
     */
    private void updateDownloadCompleteStatus(Context context, String message) {
        // The ring is set to 100 before it is hidden, so a later progress broadcast does not
        // briefly show an older value.
        donutProgress.setProgress(100);
        saveLayout.setVisibility(View.VISIBLE);
        saveTextView.setText(getString(R.string.text_download));
        saveIcon.setImageDrawable(context.getDrawable(R.drawable.offline_videos_downloaded));
        Logger.showShortMessage(DetailPageHelperOld.this, message);
        donutProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        isDownloaded = true;
        progressStatusUpload = 0;
    }

    @Override
    public void onLoadNextVideo(Integer videoId, boolean hasNextVideo, boolean hasPrivVideo) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are examined, and only when at least one result
        // was returned.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String perMsg = getString(R.string.permission) + permissions[0] + getString(R.string.was_text) + grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard 500 ms after resuming, using the window token of the activity's
        // content view.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(DetailPageHelperOld.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(DetailPageHelperOld.this.findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }, 500);
        // Refreshed on every resume, so returning from LoginActivity with MAIN_REQUEST_CODE
        // updates the login state without recreating the screen.
        isLoggedIn = AppController.getBooleanPreference("logged_in", false);
    }

    /**
     * Shows the progress views and hides the save button, then either completes the ring or shows
     * the truncated percentage. A missing "progress" extra reads as 0.
     */
    private void updateProgressStatus(Intent intent) {
        progressLayout.setVisibility(View.VISIBLE);
        donutProgress.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
        progressStatusUpload = intent.getFloatExtra("progress", 0);
        // The float is truncated for the label; for example 42.7 gives progressInt 42 and the text
        // "42%", while the ring receives 42.7.
        progressInt = (int) progressStatusUpload;


        // A value of 100 or more is treated as finished: the ring is filled and hidden and the
        // save button returns, while isDownloaded is left unchanged.
        if (progressStatusUpload >= 100) {
            donutProgress.setProgress(100);
            saveLayout.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);

        } else {
            donutProgress.setProgress(progressStatusUpload);
            donutProgress.setText(progressInt + "%");

        }

    }
    @Override
    public void onStart() {
        // The listener is added before super.onStart and removed in onStop, so tracker callbacks
        // reach this activity only while it is started.
        downloadTracker.addListener(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregister calls throw for a receiver that is not registered; the exception is logged
        // instead of being rethrown, so the listener removal below still runs.
        try {
            unregisterReceiver(requestReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Removing the listener here matches the add in onStart, so the shared tracker holds no
        // reference to a stopped activity.
        downloadTracker.removeListener(this);

        super.onStop();

    }

    @Override
    public void onDestroy() {
        try {
            // onStop has normally unregistered both receivers already, so the exception thrown
            // here for an unregistered receiver is expected and is only logged.
            unregisterReceiver(requestReceiver);
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
        super.onDestroy();
    }

    /**
     * DownloadTracker change notifications are received while started but cause no update;
     * download progress on this screen comes only through the broadcast receivers.
     */
    @Override
    public void onDownloadsChanged() {

    }
}
