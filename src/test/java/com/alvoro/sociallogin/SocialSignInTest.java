/*
 * Tests the Google and Facebook sign-in screens without the backend server. Google sign-in is
 * steered by GoogleSignInApi.testAccount: the screen queues its sign-in request during setup,
 * startGoogle checks that request's action, and each test feeds a result back, then reads the
 * stored preferences and the screen's result code. The @After hook clears testAccount so one
 * test's account does not carry into the next. The Facebook test gives the app package one signing
 * certificate and checks the screen opens with no error toast.
 */
package com.alvoro.sociallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.alvoro.app.AppController;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @After
    public void signOut() {
        // Static state outlives a test, so it is reset after each one.
        GoogleSignInApi.testAccount = null;
    }

    /**
     * Takes the activity-for-result queued during setup and fails unless it carries the Google
     * sign-in action.
     */
    ShadowActivity.IntentForResult startGoogle(GooglePlusSignIn activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, request.intent.getAction());
        return request;
    }

    @Test
    public void googleAccountIsStoredAndReturned() {
        // The account's id and email are what must appear in preferences once the result is
        // received.
        GoogleSignInApi.testAccount = new GoogleSignInAccount("g-42", "sam@example.com", "Sam Lee", "id-token",
                Uri.parse("http://127.0.0.1/sam.jpg"));
        GooglePlusSignIn activity = Robolectric.buildActivity(GooglePlusSignIn.class).setup().get();
        shadowOf(activity).receiveResult(startGoogle(activity).intent, Activity.RESULT_OK, new Intent());

        assertTrue(AppController.getBooleanPreference("social_login", false));
        assertEquals("google+", AppController.getStringPreference("login_type", ""));
        assertEquals("sam@example.com", AppController.getStringPreference("email", ""));
        assertEquals("g-42", AppController.getStringPreference("social_user_id", ""));
        // After storing a Google login the screen returns result code 1 to its caller and
        // finishes.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAccountItClosesWithNothingStored() {
        GooglePlusSignIn activity = Robolectric.buildActivity(GooglePlusSignIn.class).setup().get();
        // With no account and a cancelled result, nothing is stored and the cancel code is passed
        // on.
        shadowOf(activity).receiveResult(startGoogle(activity).intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(AppController.getBooleanPreference("social_login", false));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookScreenHashesTheAppsSigningKey() {
        // The device holds the installed app's signing certificate.
        Application app = RuntimeEnvironment.getApplication();
        // The package info is changed in place, so the screen's lookup of its own package finds
        // one certificate to digest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        FacebookLogIn activity = Robolectric.buildActivity(FacebookLogIn.class).setup().get();
        // A missing package or digest would show its error.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}
