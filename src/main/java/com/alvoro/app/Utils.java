/*
 * Static helpers for an Android video and music app, mostly called from activities and adapters,
 * all sharing preferences read and written through AppController. Song lists become
 * MediaMetadataCompat lists for playback, and Glide loads images with a header from
 * getUrlWithHeaders. The share entries of the popup menus run createShareUri, then buildDeepLink,
 * which asynchronously calls shareIntent once Firebase returns a short link. The static
 * displayMetrics and isKeyboardVisible fields are shared mutable state across callers. Expandable
 * text needs makeTextViewResizable first, which stores the full text in the view's tag before
 * maxLineBinding and addClickablePartTextViewResizable rewrite the text after layout.
 */
package com.alvoro.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ShareCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.alvoro.BuildConfig;
import com.alvoro.R;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.Data;
import com.alvoro.model.HomePageData;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.Song;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.myfavourites.presenter.MyFavouritesAdapter;
import com.alvoro.playlist.view.DialogPlayList;
import com.alvoro.playlistdetailpage.presenter.PlaylistDetailAdapter;
import com.alvoro.server.rest.RestClient;
import com.alvoro.views.LoadingProgressDialog;
import com.alvoro.views.ReadmoreTextView;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

/**
 * Utility class for different purposes
 */
public final class Utils {


    /**
     * Computed during class initialisation by calling makeLogTag, so TAG is still null if that
     * call reaches its catch block.
     */
    public static final String TAG = makeLogTag(Utils.class);
    /**
     * Shared by getDisplayWidth and getDisplayWidthLive, which overwrite it on every call, so its
     * contents always reflect whichever activity measured last.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Static flag written through setKeyboardShowing and read through getKeyboardShowing; nothing
     * in this class sets it from the actual keyboard state.
     */
    public static boolean isKeyboardVisible;

    /**
     * Create log tag using the Class
     *
     * @param cls - Class to be taken
     * @return the value of log tag
     */
    public static String makeLogTag(final Class<?> cls) {
        // Looks the class up again by its binary name and returns its simple name, for example
        // "Utils" for this class.
        try {
            return Class.forName(cls.getName()).getSimpleName();
        } catch (ClassNotFoundException throwable) {
            // Goes to the empty e hook, so the failure is swallowed and the caller gets a null
            // tag.
            e(TAG, throwable);
            return null;
        }
    }

    /**
     * Hook for logging a throwable; currently does nothing.
     */
    public static void e(final String tag, final Throwable t) {
    }

    /**
     * Putting the metadata values into list of metadatacompat
     *
     * @param songsList     Take an array list to put data into it
     * @param song          take song input such as artist name, album thumb nail, album id., audio path
     * @param isJingeleSong represents whether the song is jingle or is media song
     */
    public static void addSongMetaDataToList(@NonNull ArrayList<MediaMetadataCompat> songsList,
                                             Song song, boolean isJingeleSong) {
        // The metadata store has no boolean type, so the jingle flag is stored as a long, with 1
        // for a jingle and 0 for a normal song.
        long jSong = isJingeleSong ? 1 : 0;
        // A null song is skipped silently and the list is left unchanged.
        if (song != null) {
            // Maps the Song's fields onto standard metadata keys: the file path becomes the
            // album-art URI and the local file path goes under a custom cache-directory key, and
            // the player side must read those same custom key strings.
            songsList.add(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.getId())
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                            song.getAudioUrl())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getName())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                            song.getArtist())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbumTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                            song.getFilePath())
                    .putString("__CACHE_DIR__", song.getLocalFilePath())
                    .putLong("__IS_JINGLE__", jSong)
                    .build()
            );
        }
    }

    /**
     * Putting the list of metadatacompat
     *
     * @param songList - Modelclass list of songs
     */
    public static ArrayList<MediaMetadataCompat> getSongsMetaDataList(@NonNull List<Song> songList,
                                                                      boolean isJingeleSong) {
        // Builds a new list instead of appending to an existing one; the same jingle flag applies
        // to every song.
        ArrayList<MediaMetadataCompat> songsList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            // Null songs are dropped by addSongMetaDataToList, so the result can be shorter than
            // songList and indexes need not line up.
            addSongMetaDataToList(songsList, songList.get(i), isJingeleSong);
        }
        return songsList;
    }

    /**
     * Check network connection
     * Checks net connectivity after network change
     *
     * @param context context of the called class
     * @return true if connected otherwise false
     */
    public static boolean checkNetConnection(final Context context) {
        // Returns false when there is no active network at all.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        // An active Wi-Fi network counts as connected without checking isConnectedOrConnecting,
        // while mobile data must also report connected or connecting; any other network type
        // yields false.
        if ((activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) ||
                ((activeNetwork != null &&
                        activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) &&
                        activeNetwork.isConnectedOrConnecting())) {
            isConnected = true;
        }
        return isConnected;
    }


    /**
     * Shows the long "check internet" message and returns false when checkNetConnection fails;
     * callers use the return value to skip their network call.
     */
    public static boolean checkNetworkAndShowDialog(Context context) {
        if (!Utils.checkNetConnection(context)) {
            Logger.showLongMessage(context, context.getString(R.string.check_internet));
            return false;
        }
        return true;
    }

    /**
     * Converts a hex string into its bytes.
     */
    public static byte[] fromHexString(String device_id) {
        // Expects an even number of hex digits: each pair becomes one byte, so a trailing odd
        // digit makes charAt(i + 1) throw.
        int len = device_id.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The high digit is shifted left by four bits and added to the low digit; for "1aff"
            // this gives 0x1a, then 0xff, which the byte cast stores as -1.
            data[i / 2] = (byte) ((Character.digit(device_id.charAt(i), 16) << 4)
                    + Character.digit(device_id.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * @return add suffix like (Thousand, Million, Billion)
     */
    public static String withSuffix(long count) {
        // Counts under 1000 are returned as plain digits with no suffix.
        if (count < 1000) return "" + count;
        // The exponent is the floor of log base 1000 of count; for 1500 it is 1 (thousands), and
        // for 2,000,000 it is 2 (millions).
        int exp = (int) (Math.log(count) / Math.log(1000));
        // Locale.US forces a dot as the decimal separator, which the split below depends on.
        String format = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        // Handles rounding up to the next unit: 999,950 gives 999.95, which formats as "1000.0",
        // so the exponent is raised and the value re-formatted as "1.0".
        if (format.equals("1000.0")) {
            exp++;
            format = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        }

        // Splits the formatted value at the dot so a zero fraction can be dropped.
        String[] split = format.split("\\.");

        // A ".0" fraction is removed, so 2,000,000 gives "2M" and 1500 gives "1.5k"; exp - 1
        // selects the letter from k, M, G, T, P, E.
        if (split[1].equals("0")) {
            return split[0] + "kMGTPE".charAt(exp - 1);
        } else {
            return format + "kMGTPE".charAt(exp - 1);
        }
    }

    public static void cancelDownload(Activity activity, DownloadManager downloadManager) {
        // The download id must already have been stored as a string preference; with nothing
        // stored, the empty default makes parseLong throw before anything is removed.
        long id = Long.parseLong(AppController.getStringPreference(activity.getString(R.string.cancel_download), ""));
        downloadManager.remove(id);
        Toast.makeText(activity, R.string.error_message_cancelled, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the notification, then subtracts count from the stored notification counter; the
     * result is stored as it is, with no lower bound applied.
     */
    public static void cancelNotification(Activity activity, int notificationId, int count) {
        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        int notificationCount = AppController.getIntegerPreferences(
                activity.getString(R.string.notification_count), 0) - count;
        AppController.storeIntegerPreference(activity.getString(R.string.notification_count), notificationCount);
    }

    public static void showCancelTransactionDialog(Activity activity,
                                                   DownloadManager downloadManager) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(R.string.dialog_pause);
        // The positive button only closes the dialog and leaves the download running.
        alertDialog.setPositiveButton(R.string.dialog_close,
                (dialogInterface, i) -> dialogInterface.dismiss());
        // The negative button cancels the download through cancelDownload, which also shows the
        // cancelled toast, and then closes the dialog.
        alertDialog.setNegativeButton(R.string.dialog_cancel_download,
                (dialogInterface, i) -> {
                    cancelDownload(activity, downloadManager);
                    dialogInterface.dismiss();
                });
        alertDialog.create().show();

    }


    /**
     * Formats a server timestamp as day and short month; dateFormat documents the input rules.
     */
    public static String changeDateFormat(String date) {
        return dateFormat(date, "dd MMM");
    }

    public static String liveTimer(String date) {
        return dateFormat(date, "dd MMM, yyyy");
    }

    public static String liveDateFormat(String date) {
        return dateFormat(date, "MMM dd yyyy, h:mm a");
    }

    public static String notificationDateFormat(String date) {
        return dateFormat(date, "dd MMM, yyyy hh:mm a");
    }

    /**
     * Shared by the four wrappers above: it parses the fixed server pattern and re-formats the
     * result with the caller's pattern. Both formatters use the device's default locale and time
     * zone.
     */
    public static String dateFormat(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateParse = null;
        try {
            // The input must match year-month-day hours:minutes:seconds with a 24-hour clock; a
            // parse failure is only logged, so dateParse stays null for the format call below.
            dateParse = simpleDateFormat.parse(date);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // A new formatter is built per call rather than shared, because SimpleDateFormat keeps
        // mutable state.
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        String dating = fmt.format(dateParse);

        return dating;
    }

    /**
     * Shares a plain-text video link through the system chooser, built from the base link plus
     * "video-detail/" and the slug.
     */
    public static void intentShare(Activity activity, String slug) {
        String link = "https://tv.example/";
        // Removes any API version path segment from the base link so the shared link points at the
        // site and not at the API.
        String clearLink = link.replace("api/v1/", "")
                .replace("api/v2/", "");
        String str = clearLink + "video-detail/" + slug;
        ShareCompat.IntentBuilder.from(activity)
                .setText(str)
                .setType("text/plain")
                .setChooserTitle(R.string.share_via)
                .startChooser();
    }


    /**
     * Attaches a single request header, whose name and value come from string resources, so that
     * image hosts receive it with each Glide request.
     */
    public static GlideUrl getUrlWithHeaders(String url, Context context) {
        try {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader(context.getString(R.string.s3bucket_referer_key),
                            context.getString(R.string.s3bucket_referer_value))
                    .build());
            return glideUrl;
        } catch (Exception e) {
            // Any failure while building the GlideUrl is logged and null is returned, so every
            // Glide call in this class may be given a null model.
            Logger.logError(e);
            return null;
        }
    }


    /**
     * A string is accepted only if java.net.URL can parse it and toURI also succeeds, so strings
     * with an unknown protocol or invalid URI syntax both return false.
     */
    public static boolean isValidUrl(String url) {
        URL u = null;
        try {
            u = new URL(url);
            u.toURI();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Picks the number of grid columns from the physical screen diagonal in inches.
     */
    public static int setSpanCount(Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        // Pixels divided by dots per inch on each axis give inches; for example 1080 by 1920
        // pixels at 420 dpi gives about 2.57 by 4.57 inches, a 5.24-inch diagonal, so 3 columns.
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        // The tablet test rounds the diagonal, so anything from 9.5 inches gives 5 columns; from
        // 7.0 up to that gives 4, and smaller screens give 3.
        if (Math.round(diagonalInches) >= 10) {
            //Device is Tablet
            return 5;
        } else if (diagonalInches >= 7.0) {
            //Device is Phablet
            return 4;
        } else {
            //Device is Phone
            return 3;
        }
    }

    /**
     * Column count for live content, using the same diagonal measure as setSpanCount but with
     * fewer columns.
     */
    public static int setSpanCountLive(Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        // Any diagonal that rounds to 10 is already at least 7.0, so in effect screens of 7 inches
        // or more get 3 columns and smaller ones get 2.
        if (Math.round(diagonalInches) >= 10 || diagonalInches >= 7.0) {
            //Device is Tablet or Phablet
            return 3;
        } else {
            //Device is Phone
            return 2;
        }
    }

    /**
     * Uses the same thresholds and counts as setSpanCount (5, 4 or 3 columns), so radio grids
     * match the main grids.
     */
    public static int setSpanCountRadio(Activity activity) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        if (Math.round(diagonalInches) >= 10) {
            //Device is Tablet
            return 5;
        } else if (diagonalInches >= 7.0) {
            //Device is Phablet
            return 4;
        } else {
            //Device is Phone
            return 3;
        }
    }

    /**
     * Returns the pixel height hidden by system decorations, or 0 when the two heights are equal.
     */
    public static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // getMetrics reports the usable area without system decorations, while getRealMetrics
        // reports the full display; for example 2340 real minus 2208 usable gives 132 pixels.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    /**
     * @param view - on which the keyboard is to be invisible.
     */
    public static void hideSoftKeyboard(Activity view) {
        // Does nothing when no view has focus, because a window token is needed to hide the input
        // method.
        if (view.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * @param view
     * @param activity closing keyboard on touching anywhere over the screen.
     */
    public static void setUpUi(View view, final Activity activity) {
        // EditText views get no listener, so tapping a field does not hide the keyboard it needs.
        // Other views have any existing touch listener replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work after the keyboard is hidden.
                    return false;
                }
            });
        }
        // Recurses through every child, so calling this once on the root view covers the whole
        // hierarchy.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setUpUi(innerView, activity);
            }
        }
    }


    /**
     * Loads a remote image through getUrlWithHeaders, showing the general placeholder until the
     * image arrives.
     */
    public static void glideLoadImage(Context mContext, String path, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        // Both theme branches set the same disk-cache strategy, so the theme does not change this
        // request.
        if (isDarkThemeEnabled()) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(requestOptions)
                .placeholder(R.drawable.placeholder)
                .into(target);
    }

    /**
     * Same request as glideLoadImage but with the live-content placeholder.
     */
    public static void glideLoadImageLive(Context mContext, String path, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        if (isDarkThemeEnabled()) {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(requestOptions)
                .placeholder(R.drawable.placeholder_live)
                .into(target);
    }

    /**
     * Loads a local file path directly, without the extra header, and rounds all corners with a
     * 15-pixel radius and a 2-pixel margin.
     */
    public static void glideLoadImageFileWithRoundedCorners(Context mContext, String filePath, ImageView target) {
        Glide.with(mContext)
                .load(filePath)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 2,
                        RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * Rounds only the top corners with an 8-pixel radius; the theme only chooses which placeholder
     * colour is shown while loading.
     */
    public static void glideLoadImageTopCorners(Context mContext, String path, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        RequestBuilder<Drawable> requestBuilder;
        // The request is built in a branch and started once below, so both themes share the into
        // call.
        if (isDarkThemeEnabled()) {
            requestBuilder = Glide.with(mContext)
                    .load(Utils.getUrlWithHeaders(path, mContext))
                    .apply(requestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0,
                            RoundedCornersTransformation.CornerType.TOP))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.color.thumbnail_color_dark);

        } else {
            requestBuilder = Glide.with(mContext)
                    .load(Utils.getUrlWithHeaders(path, mContext))
                    .apply(requestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0,
                            RoundedCornersTransformation.CornerType.TOP))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.color.thumbnail_color);


        }
        requestBuilder.into(target);

    }


    /**
     * Rounds all corners with a 10-pixel radius; dontAnimate stops the cross-fade, so a recycled
     * view does not visibly fade from its previous image.
     */
    public static void glideLoadImageCorners(Context mContext, String path, ImageView target) {
        Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 2,
                        RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(target);
    }

    /**
     * Poster images load without a transformation or placeholder, and without the fade animation.
     */
    public static void glideLoadPosterImage(Context mContext, String path, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .dontAnimate()
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(target);
    }

    /**
     * Crops the image into a circle and shows the comment placeholder until the image loads.
     */
    public static void commentPicture(Context mContext, String path, ImageView target) {
        ( Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate()
                .placeholder(R.drawable.img_comment_place_holder)
                .into(target);
    }

    /**
     * Same circular crop as commentPicture, but with the edit-profile placeholder.
     */
    public static void profileUpdate(Context mContext, String path, ImageView target) {
        ( Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate()
                .placeholder(R.drawable.img_edit_profile_place_holder)
                .into(target);
    }

    /**
     * Remote version of glideLoadImageFileWithRoundedCorners: same 15-pixel radius and 2-pixel
     * margin, but with the header added and no animation.
     */
    public static void glideLoadImageWithRoundedCorners(Context mContext, String path, ImageView target) {
        RequestOptions requestOptions = new RequestOptions();
        ( Glide.with(mContext)
                .load(Utils.getUrlWithHeaders(path, mContext))
                .apply(requestOptions.bitmapTransform(new RoundedCornersTransformation(15, 2,
                        RoundedCornersTransformation.CornerType.ALL))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).dontAnimate())
                .into(target);

    }


    /**
     * Shows an anchored overflow menu for a video card. The item at position 0 either removes the
     * video from a playlist or adds it to one, depending on removePlaylistBool, and the item at
     * position 1 shares it.
     */
    public static void showPopUpMenu(Activity activity, ImageView image,
                                     HomePageData data, boolean removePlaylistBool,
                                     PlaylistDetailAdapter.RemovePlaylistVideo removePlaylistVideo, String playlistId, int position) {
        // The login state is read once, when the menu is built, so logging in while the menu is
        // open is not seen by its click handler.
        boolean login = AppController.getBooleanPreference("logged_in", false);
        String[] popUpMenuStrings;
        if (removePlaylistBool) {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_remove);
        } else {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_add);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.popup_menu, R.id.details, popUpMenuStrings);
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        // The popup's width is set to its widest measured row so that no item text is cut off.
        int contentWidth = Utils.measureContentWidth(adapter, activity);
        listPopupWindow.setContentWidth(contentWidth);
        // A negative offset of -20 dp moves the popup up so that it overlaps its anchor image.
        float marginDp = -20f;
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginDp, activity.getResources().getDisplayMetrics());
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setVerticalOffset(marginPx);
        listPopupWindow.setAnchorView(image);
        listPopupWindow.setModal(true);
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        // Item positions must match the order of the string arrays chosen above.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int itemPosition, long id) {
                switch (itemPosition) {
                    case 0:
                        if (removePlaylistBool) {
                            removePlaylistVideo.onRemoveVideoFromPlaylist(String.valueOf(data.getId()),
                                    playlistId, position);
                        } else {
                            // Logged-in users get the playlist dialog together with a non-dimming
                            // progress dialog; other users are sent to login through
                            // redirectLogin.
                            if (login) {
                                DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), loadingProgressDialog);
                                dialogPlayList.show();
                                loadingProgressDialog.setDimDialog(false);
                                loadingProgressDialog.showProgress();
                            } else {
                                redirectLogin(activity);
                            }
                        }
                        break;
                    case 1:
                        share(data, activity);
                        break;
                    // Positions other than 0 and 1 return early, so the popup is not dismissed for
                    // them.
                    default:
                        return;
                }
                // Reached only for positions 0 and 1; the popup closes after the action has
                // started.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    /**
     * Overflow menu for a favourite item; live items have two entries and other items have three,
     * so the positions mean different actions in each case.
     */
    public static void showPopUpMenuFavorite(Activity activity, ImageView image, Data data,
                                             MyFavouritesAdapter.RemoveFavourite removeFavourite, int position) {
        boolean login = AppController.getBooleanPreference("logged_in", false);
        String[] popUpMenuStrings;
        // The same getIsLive check is repeated in the click handler, so the chosen array and the
        // position mapping stay in step.
        if (data.getIsLive() == 1) {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_favorite_live);
        } else {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_favorite);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.popup_menu, R.id.details, popUpMenuStrings);
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        int contentWidth = Utils.measureContentWidth(adapter, activity);
        listPopupWindow.setContentWidth(contentWidth);
        float marginDp = 10f;
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginDp, activity.getResources().getDisplayMetrics());
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setVerticalOffset(marginPx);
        listPopupWindow.setAnchorView(image);
        listPopupWindow.setModal(true);
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int itemPosition, long id) {
                // Live menu: position 0 removes the favourite and position 1 shares it; any other
                // position leaves the popup open.
                if (data.getIsLive() == 1) {
                    switch (itemPosition) {
                        case 0:
                            removeFavourite.removeFavouriteFromList(activity, position, data.getId());
                            listPopupWindow.dismiss();
                            break;
                        case 1:
                            buildDeepLink(createShareUri(String.valueOf(data.getId()), data.getSlug(), activity), activity, data.getVideoThumbnailImage(),
                                    data.getTitle(), data.getDescription());
                            listPopupWindow.dismiss();
                            break;
                    }

                } else {
                    // Non-live menu: 0 adds to a playlist (or goes to login), 1 removes the
                    // favourite and 2 shares; each case dismisses the popup itself.
                    switch (itemPosition) {
                        case 0:
                            if (login) {
                                DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), loadingProgressDialog);
                                dialogPlayList.show();
                                loadingProgressDialog.setDimDialog(false);
                                loadingProgressDialog.showProgress();
                                listPopupWindow.dismiss();
                            } else {
                                redirectLogin(activity);
                                listPopupWindow.dismiss();
                            }
                            break;
                        case 1:
                            removeFavourite.removeFavouriteFromList(activity, position, data.getId());
                            listPopupWindow.dismiss();
                            break;
                        case 2:
                            buildDeepLink(createShareUri(String.valueOf(data.getId()), data.getSlug(), activity), activity, data.getVideoThumbnailImage(),
                                    data.getTitle(), data.getDescription());
                            listPopupWindow.dismiss();
                            break;
                    }

                }

            }
        });
        listPopupWindow.show();
    }

    /**
     * Overflow menu for related videos: position 0 adds the video to a playlist unless
     * removePlaylistBool is set, and position 1 shares it.
     */
    public static void showPopUpMenuRelated(Activity activity, ImageView image, Data data, boolean removePlaylistBool) {
        boolean login = AppController.getBooleanPreference("logged_in", false);

        String[] popUpMenuStrings;
        if (removePlaylistBool) {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_remove);
        } else {
            popUpMenuStrings = activity.getResources().getStringArray(R.array.popup_menu_add);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.popup_menu, R.id.details, popUpMenuStrings);
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
        int contentWidth = Utils.measureContentWidth(adapter, activity);
        listPopupWindow.setContentWidth(contentWidth);
        float marginDp = 10f;
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                marginDp, activity.getResources().getDisplayMetrics());
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setVerticalOffset(marginPx);
        listPopupWindow.setAnchorView(image);
        listPopupWindow.setModal(true);
        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                switch (position) {
                    case 0:
                        // With removePlaylistBool set, position 0 does nothing except close the
                        // popup.
                        if (!removePlaylistBool) {
                            if (login) {
                                DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), loadingProgressDialog);
                                dialogPlayList.show();
                                loadingProgressDialog.setDimDialog(false);
                                loadingProgressDialog.showProgress();
                            } else {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                // Request code MAIN_REQUEST_CODE is the same one used by
                                // redirectLogin and onSuccessError.
                                activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
                            }
                        }

                        break;
                    case 1:
                        buildDeepLink(createShareUri(String.valueOf(data.getId()), data.getSlug(), activity), activity, data.getVideoThumbnailImage(),
                                data.getTitle(), data.getDescription());
                        break;
                    default:
                        return;
                }
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }


    /**
     * Returns true when the touch lies outside the bounds of the given view.
     */
    public static boolean isTouchInsideView(final MotionEvent ev, final View currentFocus) {
        // Gets the view's top-left corner in screen coordinates, which can be compared with the
        // raw touch position.
        final int[] loc = new int[2];
        currentFocus.getLocationOnScreen(loc);
        // A touch exactly on an edge counts as outside; for example, with a view at x 100 that is
        // 50 wide, raw x values of 100 and 150 both return true.
        return ev.getRawX() <= loc[0] || ev.getRawY() <= loc[1]
                || ev.getRawX() >= (loc[0] + currentFocus.getWidth())
                || ev.getRawY() >= (loc[1] + currentFocus.getHeight());
    }

    /**
     * Slides the view up from one view-height below its place over 500 ms, then hides the scroll
     * view when the animation ends.
     */
    public static void slideUp(View view, NestedScrollView scrollView) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible only when the animation starts, so it does not appear
                // in its final place first.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The scroll view is hidden only when the animation ends, so the incoming view
                // covers it while it moves.
                scrollView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);

    }

    /**
     * Starts a 500 ms downward slide of one view height and marks the view GONE straight away.
     */
    public static void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Applies the language code to the activity's resources and the given context's resources, so
     * strings from either source come out in the new language.
     */
    public static void changeLocale(String language, Context context, Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics1 = resources.getDisplayMetrics();
        Locale locale1 = new Locale(language);
        configuration.setLocale(locale1);
        resources.updateConfiguration(configuration, displayMetrics1);

        // The second update does not undo the first when context and activity share the same
        // Resources; it just sets the same locale again.
        Resources resources2 = context.getResources();
        Configuration configuration2 = resources2.getConfiguration();
        DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
        Locale locale2 = new Locale(language);
        configuration2.setLocale(locale2);
        resources2.updateConfiguration(configuration2, displayMetrics2);

    }

    /**
     * Measures every adapter row at its natural size and returns the widest one in pixels, or 0
     * for an empty adapter.
     */
    public static int measureContentWidth(ListAdapter adapter, Context mContext) {
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        final ListAdapter ia = adapter;
        // UNSPECIFIED specs let each row report the width its content needs, without a limit from
        // a parent.
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = ia.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = ia.getItemViewType(i);
            // A recycled row view is reused only while the view type stays the same; a new type
            // clears it so getView builds a matching view.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // A single FrameLayout is created lazily and used as the parent, so getView can
            // inflate rows with layout params; it is never attached to the window.
            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(mContext);
            }
            // Passes the previous view back as convertView, so adapters that recycle it do not
            // inflate a new view for each row.
            itemView = ia.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Sets the shared static flag that getKeyboardShowing returns.
     */
    public static void setKeyboardShowing(boolean keyboardShowing) {
        Utils.isKeyboardVisible = keyboardShowing;
    }

    public static boolean getKeyboardShowing() {
        return isKeyboardVisible;
    }

    /**
     * With no stored value, the dark theme is treated as on.
     */
    public static boolean isDarkThemeEnabled() {
        return AppController.getBooleanPreference("dark_theme", true);
    }

    /**
     * Builds the share link as the resource scheme, a fixed host, the video path segment, the
     * slug, and a videoId query; for slug "abc" and id "42" the path ends in "/abc" and the query
     * is "videoId=42".
     */
    public static Uri createShareUri(String videoId, String slug, Activity activity) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getString(R.string.share_http))
                .authority("video.example")
                .appendPath(activity.getString(R.string.video_text))
                .appendPath(slug)
                .appendQueryParameter("videoId", videoId);
        return builder.build();
    }

    /**
     * Same as createShareUri except for the web-series path segment, so deep-link handling can
     * tell the two kinds of content apart.
     */
    public static Uri createWebSeriesShareUri(String videoId, String slug, Activity activity) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getString(R.string.share_http))
                .authority("video.example")
                .appendPath(activity.getString(R.string.webseries))
                .appendPath(slug)
                .appendQueryParameter("videoId", videoId);
        return builder.build();
    }

    /**
     * Wraps the share URI in a long Firebase dynamic link and then asks Firebase to shorten it;
     * the result is only delivered through the listener, so shareIntent runs later on the main
     * thread.
     */
    public static void buildDeepLink(@NonNull Uri deepLink, Activity activity, String image, String title, String description) {
        String dynamicLinkDomain = activity.getString(R.string.dynamic_links_domain);
        // The long link carries the Android package, the iOS bundle and App Store id, and social
        // preview tags built from title, image and description.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(BuildConfig.APPLICATION_ID).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getString(R.string.ios_bundle))
                        .setAppStoreId(activity.getString(R.string.ios_store_id))
                        .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setImageUrl(Uri.parse(image))
                                .setDescription(description)
                                .build())
                .buildDynamicLink();
        // A second builder shortens the long link's URI; the shortening request goes over the
        // network.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success the short link is shared; getResult is read only here, after
                        // the task has succeeded.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            shareIntent(shortLink.toString(), title, activity);
                        } else {
                            // A failed shortening passes null, which shareIntent turns into an
                            // error message instead of a chooser.
                            shareIntent(null, title, activity);
                        }
                    }
                });
    }

    /**
     * Sends the link through the system share chooser, or shows a short error message when
     * shortLink is null.
     */
    public static void shareIntent(String shortLink, String title, Activity activity) {
        if (shortLink != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
            // The message text is "Watch <title> on StreamBox <link>" and is not taken from
            // resources.
            String shareMessage = "Watch " + title + " on StreamBox " + shortLink;
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_invite_via)));
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.share_short_message_error));
        }
    }

    /**
     * Returns the width in pixels of one grid item, using the same diagonal classes as
     * setSpanCount.
     */
    public static int getDisplayWidth(Activity activity) {
        // Writes into the shared static displayMetrics rather than a local one, so that field
        // holds this activity's metrics afterwards.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        // Each divisor is half a column more than setSpanCount's count for the same class; a
        // 1080-pixel-wide phone gives 1080 / 3.5 = 308 after truncation.
        if (Math.round(diagonalInches) >= 10) {
            //Device is Tablet
            return (int) (displayMetrics.widthPixels / 5.5);
        } else if (diagonalInches >= 7.0) {
            //Device is Phablet
            return (int) (displayMetrics.widthPixels / 4.5);
        } else {
            //Device is Phone
            return (int) (displayMetrics.widthPixels / 3.5);
        }
    }

    /**
     * Width of one live-content item, using the same shared metrics and diagonal measure as
     * getDisplayWidth.
     */
    public static int getDisplayWidthLive(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        // Both the tablet and phablet classes divide by 3.3 and phones by 2.3; for 1080 pixels
        // wide that is 327 or 469 pixels after truncation.
        if (Math.round(diagonalInches) >= 10) {
            //Device is Tablet
            return (int) (displayMetrics.widthPixels / 3.3);
        } else if (diagonalInches >= 7.0) {
            //Device is Phablet
            return (int) (displayMetrics.widthPixels / 3.3);
        } else {
            //Device is Phone
            return (int) (displayMetrics.widthPixels / 2.3);
        }
    }

    /**
     * Returns the given fraction of the usable display height; for example 0.3 of 2000 pixels
     * gives 600.
     */
    public static int getViewpagerHeight(Activity activity, double height) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        // The cast to int truncates, so 0.35 of 1999 pixels (699.65) becomes 699.
        return (int) (displayHeight * height);

    }

    /**
     * Opens login for a result, so the calling activity gets it back in onActivityResult under
     * MAIN_REQUEST_CODE.
     */
    public static void redirectLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
    }

    /**
     * Turns a timestamp in the resource-defined pattern into a relative "ago" string and returns
     * null when parsing fails.
     */
    public static String changeTimeFormat(String date, Context context) {
        String timeAgo = null;
        Date convertedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format));
            convertedDate = dateFormat.parse(date);
            Date currentDate = new Date();
            // Each unit is derived separately from the same millisecond difference and truncated,
            // so 90 minutes gives 5400 seconds, 90 minutes, 1 hour and 0 days.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(currentDate.getTime() - convertedDate.getTime());
            long minutes = TimeUnit.MILLISECONDS.toMinutes(currentDate.getTime() - convertedDate.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(currentDate.getTime() - convertedDate.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(currentDate.getTime() - convertedDate.getTime());
            // The smallest unit under its limit wins: under 60 seconds, then under 60 minutes,
            // then under 24 hours, otherwise days; the 90-minute case gives the hours string with
            // 1.
            if (seconds < 60) {
                timeAgo = String.format(context.getString(R.string.seconds_ago), seconds);
            } else if (minutes < 60) {
                timeAgo = String.format(context.getString(R.string.minutes_ago), minutes);
            } else if (hours < 24) {
                timeAgo = String.format(context.getString(R.string.hours_ago), hours);
            } else {
                timeAgo = String.format(context.getString(R.string.days_ago), days);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        // A timestamp in the future gives a negative difference, which falls into the seconds
        // branch with a negative number.
        return timeAgo;
    }

    /**
     * Returns a copy of the text with a clickable span over the first occurrence of spannableText;
     * if the text does not contain it, the copy has no span.
     */
    public static SpannableStringBuilder addClickablePartTextViewResizable(final Activity activity,
                                                                           final Spanned strSpanned,
                                                                           final TextView tv
            , String spannableText, boolean viewMore, NestedScrollView scrollView) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The span covers only the first match, so a read-more label that also appears earlier in
        // the body would be linked at the wrong place.
        if (str.contains(spannableText)) {
            ssb.setSpan(new ReadmoreTextView(activity) {
                @Override
                public void onClick(View widget) {
                    // In the expanded-view state the click restores the full text from the tag and
                    // re-runs the binding with no line limit and the read-less label.
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(activity, tv, -1, activity.getString(R.string.read_less),
                                false, scrollView);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // In the collapsed-view state the click restores the full text and
                        // truncates it to 4 lines with the read-more label.
                        makeTextViewResizable(activity, tv, 4, activity.getString(R.string.read_more),
                                true, scrollView);
                        // Scrolls the enclosing scroll view back to the top after collapsing, so
                        // the shortened text is not left off screen.
                        if (scrollView != null) {
                            scrollView.scrollTo(0, 0);
                        }
                    }
                }
            }, str.indexOf(spannableText), str.indexOf(spannableText) + spannableText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Begins the read-more or read-less cycle: maxLine 0 keeps one line, a positive value keeps
     * that many lines, and -1 shows all text followed by the label.
     */
    public static void makeTextViewResizable(final Activity activity, final TextView tv,
                                             final int maxLine, final String readText, final boolean viewMore,
                                             NestedScrollView scrollView) {
        // The tag is set only once, so it keeps the original full text even after later calls
        // replace the visible text with truncated versions.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        // Waits for a layout pass, because tv.getLayout and line counts are not available until
        // the view has been laid out.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the text changes made by maxLineBinding do not trigger
                // it again.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                maxLineBinding(activity, tv, readText, maxLine, scrollView, viewMore);
            }


        });

    }

    /**
     * Cuts the text at a line boundary, appends the label, and then makes that label clickable; it
     * must run after layout so that getLayout is not null.
     */
    public static void maxLineBinding(Activity activity, TextView tv, String
            readText, int maxLine, NestedScrollView scrollView, boolean viewMore) {
        CharSequence text;
        int lineEndIndex;
        // With maxLine 0 only the first line is kept.
        if (maxLine == 0) {
            lineEndIndex = tv.getLayout().getLineEnd(0);
            // The cut point is moved back by the label length minus one to leave room for a space
            // and the label; a line ending at 40 with a 9-character label keeps characters 0 to
            // 31.
            text = tv.getText().subSequence(0, lineEndIndex - readText.length() + 1) + " " +
                    readText;
        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
            // Used when the text has at least maxLine lines: the last line index is maxLine - 1,
            // so with maxLine 4 the cut uses the end of the fourth line.
            lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
            // For a fourth line ending at 200 and the 9-character "Read More", the first 192
            // characters are kept before the space and label.
            text = tv.getText().subSequence(0, lineEndIndex - readText.length() + 1) + " " +
                    readText;
        } else {

            // Used for maxLine -1 or text with fewer lines than the limit: all text up to the end
            // of the last line is kept and the label is appended.
            lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
            // This branch runs the text through Html.fromHtml, which removes any markup from the
            // joined string.
            text = Html.fromHtml(tv.getText().subSequence(0, lineEndIndex) + " " + readText);
        }

        // The plain text is set first so that the final call below can read it back through
        // getText.
        tv.setText(text);
        // Clickable spans react to taps only when the TextView has a link movement method.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is read back, parsed as HTML again, and given the clickable label span before
        // being set as spannable text.
        tv.setText(Utils.addClickablePartTextViewResizable(activity,
                Html.fromHtml(tv.getText().toString()), tv, readText, viewMore, scrollView),
                TextView.BufferType.SPANNABLE);
    }


    /**
     * Handles a failed Retrofit call: a 500 or 404 shows the HTTP code and message, and any other
     * status is decoded from the error body as a UserResponse.
     */
    public static void onSuccessError(Context context, Response<UserResponse> response) {
        Converter<ResponseBody, UserResponse> converter =
                RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(UserResponse.class, new Annotation[0]);

        // These two codes are shown straight from the raw response because their bodies are not
        // decoded here.
        if (response.raw().code() == 500 ||
                response.raw().code() == 404) {
            Logger.showShortMessage(context, response.raw().code() + " " + response.raw().message());
        } else {
            try {
                // A new Retrofit instance supplies a converter for the error body; a body that
                // cannot be decoded ends in the catch block with the generic message.
                UserResponse errorProfile = converter.convert(response.errorBody());
                ResponseStatus responseStatus = errorProfile;
                // The null check comes before the comparison, because unboxing a null Integer
                // would throw.
                if (responseStatus.getStatusCode() != null &&
                        responseStatus.getStatusCode() == 403) {
                    // A 403 logs the user out first, and logOut clears all preferences.
                    logOut(context);
                    // The 403 code is stored after clearing, so it survives for the login screen
                    // to read.
                    AppController.storeIntegerPreference(context.getString(R.string.un_authorised), responseStatus.getStatusCode());
                    Logger.showShortMessage(context, responseStatus.getMessage());
                } else if (responseStatus.getStatusCode() != null &&
                        responseStatus.getStatusCode() == 401) {
                    // A 401 clears stored preferences but keeps the current activity and opens
                    // login for a result.
                    AppController.clearPreferences();
                    // The context must be an Activity; otherwise the cast throws and the catch
                    // block shows the generic message.
                    Activity activity = (Activity) context;
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    // The current intent's extras are passed on so the screen can continue after
                    // login returns with request MAIN_REQUEST_CODE.
                    loginIntent.putExtras(activity.getIntent());
                    // The result comes back to this activity's onActivityResult.
                    activity.startActivityForResult(loginIntent, Constants.MAIN_REQUEST_CODE);
                    Logger.showShortMessage(context, responseStatus.getMessage());
                } else {
                    Logger.showShortMessage(context, responseStatus.getMessage());
                }
            } catch (Exception e) {
                // Decoding, casting and preference failures all end here: the error is logged and
                // a generic message is shown.
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString
                        (R.string.something_went_wrong));
            }
        }
    }

    /**
     * Same as onSuccessError except in the 401 case, where the login screen replaces the whole
     * task instead of returning a result.
     */
    public static void onSuccessErrorHome(Context context, Response<UserResponse> response) {
        Converter<ResponseBody, UserResponse> converter =
                RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(UserResponse.class, new Annotation[0]);

        if (response.raw().code() == 500 ||
                response.raw().code() == 404) {
            Logger.showShortMessage(context, response.raw().code() + " " + response.raw().message());
        } else {
            try {
                UserResponse errorProfile = converter.convert(response.errorBody());
                ResponseStatus responseStatus = errorProfile;
                if (responseStatus.getStatusCode() != null &&
                        responseStatus.getStatusCode() == 403) {
                    logOut(context);
                    AppController.storeIntegerPreference(context.getString(R.string.un_authorised), responseStatus.getStatusCode());

                    Logger.showShortMessage(context, responseStatus.getMessage());
                } else if (responseStatus.getStatusCode() != null &&
                        responseStatus.getStatusCode() == 401) {
                    // The cleared preferences and the new-task, clear-task flags make login the
                    // only screen, so Back cannot return to the home screen.
                    AppController.clearPreferences();
                    Activity activity = (Activity) context;
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(loginIntent);
                    // Finishing the activity ensures it is gone even if the flags do not remove it
                    // at once.
                    activity.finish();
                    Logger.showShortMessage(context, responseStatus.getMessage());
                } else {
                    Logger.showShortMessage(context, responseStatus.getMessage());
                }
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString
                        (R.string.something_went_wrong));
            }
        }
    }

    /**
     * Returns a status code without acting on it: the HTTP code for 500 or 404, otherwise the
     * statusCode from the decoded error body.
     */
    public static int getErrorCode(Context context, Response<UserResponse> response) {
        Converter<ResponseBody, UserResponse> converter =
                RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(UserResponse.class, new Annotation[0]);

        if (response.raw().code() == 500 ||
                response.raw().code() == 404) {
            return response.raw().code();
        } else {
            try {
                UserResponse errorProfile = converter.convert(response.errorBody());
                ResponseStatus responseStatus = errorProfile;
                // A null statusCode makes this unboxing throw, so the catch block shows the
                // generic message and 0 is returned.
                return responseStatus.getStatusCode();
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString
                        (R.string.something_went_wrong));
            }
        }

        // 0 means the error body could not be decoded or carried no status code.
        return 0;
    }

    /**
     * Same logic as getErrorCode, but the error body is decoded as a TvodResponse.
     */
    public static int getTvodErrorCode(Context context, Response<TvodResponse> response) {
        Converter<ResponseBody, TvodResponse> converter =
                RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(TvodResponse.class, new Annotation[0]);

        if (response.raw().code() == 500 ||
                response.raw().code() == 404) {
            return response.raw().code();
        } else {
            try {
                TvodResponse errorProfile = converter.convert(response.errorBody());
                TvodResponse responseStatus = errorProfile;
                return responseStatus.getStatusCode();
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString
                        (R.string.something_went_wrong));
            }
        }

        return 0;
    }

    /**
     * Reads a boolean resource, so the result depends on which resource-qualified value the system
     * selects for the current configuration.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Requires an Activity context; the cast throws for any other kind of context.
     */
    public static void logOut(Context context) {
        Activity activity = (Activity) context;
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // Preferences are cleared before login starts, so the new screen sees a logged-out state.
        AppController.clearPreferences();
        // Together these flags start login as a fresh task and remove the existing activities from
        // the back stack.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(loginIntent);
        activity.finish();
    }

    /**
     * Shows the message as a long toast.
     */
    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shares a home-page item through the same deep-link path as the popup menus, using its
     * thumbnail as the preview image.
     */
    public static void share(HomePageData data, Activity activity) {
        Uri shareUri = Utils.createShareUri(String.valueOf(data.getId()), data.getSlug(), activity);
        buildDeepLink(shareUri, activity, data.getThumbnailImage(), data.getTitle(), data.getDescription());
    }

    /**
     * Shows the bank names from resources as a modal drop-down under the given layout and writes
     * the chosen name into the text view.
     */
    public static void showDropDownBanks(Activity activity, RelativeLayout relativeLayout, TextView textView) {
        final ListPopupWindow listPopupWindow;
        String[] popUpMenuStrings = activity.getResources().getStringArray(R.array.bank_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.popup_menu, R.id.details, popUpMenuStrings);
        listPopupWindow = new ListPopupWindow(activity);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setAnchorView(relativeLayout);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The position indexes the same array given to the adapter, so the displayed text
                // always matches the tapped row.
                textView.setText(popUpMenuStrings[position]);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
}
