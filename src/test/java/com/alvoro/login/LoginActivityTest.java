/*
 * Tests the login screen. Bad input is refused field by field before any request; a registered
 * user lands on SubscriptionActivity until the server marks them subscribed, then on MainActivity;
 * a wrong password shows the server's message in a toast and stores no login; the eye icon toggles
 * the password's visibility, and the forgot-password and sign-up links open their screens.
 * Everything is driven through the screen's own views, with click running the main looper after
 * each tap.
 */
package com.alvoro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.TextView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.forgotpassword.views.ForgotPasswordActivity;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.signup.view.SignUpActivity;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTest {

    LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Signs in through the screen's fields and button, unlike the inherited two-argument signIn
     * used by other tests.
     */
    void signIn(LoginActivity activity, String email, String password) {
        activity.etUserName.setText(email);
        activity.editPassword.setText(password);
        click(activity.btnLogin);
    }

    /** Clicks, then runs the main looper: ButterKnife re-enables its clicks from there. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesInputInOrderWithoutCallingTheServer() {
        LoginActivity activity = open();
        // Each call fixes the previous fault so the next rule is reached: empty email, malformed
        // email, empty password, then a password shorter than the minimum.
        signIn(activity, "", "secret12");
        assertEquals(activity.getString(R.string.email_id), activity.etUserName.getError().toString());
        signIn(activity, "not-an-email", "secret12");
        assertEquals(activity.getString(R.string.valid_email_id), activity.etUserName.getError().toString());
        signIn(activity, "a@b.example", "");
        assertEquals(activity.getString(R.string.password_please), activity.editPassword.getError().toString());
        signIn(activity, "a@b.example", "short");
        assertEquals(activity.getString(R.string.password_min_length), activity.editPassword.getError().toString());
        // loadingProgress staying null shows no request step was reached for any refused input.
        assertNull(activity.loadingProgress);
    }

    @Test
    public void unsubscribedUserGoesToSubscriptionAndSubscribedToMain() throws Exception {
        register("lena@example.com", "secret12");
        LoginActivity activity = open();
        signIn(activity, "lena@example.com", "secret12");
        // peek waits for a started activity without taking it; getNextStartedActivity then takes
        // it for the check.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppController.getBooleanPreference("logged_in", false));
        // A successful login stores a logged-in flag and a non-empty access token in preferences.
        assertFalse(AppController.getStringPreference("login_user_access_token", "").isEmpty());

        // The server then marks the user subscribed, so the second login goes to MainActivity and
        // stores is_subscribed as 1.
        post("test/subscribe", "email=lena@example.com");
        LoginActivity again = open();
        signIn(again, "lena@example.com", "secret12");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppController.getIntegerPreferences("is_subscribed", 0));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        register("omar@example.com", "secret12");
        LoginActivity activity = open();
        signIn(activity, "omar@example.com", "wrongpass");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        // Any non-empty toast text is accepted, since the message comes from the server.
        assertTrue(message.getText().length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No activity is started and logged_in stays false after the refusal.
        assertFalse(AppController.getBooleanPreference("logged_in", false));
    }

    @Test
    public void eyeTogglesPasswordAndLinksOpenTheirScreens() {
        LoginActivity activity = open();
        activity.passwordHide.performClick();
        // The first tap shows the password in plain text; the second hides it again.
        assertTrue(activity.editPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.passwordHide.performClick();
        assertFalse(activity.editPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        click(activity.forgotPassword);
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        // Without the idle inside click, this second tap would come while clicks are still
        // disabled and be ignored.
        click(activity.signUp);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertNotNull(signUp);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
    }
}
