/*
 * Runs a repeating server check while any subclass activity is resumed. onResume builds a request
 * map from the stored random_key preference and starts a Timer whose task fires at once and then
 * every minute, and onPause cancels that timer. Each tick calls callDeviceRestrictionApi, which
 * sends the request only when a network connection is available. When the response body carries no
 * user details, it shows the server's message and logs the user out.
 */
package com.alsavio.audioplayer.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavio.audioplayer.utils.LogHelper;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base activity that periodically checks the device restriction of the current user
 * while it is resumed and logs the user out when no user details are returned.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = LogHelper.makeLogTag(BaseActivity.class);


    /**
     * A new Timer is created on each onResume because a cancelled Timer cannot be scheduled again;
     * onPause cancels the current one.
     */
    public Timer timer;
    public TimerTask deviceCheckTask;

    public BaseActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        LogHelper.d(TAG, "Activity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is built once per resume, so a random_key change while resumed reaches the
        // server only after the next resume.
        final HashMap<String, String> params = new HashMap<>();

        params.put("random_key", AppController.getStringPreference("random_key",""));
        params.put("acesstype", "mobile");
        // Periodically check the device restriction for the current user.
        timer = new Timer();
        deviceCheckTask = new TimerTask () {
            @Override
            public void run () {
                callDeviceRestrictionApi(params);
            }
        };

        // A zero delay makes the first check run at once on the Timer's own background thread,
        // then every 60000 ms.
        timer.schedule(deviceCheckTask, 0L, 60000L); // 1000*60*1 every 1 min

        LogHelper.d(TAG, "Activity onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d(TAG, "Activity onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.d(TAG, "Activity onStop");
    }

    private void callDeviceRestrictionApi(HashMap<String, String> params) {

        // Offline ticks send nothing and are not queued; the next tick simply tries again.
        if(Utils.checkNetConnection(this)) {
            final retrofit2.Call<UserResponse> playlistResponseCall = AppController.getRestClient().getVplayServices().getDeviceRestrictionApi(params);
            playlistResponseCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    try {
                        // Exceptions thrown while reading the body are caught below and only
                        // logged, so the timer keeps running.
                        if (response != null && response.body().getUserDetails() == null) {
                            Logger.showShortMessage(BaseActivity.this,response.body().getMessage());
                            Utils.logOut(BaseActivity.this);
                        }

                    } catch (Exception e) {
                        Logger.logError(e);
                    }
                }
            });
        }
    }

}
