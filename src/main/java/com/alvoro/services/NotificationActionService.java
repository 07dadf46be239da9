package com.alvoro.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * <h>NotificationActionService Class</h>
 *
 * <p>Receives the actions of the radio playback notification (CreateNotification.ACTION_PLAY) and
 * passes each on inside the app as a local broadcast of the same action, for the player screen.</p>
 */
public class NotificationActionService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent.getAction()));
    }
}
