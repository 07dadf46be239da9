/*
 * Tests the change-password screen. Fields are checked in order on the device with fixed error
 * messages; input that passes goes to the server, whose reply is shown as a toast, and a
 * successful change finishes the screen and makes only the new password work for login. When the
 * server cannot be reached, the check_internet message is shown and the screen stays open. change
 * fills the three fields and taps update; submitted does the same and waits for a new toast.
 */
package com.alvoro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.menu.view.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends BackendTest {

    /**
     * Set by each test before change or submitted use it.
     */
    ChangePasswordActivity screen;

    /** Fills the three fields and taps update. */
    void change(String current, String newPassword, String confirm) {
        screen.currentPassword.setText(current);
        screen.newPassword.setText(newPassword);
        screen.confirmPassword.setText(confirm);
        screen.updateProfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits and returns the message the screen shows for the server's reply. */
    String submitted(String current, String newPassword, String confirm) throws Exception {
        // The toast present before submitting is kept so the wait looks for a different toast by
        // identity; one left over from an earlier submit would otherwise end the wait at once.
        Toast before = ShadowToast.getLatestToast();
        change(current, newPassword, confirm);
        waitFor(() -> ShadowToast.getLatestToast() != before);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    @Test
    public void checksTheFieldsAndChangesThePasswordOnTheServer() throws Exception {
        register("dan@example.com", "secret12");
        signIn("dan@example.com", "secret12");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        // Each case passes the earlier checks and fails only the next: empty current, new password
        // under 6 characters, confirmation mismatch, then new equal to current.
        change("", "newpass1", "newpass1");
        assertEquals("Please enter the current password", screen.currentPassword.getError().toString());
        change("secret12", "abc", "abc");
        assertEquals("The password must be at least 6 characters", screen.newPassword.getError().toString());
        change("secret12", "newpass1", "newpass2");
        assertEquals("The passwords do not match", screen.confirmPassword.getError().toString());
        change("secret12", "secret12", "secret12");
        assertEquals("The new password must differ from the current one", screen.newPassword.getError().toString());

        // wrongpw1 passes every local check, so the refusal comes from the server.
        assertEquals("The current password is incorrect.", submitted("wrongpw1", "newpass1", "newpass1"));
        assertEquals("Password changed successfully.", submitted("secret12", "newpass1", "newpass1"));
        assertTrue(screen.isFinishing());

        // Logging in directly shows the server refuses the old password and accepts the new one.
        assertTrue(post("users/api/v2/auth/login", "email=dan@example.com&password=secret12").contains("do not match"));
        assertTrue(post("users/api/v2/auth/login", "email=dan@example.com&password=newpass1").contains("Logged in"));
    }

    @Test
    public void aChangeThatCannotReachTheServerSaysSoAndKeepsTheScreen() throws Exception {
        register("eve@example.com", "secret12");
        signIn("eve@example.com", "secret12");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        setServerReachable(false);
        // The finally block makes the server reachable again even if a check fails.
        try {
            assertEquals(screen.getString(R.string.check_internet), submitted("secret12", "newpass1", "newpass1"));
            assertFalse(screen.isFinishing());
        } finally {
            setServerReachable(true);
        }
    }
}
