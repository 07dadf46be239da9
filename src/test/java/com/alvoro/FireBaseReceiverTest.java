/*
 * Checks FireBaseReceiver, built as a Robolectric service. With the notification preference on, a
 * data message must post a notification that opens MainActivity, raise the stored count and save a
 * row for the video. With the preference off, nothing is posted or saved. A new token must be
 * stored in preferences at once and later reach the signed-in user's record on the local backend.
 */
package com.alvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvoro.app.AppController;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireBaseReceiverTest extends BackendTest {

    /**
     * Message keys come from string resources read through the receiver; video id "101" is the
     * number the first test looks up both the notification and the database row by.
     */
    RemoteMessage message(FireBaseReceiver receiver) {
        Bundle data = new Bundle();
        data.putString(receiver.getString(R.string.notification_message), "New episode of River Run");
        data.putString(receiver.getString(R.string.notification_message_type), "video");
        data.putString(receiver.getString(R.string.notification_video_id), "101");
        return new RemoteMessage(data);
    }

    NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messagePostsANotificationThatOpensMain() {
        AppController.storeBooleanPreferences("notification", true);
        FireBaseReceiver receiver = Robolectric.buildService(FireBaseReceiver.class).create().get();
        receiver.onMessageReceived(message(receiver));

        Notification posted = shadowOf(notifications()).getNotification(101);
        // The shadow of the PendingIntent returns the intent it wraps, whose component names the
        // screen a tap opens.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Each Robolectric test starts with fresh preferences, so a count of 1 means this one
        // message was counted.
        assertEquals(1, AppController.getIntegerPreferences(receiver.getString(R.string.notification_count), 0));
        assertEquals(1, AppDatabase.getAppDatabase(receiver).notificationDao().loadByVideoId(101).size());
    }

    @Test
    public void withNotificationsOffNothingIsPosted() {
        AppController.storeBooleanPreferences("notification", false);
        FireBaseReceiver receiver = Robolectric.buildService(FireBaseReceiver.class).create().get();
        receiver.onMessageReceived(message(receiver));
        // Both checks matter: the preference must stop the database write as well as the
        // notification.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertTrue(AppDatabase.getAppDatabase(receiver).notificationDao().loadByVideoId(101).isEmpty());
    }

    @Test
    public void newTokenIsStoredAndSentForASignedInUser() throws Exception {
        // A signed-in user must exist, so the receiver has someone to send the token for.
        register("noa@example.com", "secret12");
        signIn("noa@example.com", "secret12");
        FireBaseReceiver receiver = Robolectric.buildService(FireBaseReceiver.class).create().get();
        receiver.onNewToken("token-7");
        assertEquals("token-7", AppController.getStringPreference("mobile_device_id", ""));
        // The preference above is written before onNewToken returns, but the server sees the token
        // only after a network reply, so this polls the main looper for up to 30 seconds.
        waitFor(() -> "token-7".equals(server.findUserByEmail("noa@example.com").deviceToken));
    }
}
