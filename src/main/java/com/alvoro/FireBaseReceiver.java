/*
 * Handles Firebase Cloud Messaging for the app. When the "notification" preference is true, each
 * data message becomes a notification on CHANNEL_ID whose tap opens MainActivity with the message
 * type and video id. pushNotification also bumps a stored notification count, sends a local
 * unread-count broadcast and inserts a NotificationUpdateCount row. Each new token is saved as
 * "mobile_device_id" and, for logged-in users, passed to TokenRefreshPresenter, whose callbacks
 * here are empty. notificationManager is assigned in pushNotification before
 * createNotificationChannel reads it, so that method relies on this call order.
 */
package com.alvoro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvoro.app.AppController;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.NotificationUpdateCount;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.tokenrefresh.presenter.TokenRefreshPresenter;
import com.alvoro.tokenrefresh.view.ITokenRefreshView;

import java.io.IOException;
import java.util.Random;

import retrofit2.Response;

public class FireBaseReceiver extends FirebaseMessagingService implements ITokenRefreshView {
    public static final String CHANNEL_ID = "com.vplayed.NOTIFICATION_CHANNEL_ID";
    public static final String TAG = FireBaseReceiver.class.getSimpleName();
    public NotificationManager notificationManager;
    public TokenRefreshPresenter tokenRefreshPresenter;

    /**
     * Creates the notification channel with the given id if it does not exist yet.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String id) {
        // getNotificationChannel returns null until the id is registered, so the channel is
        // created on the first notification only and later calls leave it, including any user
        // changes, as it is.
        NotificationChannel notificationChannel =
                notificationManager.getNotificationChannel(id);
        if (notificationChannel == null) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            //Notification channel should only be created for devices running Android 26
            // (O) or higher.
            String channelName = getString(R.string.notification_channel);
            String channelDescription = getString(R.string.notification_channel_description);
            NotificationChannel channel = new NotificationChannel(id, channelName, importance);
            channel.setDescription(channelDescription);
            //Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Gives 0 to 999 for the PendingIntent request code; with FLAG_UPDATE_CURRENT, two
     * notifications drawing the same number share one PendingIntent and the later extras replace
     * the earlier.
     */
    private int getRandomNumber() {
        Random r = new Random();
        return r.nextInt(1000);
    }

    private void pushNotification(String messageObject, String messageType, String messageId) {
        int randomNumber = getRandomNumber();
        // A missing count reads as 0 and a negative one is reset to 0 first, so after the
        // increment it is at least 1; a stored -4 becomes 0, then 1.
        int notificationCount = AppController.getIntegerPreferences(getString(R.string.notification_count), 0);
        if (notificationCount < 0) {
            notificationCount = 0;
            AppController.storeIntegerPreference(getString(R.string.notification_count), notificationCount);
        }
        notificationCount++;
        AppController.storeIntegerPreference(getString(R.string.notification_count), notificationCount);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //Creating channel for a Notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID);
        }
        String messageDescription = messageObject;
        //Adding big text notifications- Expandable View
        NotificationCompat.BigTextStyle expandableView = new NotificationCompat.BigTextStyle();
        expandableView.bigText(messageDescription);
        // On API 26 and later the channel's default importance decides how the notification
        // alerts; PRIORITY_HIGH applies only on older versions.
        NotificationCompat.Builder
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)//a resource for your custom small icon
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle(getString(R.string.name))
                .setColor(ContextCompat.getColor(this, R.color.blue))//Sets the accent color to use behind the small icon in the notification
                .setContentText(messageObject)
                .setStyle(expandableView);
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tap target travels as String extras: "live" carries the message type and "video_id"
        // the id.
        resultIntent.putExtra("live", messageType);
        resultIntent.putExtra("video_id", messageId);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, randomNumber, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification is then posted with the parsed video id as its id, so messageId must be
        // a decimal integer, and a later message for the same video replaces the earlier
        // notification instead of stacking.
        notificationBuilder.setContentIntent(resultPendingIntent);
        //Display Notification
        notificationManager.notify(Integer.parseInt(messageId), notificationBuilder.build());
        //new instance and sending broadcast for chats unread count
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The action name comes from a string resource and the intent carries no extras; only
        // receivers registered with LocalBroadcastManager in this process get it.
        Intent intentData = new Intent(getString(R.string.get_chat_unread_count));
        localBroadcastManager.sendBroadcast(intentData);
        NotificationUpdateCount notificationUpdateCount = new NotificationUpdateCount();
        notificationUpdateCount.setVideoId(Integer.parseInt(messageId));
        AppDatabase.getAppDatabase(this).notificationDao().insertAll(notificationUpdateCount);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Defaults to false, so nothing is shown until the preference is set; messages arriving
        // meanwhile are dropped.
        boolean isNotificationEnabled = AppController.getBooleanPreference("notification", false);
        if (isNotificationEnabled) {
            // Text, type and video id are read from the data payload under keys held in string
            // resources; a missing key yields null.
            pushNotification(remoteMessage.getData().get(getString(R.string.notification_message)), remoteMessage.getData().get(getString(R.string.notification_message_type)), remoteMessage.getData().get(getString(R.string.notification_video_id)));
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The server is told of the token only for logged-in users, but the token is stored
        // locally in every case.
        boolean isUserLoggedIn = AppController.getBooleanPreference("logged_in", false);
        if (isUserLoggedIn) {
            tokenRefreshPresenter = new TokenRefreshPresenter(this);
            tokenRefreshPresenter.onTokenRefresh(s, "Android");
        }
        AppController.storeStringPreferences("mobile_device_id", s);
    }

    @Override
    public void onSuccessPresenter(boolean isTokenRefreshed, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onFailurePresenter(String errorMessage) throws IOException {

    }
}
