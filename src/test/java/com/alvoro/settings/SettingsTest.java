/*
 * Exercises the settings screen reached from the main screen's menu tab, with a signed-in
 * subscribed user and the server from BackendTest. openMenu lays out the menu list, and
 * openSettings taps its fourth row and waits for the PIN state reply. submit drives the eight PIN
 * boxes and reads back the custom toast text. The tests cover the notification checkbox round
 * trip, the parental PIN set, reset and forgot flows with their messages, cancelling the
 * subscription, and switching to Arabic with a restart through the splash screen.
 */
package com.alvoro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.SplashActivity;
import com.alvoro.app.AppController;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.settings.view.SettingsActivity;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTest {

    /**
     * Main screen from the latest openMenu call; reset/forgot PIN taps and started-activity checks
     * go through it, so openSettings must run first.
     */
    MainActivity main;

    /**
     * Runs every task queued on the main looper, so clicks and posted UI updates land before the
     * next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu tab of a new main screen and returns its list, laid out. */
    RecyclerView openMenu() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        idle();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        // An unmeasured RecyclerView makes no view holders; without this layout
        // findViewHolderForAdapterPosition would return null.
        layout(menu, 4000);
        return menu;
    }

    /** Taps the menu's Settings row and waits for its notification and PIN state. */
    SettingsActivity openSettings() throws Exception {
        // Position 3 is the Settings row; the tap navigates inside the main screen's nav host, so
        // the screen is looked up as the host's primary child below.
        openMenu().findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The cast fails here if the tap opened any other destination.
        SettingsActivity settings = (SettingsActivity) shown;
        // The PIN reply sets either mode: set mode (setPwd) or the reset/forgot layout.
        waitFor(() -> settings.setPwd || settings.pinEditLayout.getVisibility() == View.VISIBLE);
        return settings;
    }

    SettingsActivity signInAndOpenSettings(String email) throws Exception {
        signInSubscribed(email, "secret12");
        return openSettings();
    }

    /**
     * Puts one character of digits into each box in order and empties the rest, e.g. "123" fills
     * three boxes and clears the fourth, "" clears all four.
     */
    static void type(String digits, EditText... boxes) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < digits.length() ? digits.substring(i, i + 1) : "");
        }
    }

    /** Fills both PIN rows, submits, and returns the message shown once it changes. */
    static String submit(SettingsActivity s, String pin, String confirm) throws Exception {
        type(pin, s.etPin1, s.etPin2, s.etPin3, s.etPin4);
        type(confirm, s.etCnfmPin1, s.etCnfmPin2, s.etCnfmPin3, s.etCnfmPin4);
        // Keeps the current toast so the wait ends only on a new toast object; identity is
        // compared, so the same message shown twice still counts.
        android.widget.Toast before = ShadowToast.getLatestToast();
        s.submitValues.performClick();
        idle();
        waitFor(() -> ShadowToast.getLatestToast() != before);
        // The toast uses a custom layout, so its message is read from that layout's text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }

    @Test
    public void notificationSettingLoadsAndTheCheckboxSavesIt() throws Exception {
        SettingsActivity settings = signInAndOpenSettings("sol@example.com");
        // The new user's notification setting loads as on; one click turns it off and the saved
        // preference becomes "0".
        assertEquals(true, settings.notificationChk.isChecked());
        settings.notificationChk.performClick();
        waitFor(() -> "0".equals(AppController.getStringPreference("notification_video", "")));

        // The stand-in kept it: a new settings screen loads it unchecked.
        assertFalse(openSettings().notificationChk.isChecked());
    }

    @Test
    public void parentalPinIsSetResetAndForgotten() throws Exception {
        SettingsActivity s = signInAndOpenSettings("pio@example.com");
        // Checks run in this order: empty boxes, then fewer than four digits, then a mismatch;
        // only a full matching pair succeeds and switches to the reset/forgot layout.
        assertEquals("Please enter all four digits", submit(s, "", ""));
        assertEquals("The PIN must have four digits", submit(s, "123", "123"));
        assertEquals("The PINs do not match", submit(s, "1234", "1235"));
        assertEquals("Parental PIN set successfully.", submit(s, "1234", "1234"));
        assertEquals(View.VISIBLE, s.pinEditLayout.getVisibility());

        // In reset mode the first row is the old PIN and the second the new one: a wrong old PIN
        // is refused, while the right 1234 lets 5678 replace it.
        main.findViewById(R.id.reset_pin).performClick();
        idle();
        assertEquals("The old PIN is incorrect.", submit(s, "4321", "5678"));
        assertEquals("Parental PIN reset successfully.", submit(s, "1234", "5678"));
        // Forgot mode asks no old PIN: the two rows must match, as on first set.
        main.findViewById(R.id.forgot_pin).performClick();
        idle();
        assertEquals("The PINs do not match", submit(s, "9999", "9998"));
        assertEquals("Parental PIN changed successfully.", submit(s, "9999", "9999"));
    }

    @Test
    public void cancellingTheSubscriptionLeavesForThePlans() throws Exception {
        SettingsActivity settings = signInAndOpenSettings("cai@example.com");
        // Cancel first shows a confirm dialog; its yes button sends the request, and the plans
        // screen starts once the reply comes.
        settings.btnCancel.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks that FLAG_ACTIVITY_NEW_TASK is set, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // A default of 1 means a missing key fails; both the local preference and the server's
        // user record must show the subscription ended.
        assertEquals(0, (int) AppController.getIntegerPreferences("is_subscribed", 1));
        assertFalse(server.findUserByEmail("cai@example.com").subscribed);
    }

    @Test
    public void arabicIsStoredAndTheAppRestartsInIt() throws Exception {
        SettingsActivity settings = signInAndOpenSettings("lin@example.com");
        settings.languageLayout.performClick();
        idle();
        // The language row opens a popup list; item 1 is taken as Arabic, and a confirm dialog
        // follows whose positive button applies it.
        ListView languages = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        languages.performItemClick(null, 1, 1);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("ar", AppController.getStringPreference("language", "en"));
        // The restart goes through SplashActivity; building it from that intent before opening a
        // new menu makes the check see the restarted app.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        RecyclerView menu = openMenu();
        // The Settings row's label now comes from the Arabic strings.
        assertEquals("الإعدادات", ((TextView) menu.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.menu_title)).getText().toString());
    }
}
