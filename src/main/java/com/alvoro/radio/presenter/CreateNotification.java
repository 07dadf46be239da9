/*
 * Builds and posts the ongoing media-style notification that shows the current radio track, with a
 * single Play action that broadcasts ACTION_PLAY to NotificationActionService. A static
 * MediaSessionCompat is created on first use and then reused, so every notification carries the
 * same session token. Below Android Oreo the method returns without posting anything.
 */
package com.alvoro.radio.presenter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat;

import com.alvoro.R;
import com.alvoro.radio.model.Track;
import com.alvoro.services.NotificationActionService;

public class CreateNotification {

    public static final String CHANNEL_ID = "channel1";
    public static final String ACTION_PLAY = "actionplay";
    /**
     * Holds the most recently built notification; each call overwrites it.
     */
    public static Notification notification;

    private static MediaSessionCompat mediaSession;

    /**
     * playbutton is the drawable resource used as the icon of the one action.
     */
    @SuppressLint("WrongConstant")
    public static void createNotification(Context context, Track track, int playbutton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Creating a channel with an ID that already exists does not add a second channel, so
            // doing it on every call is harmless.
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.radio_list), NotificationManager.IMPORTANCE_LOW));
            // Built on the application context so the static session does not hold on to a
            // caller's Activity.
            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(context.getApplicationContext(), "tag");
            }
            MediaSessionCompat mediaSessionCompat = mediaSession;

            Bitmap icon = track.getImage();

            Intent playIntent = new Intent(context, NotificationActionService.class)
                    .setAction(ACTION_PLAY);
            // Android 12 (S) and later require a PendingIntent to declare mutability; earlier
            // versions get no extra flag.
            int flagMutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call update the same broadcast
            // PendingIntent instead of creating another.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0,playIntent, PendingIntent.FLAG_UPDATE_CURRENT | flagMutable);

            // setShowActionsInCompactView(0) shows the Play action, the only one added, in the
            // collapsed view, and setOngoing(true) keeps the user from swiping the notification
            // away.
            notification = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_music_note)
                    .setContentTitle(track.getTitle())
                    .setContentText(track.getArtist())
                    .setLargeIcon(icon)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .addAction(playbutton, "Play", playPendingIntent)
                    .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PRIVATE)
                    .setStyle(new NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0)
                            .setMediaSession(mediaSessionCompat.getSessionToken()))
                    .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
                    .build();

            // The fixed ID 1 makes each call replace the existing notification instead of adding
            // another.
            notificationManagerCompat.notify(1, notification);
        }
    }

}
