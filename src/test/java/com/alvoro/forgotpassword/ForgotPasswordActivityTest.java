/*
 * Robolectric tests of the forgot-password screen against the stub backend. reset() types an
 * address, presses the reset button and drains the main looper, and each test then checks the
 * field's error text, a toast, or whether the activity is finishing.
 */
package com.alvoro.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.forgotpassword.views.ForgotPasswordActivity;
import com.alvoro.signup.view.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends BackendTest {

    ForgotPasswordActivity activity;

    void reset(String email) {
        activity.emailId.setText(email);
        activity.btnForgotPwd.performClick();
        // Idling runs the work queued by the click before the test reads the field's error or
        // waits on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesEmptyAndMalformedEmail() {
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        reset("");
        // An empty address shows the R.string.email_id message as the field's error.
        assertEquals(activity.getString(R.string.email_id), String.valueOf(activity.emailId.getError()));
        reset("nobody");
        // Text with no email form shows the valid_email_id message.
        assertEquals(activity.getString(R.string.valid_email_id), String.valueOf(activity.emailId.getError()));
    }

    @Test
    public void unknownEmailIsRefusedAndKnownOneClosesTheScreen() throws Exception {
        register("kim@example.com", "secret12");
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        reset("who@example.com");
        // An address with no account gets a toast and the screen stays open.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());

        reset("kim@example.com");
        // A registered address makes the screen finish.
        waitFor(() -> activity.isFinishing());
    }

    @Test
    public void signInLinkOpensSignUp() {
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        activity.signinClick.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The sign-in link starts SignUpActivity and closes this screen as it does so.
        assertTrue(activity.isFinishing());
    }
}
