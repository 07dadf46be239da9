package com.vplay;

import android.content.Context;
import android.content.Intent;

import com.alsavio.CastPlayer;

/**
 * Tells the app when a cast session comes and goes: sends the "cast_session" broadcast with the
 * boolean extra "cast_value" (true when available), which the application and the players
 * receive through their registered receivers. The intent is limited to this app's package.
 */
public class CastSessionListener implements CastPlayer.SessionAvailabilityListener {

    public static final String ACTION_CAST_SESSION = "cast_session";
    public static final String EXTRA_CAST_VALUE = "cast_value";

    public final Context context;

    public CastSessionListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCastSessionAvailable() {
        send(true);
    }

    @Override
    public void onCastSessionUnavailable() {
        send(false);
    }

    private void send(boolean available) {
        Intent intent = new Intent(ACTION_CAST_SESSION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CAST_VALUE, available);
        context.sendBroadcast(intent);
    }
}
