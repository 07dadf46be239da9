/*
 * Covers the profile edit screen reached from MainActivity's menu. It checks the fields loaded
 * from the server, three validation messages, the date picker's output format, choosing a photo
 * through two nested activities-for-result, and saving on back. Afterwards it checks the server
 * record, the stored picture preference and the menu header. The profile field must be assigned
 * before refused is called. forResult launches the activity the caller requested and returns its
 * result by hand, because Robolectric only records started activities.
 */
package com.alvoro.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.profile.view.ProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest extends BackendTest {

    /**
     * Assigned inside the test once the screen is built; refused reads it.
     */
    ProfileEditActivity profile;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form, submits, and returns the error the field shows. */
    CharSequence refused(String name, String mobile, String dob, TextView field) {
        profile.etUserName.setText(name);
        profile.etMobileNumber.setText(mobile);
        profile.etAge.setText(dob);
        profile.findViewById(R.id.button_update_profile).performClick();
        idle();
        // Returns null when the field accepted the input.
        return field.getError();
    }

    /** Starts the screen the caller asked a result of; answer runs inside it; its result goes back. */
    static Activity forResult(Activity caller, java.util.function.Consumer<Activity> answer) {
        // Takes the most recent activity the caller started for a result.
        IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        Activity screen;
        try {
            // The screen is built from the class named in the intent's component, using the same
            // intent, so it sees the same extras.
            screen = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), asked.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        answer.accept(screen);
        // The screen's result code and result intent are handed back to the caller, as a finished
        // activity would return them; answer must set the result before this line runs.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void editsTheProfileWithPictureAndTheMenuHeaderShowsIt() throws Exception {
        signInSubscribed("eli@example.com", "secret12");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        idle();
        main.findViewById(R.id.profile_edit).performClick();
        idle();
        profile = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> profile.etEmailId.getText().toString().equals("eli@example.com"));
        assertEquals("Test User", profile.etUserName.getText().toString());
        assertEquals("5550100", profile.etMobileNumber.getText().toString());

        // Each case breaks one field: a two-letter name, a five-digit mobile number, a date in the
        // future, and a year-first date are all refused.
        assertEquals("The name must be at least 3 characters", refused("Al", "", "", profile.etUserName));
        assertEquals("Please enter a valid mobile number", refused("Eli Stone", "55501", "", profile.etMobileNumber));
        assertEquals("Please enter a valid age", refused("Eli Stone", "5550199", "01-01-2099", profile.etAge));
        assertEquals("Please enter a valid age", refused("Eli Stone", "5550199", "1990-05-04", profile.etAge));

        profile.etAge.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, and the field shows 04-05-1990 in
        // day-month-year order.
        picker.updateDate(1990, 4, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("04-05-1990", profile.etAge.getText().toString());

        File photo = File.createTempFile("photo", ".jpg");
        // These bytes are written to a temp file and later compared with what the saved picture
        // URL serves.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 0, 13, 10, (byte) 0xff, (byte) 0xd9};
        Files.write(photo.toPath(), bytes);
        profile.findViewById(R.id.select_picture).performClick();
        idle();
        // The picker asks the system's picker, which gives the photo.
        forResult(profile, imagePicker -> {
            IntentForResult system = shadowOf(imagePicker).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
            shadowOf(imagePicker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        });
        // The second screen requested is given no answer, so the caller gets whatever result that
        // screen set on its own.
        forResult(profile, crop -> { });

        // Back with unsaved changes asks first; OK saves them.
        profile.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog saves the changes, and the screen finishes after the save.
        waitFor(() -> profile.isFinishing());

        assertEquals("Eli Stone", server.findUserByEmail("eli@example.com").name);
        String picture = AppController.getStringPreference("profile_picture", "");
        // The picture preference must equal the server's profilePicture URL, and opening that URL
        // must return exactly the bytes written above.
        assertEquals(server.findUserByEmail("eli@example.com").profilePicture, picture);
        try (InputStream in = new URL(picture).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // MainActivity is paused and resumed before the header name is read.
        mainController.pause().resume();
        assertEquals("Eli Stone", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }
}
