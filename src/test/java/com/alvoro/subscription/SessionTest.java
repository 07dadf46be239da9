/*
 * Checks each way the app ends a session: an explicit logout, a newer sign-in of the same account,
 * a token the backend never issued, and a 403 reply handed to Utils.onSuccessError. In every case
 * the app opens LoginActivity and clears the logged_in preference. The logout test also checks
 * that downloads are removed while the chosen language stays.
 */
package com.alvoro.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.walkthrough.view.WalkThroughActivity;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends BackendTest {

    @Test
    public void logoutClearsDownloadsAndSessionButKeepsLanguage() throws Exception {
        register("rita@example.com", "secret12");
        Intent next = signIn("rita@example.com", "secret12");
        // An unsubscribed user is sent to the plans screen after signing in, so the logout is
        // tested from that screen.
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // Set before logout so the test can show that this one preference survives the wipe.
        AppController.storeStringPreferences("language", "fr");
        int userId = AppController.getIntegerPreferences("user_id", 0);
        DownloadVideo video = new DownloadVideo();
        video.setUserId(userId);
        video.setVideoId(101);
        video.setDownload(true);
        // A downloaded-video row for this user; loadAllByIds(userId) later shows that logout
        // removed it.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).videoDao().insertAll(video);

        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        activity.btnLogout.performClick();
        // Runs pending main-thread work so the confirmation dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must start a fresh task, so back cannot return to the signed-out
        // screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).videoDao().loadAllByIds(userId).isEmpty());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        assertEquals("fr", AppController.getStringPreference("language", "en"));
    }

    @Test
    public void signingInOnAnotherDeviceLogsThisOneOut() throws Exception {
        signInSubscribed("ivo@example.com", "secret12");
        // The first sign-in's device key and token; the second signIn replaces both in
        // preferences, so they are saved to put this device back afterwards.
        String thisDevice = AppController.getStringPreference("random_key", "");
        String token = AppController.getStringPreference("login_user_access_token", "");
        // A newer login adds a newer device key to the account, and the backend's device-limit
        // check keeps only the latest keys the plan allows; the test expects the first key to fall
        // outside them.
        signIn("ivo@example.com", "secret12");
        // Back on the first device, with its own key and session.
        AppController.storeStringPreferences("random_key", thisDevice);
        AppController.storeStringPreferences("login_user_access_token", token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
    }

    @Test
    public void expiredSessionOpensLogin() throws Exception {
        AppController.storeBooleanPreferences("logged_in", true);
        // The backend never issued this token, so every route that needs a user answers 401
        // "Unauthenticated."
        AppController.storeStringPreferences("login_user_access_token", "expired-token");
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
    }

    @Test
    public void forbiddenReplyLogsOut() {
        AppController.storeBooleanPreferences("logged_in", true);
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        // The reply is passed straight to the error handler, with no network call, so only the 403
        // branch is tested.
        Utils.onSuccessError(activity, Response.error(403, ResponseBody.create(MediaType.parse("application/json"),
                "{\"error\":true,\"statusCode\":403,\"message\":\"Forbidden\"}")));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppController.getBooleanPreference("logged_in", false));
        // The handler also stores the failing status as a preference, keyed by the un_authorised
        // string.
        assertEquals(403, AppController.getIntegerPreferences(activity.getString(R.string.un_authorised), 0));
    }
}
