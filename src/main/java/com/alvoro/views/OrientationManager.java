package com.alvoro.views;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Watches the device's physical orientation and tells the listener when it turns between
 * portrait and landscape, as Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
 * Angles between the two bands keep the last orientation, so small tilts report nothing.
 */
public class OrientationManager extends OrientationEventListener {

    public static OrientationManager instance;

    public int screenOrientation;
    public OrientationChangeListener listener;
    public Context context;

    public OrientationManager(Context context, int rate) {
        super(context, rate);
        this.context = context;
        screenOrientation = currentOrientation();
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }
        return instance;
    }

    /** Sets (or with null clears) the listener; the start orientation is the screen's present one. */
    public void setOrientationChangedListener(OrientationChangeListener listener) {
        this.listener = listener;
        screenOrientation = currentOrientation();
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int newOrientation;
        if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
            newOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (degrees <= 30 || degrees >= 330 || (degrees >= 150 && degrees <= 210)) {
            newOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        if (newOrientation != screenOrientation) {
            screenOrientation = newOrientation;
            if (listener != null) {
                listener.onOrientationChanged(newOrientation);
            }
        }
    }

    private int currentOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }
}
