/*
 * Checks the sign-up screen's form validation and a full sign-up against the server from
 * BackendTest. submit fills the four fields, taps the sign-up button and runs the main looper, and
 * assertError compares a field's error with a string resource. One test walks the fields in form
 * order, each submit keeping the earlier fields valid and breaking one rule in the next. The other
 * signs up, waits for the screen to close, then logs the new account in over the API.
 */
package com.alvoro.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.signup.view.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends BackendTest {

    SignUpActivity activity;

    void submit(String name, String email, String mobile, String password) {
        activity.etUserName.setText(name);
        activity.etEmailId.setText(email);
        activity.etMobileNo.setText(mobile);
        activity.etPassword.setText(password);
        activity.findViewById(R.id.button_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertError(EditText field, int message) {
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // comparison instead of throwing.
        assertEquals(activity.getString(message), String.valueOf(field.getError()));
    }

    @Test
    public void refusesEachFieldInOrder() {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Name empty then two letters, email empty then without @, mobile empty then three digits,
        // password empty then six characters; each refusal names only the first broken field.
        submit("", "ana@example.com", "5550100", "secret12");
        assertError(activity.etUserName, R.string.username);
        submit("An", "ana@example.com", "5550100", "secret12");
        assertError(activity.etUserName, R.string.usernamelength);
        submit("Ana", "", "5550100", "secret12");
        assertError(activity.etEmailId, R.string.email_id);
        submit("Ana", "ana-at-example", "5550100", "secret12");
        assertError(activity.etEmailId, R.string.valid_email_id);
        submit("Ana", "ana@example.com", "", "secret12");
        assertError(activity.etMobileNo, R.string.enter_mobile_number);
        submit("Ana", "ana@example.com", "555", "secret12");
        assertError(activity.etMobileNo, R.string.valid_mobile_number);
        submit("Ana", "ana@example.com", "5550100", "");
        assertError(activity.etPassword, R.string.password_please);
        submit("Ana", "ana@example.com", "5550100", "secret");
        assertError(activity.etPassword, R.string.password_min_length);
        // The screen stays open after every refused submit.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpClosesTheScreenAndTheUserCanLogIn() throws Exception {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        submit("Ana Ruiz", "ana@example.com", "5550100", "secret12");
        // The screen closes only after the server's reply, so the test polls for it.
        waitFor(() -> activity.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertTrue(toast.getText().length() > 0);

        // A login with the same email and password shows the account exists on the server; the
        // reply text is the failure message if no token comes back.
        String reply = post("users/api/v2/auth/login", "email=ana@example.com&password=secret12&login_type=normal");
        assertTrue(reply, reply.contains("access_token"));
    }
}
