/*
 * Shows a startup screen that reads the saved language and login flag, waits one second while it
 * is in the foreground, then opens the main screen for a logged-in user or the walkthrough
 * otherwise, and finishes itself. The delayed jump is posted in onResume and removed in onPause,
 * so leaving early cancels it and coming back restarts the full delay. It also implements the home
 * view callbacks: banner success and failure are written into the shared HomeBannerResponse
 * singleton and announced with a local "home_api" broadcast, while the other callbacks do nothing.
 */
package com.alvoro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.home.model.HomeBannerResponse;
import com.alvoro.home.presenter.IHomePresenter;
import com.alvoro.home.view.IHomeView;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.server.rest.RestClient;
import com.alvoro.walkthrough.view.WalkThroughActivity;

import java.lang.annotation.Annotation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class SplashActivity extends Activity implements IHomeView {

    public Runnable mRunnable;
    public Handler threadHandler;
    public Boolean status;
    public String language;
    public IHomePresenter homePresenter;


    /**
     * Falls back to "en" when no language is stored; onCreate applies this locale before reading
     * any other preference.
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(), this);
        // A missing preference counts as not logged in, so a fresh install is sent to the
        // walkthrough.
        status = AppController.getBooleanPreference("logged_in", false);
        // Resets the flag stored under the backpress_notification key to false on every launch.
        AppController.storeBooleanPreferences(getString(R.string.backpress_notification), false);
        // Created in onCreate on the main thread, so the runnable also runs on the UI thread and
        // can start activities directly.
        threadHandler = new Handler();

        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent i;
                if (status) {
                    i = new Intent(SplashActivity.this, MainActivity.class);
                } else
                    i = new Intent(SplashActivity.this, WalkThroughActivity.class);

                startActivity(i);
                // Finishing here keeps the back button from returning to the splash screen.
                finish();
            }

        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal, a paused splash could still open the next screen, and the post in
        // the next onResume would launch it a second time.
        threadHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: resume at 0 s, pause at 0.6 s, resume again at 5 s; the next screen opens at 6
        // s, not at 1 s.
        threadHandler.postDelayed(mRunnable, 1000);

    }


    @Override
    public void onSpecialCategorySuccess(boolean isContinueToLoad, UserResponse response) {

    }

    @Override
    public void onSendToModel(boolean isFirstPage, UserResponse responseBody) {

    }




    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus body) {

    }

    @Override
    public void onSuccessLoadWebSeries(boolean isFreeContent, UserResponse responseBody) {

    }

    @Override
    public void onFollowSuccess(String id, int position) {
    }

    @Override
    public void onUnFollowSuccess(String id, int position) {
    }

    @Override
    public void onFavouriteSuccess(String id, boolean currentValue, int position) {
    }

    @Override
    public void onSuccessLoadBanner(boolean isFreeContent, UserResponse responseBody) {
        //Home Banner Management
        final Intent iSuccess = new Intent("home_api");
        // The singleton is filled before the broadcast because the intent carries no extras and
        // receivers read their data from it.
        HomeBannerResponse.getInstance().setUser(responseBody.getUserDetails());
        HomeBannerResponse.getInstance().setStatus("Success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(iSuccess);
    }

    @Override
    public void onInternetFailure(String t) {
        final Intent iFailure = new Intent("home_api");
        // Success and failure use the same action, so receivers tell them apart only by this
        // status string.
        HomeBannerResponse.getInstance().setStatus("InternetFailure");
        LocalBroadcastManager.getInstance(this).sendBroadcast(iFailure);
    }

    @Override
    public void onApiFailure(String t, Response<UserResponse> response) {
        final Intent iFailure = new Intent("home_api");
        HomeBannerResponse.getInstance().setStatus("ApiFailure");
        // With a null response only the status changes, and the status code keeps whatever value
        // it held before.
        if (response != null) {
            // Parses the raw error body with a converter from a fresh Retrofit instance, and the
            // result is read as a ResponseStatus.
            Converter<ResponseBody, UserResponse> errorConverter = RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(UserResponse.class, new Annotation[0]);

            try {
                ResponseStatus errorResponse = errorConverter.convert(response.errorBody());
                HomeBannerResponse.getInstance().setStatusCode(errorResponse.getStatusCode());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(iFailure);
    }

}
