/*
 * Exercises the contact form end to end. The form is reached from the main screen's menu, and its
 * three social buttons open web pages. Each validation rule is hit in turn. A valid submission
 * shows a thank-you toast, clears the fields and finishes. A submission made while the backend is
 * stopped shows the no-internet toast and keeps the text. send and opened both work on the contact
 * field, so it must be set before either is called.
 */
package com.alvoro.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.navigationdrawer.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest extends BackendTest {

    ContactUsActivity contact;

    /** Fills the form, submits, and returns the error shown on the field, if any. */
    CharSequence send(String name, String email, String phone, String message, EditText errorOn) {
        contact.nameInput.setText(name);
        contact.emailInput.setText(email);
        contact.phoneInput.setText(phone);
        contact.commentsInput.setText(message);
        contact.findViewById(R.id.button_submit).performClick();
        // Lets the work the click posted to the main thread run, so the field error is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Passing null skips the error read; this is for submissions that are expected to pass
        // validation.
        return errorOn == null ? null : errorOn.getError();
    }

    String opened(int icon) {
        contact.findViewById(icon).performClick();
        // Takes the intent off the queue, so each call sees only the click it just made.
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void checksTheFormSendsItAndOpensTheSocialPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the bottom navigation to the menu tab and idles so its fragment is shown. The
        // list is then laid out so that position 3 has a view holder to click.
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        layout(menu, 4000);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The intent the menu item started becomes the launch intent of the form under test.
        contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertTrue(opened(R.id.btn_whatsapp).startsWith("https://api.whatsapp.com/send/"));
        assertEquals("https://www.facebook.com/example.page", opened(R.id.btn_facebook));
        assertEquals("https://www.instagram.com/example.page/", opened(R.id.btn_instagram));

        // Each case changes one field from an otherwise valid set, so exactly one rule fails. For
        // example, a two-letter name fails the three-character rule, while a three-letter name
        // passes.
        assertEquals("Please enter your name", send("", "ann@example.com", "5550100", "Hi", contact.nameInput));
        assertEquals("The name must be at least 3 characters", send("An", "ann@example.com", "5550100", "Hi", contact.nameInput));
        assertEquals("Please enter a valid email", send("Ann", "ann@example", "5550100", "Hi", contact.emailInput));
        assertEquals("Please enter your mobile number", send("Ann", "ann@example.com", "", "Hi", contact.phoneInput));
        // A five-digit number is rejected, while the seven-digit number used in the other cases
        // passes.
        assertEquals("Please enter a valid mobile number", send("Ann", "ann@example.com", "55501", "Hi", contact.phoneInput));
        assertEquals("Please enter a message", send("Ann", "ann@example.com", "5550100", "", contact.commentsInput));

        send("Ann", "ann@example.com", "5550100", "The app is great.", null);
        // The main screen behind may show its own messages (a guest's home rows); this one is the form's.
        waitFor(() -> ShadowToast.showedCustomToast("Thank you, we will get back to you soon", R.id.custom_toast_message));
        // Only the name and message are checked after the successful send; both have been cleared.
        assertEquals("", contact.nameInput.getText().toString());
        assertEquals("", contact.commentsInput.getText().toString());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aFormThatCannotReachTheServerTellsTheUser() throws Exception {
        // Built straight from an intent carrying only a title, skipping the menu path.
        contact = Robolectric.buildActivity(ContactUsActivity.class, new Intent().putExtra("title", "Contact us")).setup().get();
        server.stop();
        try {
            send("Ann", "ann@example.com", "5550100", "The app is great.", null);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(contact.getString(R.string.check_internet),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString());
            // The message survives the failed send.
            assertEquals("The app is great.", contact.commentsInput.getText().toString());
        } finally {
            // Whether or not the assertions pass, this clears the shared server reference, starts
            // a new backend and stores it as this test's server.
            AppHost.server = null;
            server = AppHost.startBackend();
        }
    }
}
