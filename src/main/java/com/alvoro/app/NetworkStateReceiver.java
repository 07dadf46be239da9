package com.alvoro.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether the device is online. Registered for CONNECTIVITY_ACTION, it reads
 * the state from ConnectivityManager on each broadcast and reports only changes; a newly added
 * listener is told the present state at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public Context context;
    public final List<NetworkStateReceiverListener> listeners = new ArrayList<>();
    /** The last state reported; null until the first one is known. */
    public Boolean connected;

    public NetworkStateReceiver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean now = isConnected(context);
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            notifyState(listener, now);
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        boolean now = isConnected(context);
        if (connected != null && connected != now) {
            // The state moved without a broadcast: everyone hears it.
            connected = now;
            for (NetworkStateReceiverListener l : new ArrayList<>(listeners)) {
                notifyState(l, now);
            }
        } else {
            connected = now;
            notifyState(listener, now);
        }
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener, boolean isConnected) {
        if (isConnected) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkStateReceiverListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }
}
