// Stand-in for ExoPlayer's PlayerNotificationManager (2.9-era API): posts a media notification
// (title, text, sub text, large icon and content intent from the adapter) while its player is
// prepared, updates it on player events, and cancels it when the player goes idle or is removed.
// The action settings are kept; the notification carries no action buttons.
package com.google.android.exoplayer2.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.Player;

public class PlayerNotificationManager {

    /** Supplies what the notification shows. */
    public interface MediaDescriptionAdapter {
        String getCurrentContentTitle(Player player);

        @Nullable
        PendingIntent createCurrentContentIntent(Player player);

        @Nullable
        String getCurrentContentText(Player player);

        @Nullable
        Bitmap getCurrentLargeIcon(Player player, BitmapCallback callback);

        @Nullable
        default String getCurrentSubText(Player player) {
            return null;
        }
    }

    /** Receives a large icon that was loaded later. */
    public final class BitmapCallback {
        private final Player forPlayer;

        private BitmapCallback(Player forPlayer) {
            this.forPlayer = forPlayer;
        }

        public void onBitmap(Bitmap bitmap) {
            // Updates on the calling thread, while ExoPlayer's callback posts the update to the
            // main thread.
            if (bitmap != null && player == forPlayer) {
                largeIcon = bitmap;
                updateNotification();
            }
        }
    }

    public final Context context;
    public final String channelId;
    public final int notificationId;
    public final MediaDescriptionAdapter mediaDescriptionAdapter;

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateNotification();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateNotification();
        }
    };

    @Nullable private Player player;
    @Nullable private Bitmap largeIcon;
    private boolean notificationPosted;
    public boolean useNavigationActions = true;
    public boolean usePlayPauseActions = true;
    public long fastForwardMs = 15000;
    public long rewindMs = 5000;
    @Nullable public String stopAction;

    public PlayerNotificationManager(Context context, String channelId, int notificationId,
                                     MediaDescriptionAdapter mediaDescriptionAdapter) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        this.notificationId = notificationId;
        this.mediaDescriptionAdapter = mediaDescriptionAdapter;
    }

    /** Creates the channel (API 26+) and a manager posting to it. */
    public static PlayerNotificationManager createWithNotificationChannel(Context context,
            String channelId, int channelName, int notificationId,
            MediaDescriptionAdapter mediaDescriptionAdapter) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(channelName), NotificationManager.IMPORTANCE_LOW));
        }
        return new PlayerNotificationManager(context, channelId, notificationId,
                mediaDescriptionAdapter);
    }

    public final void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        largeIcon = null;
        if (player != null) {
            player.addListener(playerListener);
        }
        updateNotification();
    }

    public final void setUseNavigationActions(boolean useNavigationActions) {
        this.useNavigationActions = useNavigationActions;
    }

    public final void setUsePlayPauseActions(boolean usePlayPauseActions) {
        this.usePlayPauseActions = usePlayPauseActions;
    }

    public final void setFastForwardIncrementMs(long fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public final void setRewindIncrementMs(long rewindMs) {
        this.rewindMs = rewindMs;
    }

    public final void setStopAction(@Nullable String stopAction) {
        this.stopAction = stopAction;
    }

    private void updateNotification() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            if (notificationPosted) {
                manager.cancel(notificationId);
                notificationPosted = false;
            }
            return;
        }
        // A delivered icon is reused until the player changes, and the adapter is not asked again.
        // ExoPlayer's manager asks the adapter on every update.
        Bitmap icon = largeIcon != null ? largeIcon
                : mediaDescriptionAdapter.getCurrentLargeIcon(player, new BitmapCallback(player));
        int state = player.getPlaybackState();
        boolean ongoing = player.getPlayWhenReady()
                && (state == Player.STATE_READY || state == Player.STATE_BUFFERING);
        // This is a fixed platform small icon. ExoPlayer uses its own drawable, which can be
        // changed, and styles the notification with MediaStyle.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(mediaDescriptionAdapter.getCurrentContentTitle(player))
                .setContentText(mediaDescriptionAdapter.getCurrentContentText(player))
                .setSubText(mediaDescriptionAdapter.getCurrentSubText(player))
                .setContentIntent(mediaDescriptionAdapter.createCurrentContentIntent(player))
                .setLargeIcon(icon)
                .setOngoing(ongoing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // No listener is told of posting or cancelling, unlike ExoPlayer's manager, which reports
        // both so a service can run in the foreground.
        manager.notify(notificationId, builder.build());
        notificationPosted = true;
    }
}
