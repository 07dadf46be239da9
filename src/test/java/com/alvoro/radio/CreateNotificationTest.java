/*
 * Checks the radio track notification built by CreateNotification.createNotification without any
 * backend. Its channel must exist, and notification id 1 must carry the title and text of the
 * Track. The first action's pending intent must target NotificationActionService, whose onReceive
 * passes the play action on through LocalBroadcastManager. The collapsed view must also be
 * rebuildable from the posted notification.
 */
package com.alvoro.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvoro.R;
import com.alvoro.radio.model.Track;
import com.alvoro.radio.presenter.CreateNotification;
import com.alvoro.services.NotificationActionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateNotificationTest {

    /**
     * Written by the receiver registered below and read only after the main looper has been idled.
     */
    String heard;

    @Test
    public void trackNotificationsPlayActionReachesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CreateNotification.createNotification(app, new Track("Morning Jazz", "City Radio",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), R.drawable.ic_music_note);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the platform drops a notification whose channel doesn't exist.
        assertNotNull(notifications.getNotificationChannel(CreateNotification.CHANNEL_ID));
        // Id 1 is the id that createNotification posts under.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Morning Jazz", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("City Radio", shown.extras.getString(Notification.EXTRA_TEXT));

        // The filter admits only ACTION_PLAY, so heard stays null unless that action is broadcast.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard = intent.getAction();
            }
        }, new IntentFilter(CreateNotification.ACTION_PLAY));
        // getSavedIntent returns the Intent wrapped inside the first action's PendingIntent.
        Intent play = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationActionService.class.getName(), play.getComponent().getClassName());
        // The receiver is invoked directly, as the system would invoke it when the action fires.
        new NotificationActionService().onReceive(app, play);
        // LocalBroadcastManager delivers asynchronously on the main looper, so the looper is idled
        // before heard is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreateNotification.ACTION_PLAY, heard);
    }

    @Test
    public void trackNotificationsCompactViewCanBeMade() {
        Application app = RuntimeEnvironment.getApplication();
        CreateNotification.createNotification(app, new Track("Morning Jazz", "City Radio",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), R.drawable.ic_music_note);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1);
        // The system makes the collapsed media view from the actions it names when it shows it.
        assertNotNull(Notification.Builder.recoverBuilder(app, shown).createContentView());
    }
}
