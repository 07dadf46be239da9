package com.alvoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alsavio.audioplayer.ui.BaseActivity;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.server.rest.RestClient;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.host.AppHost;

/**
 * Base of the tests that reach the backend stand-in: the host starts it once on 127.0.0.1 and
 * points the app's REST clients at it through their base-URL settings.
 */
public abstract class BackendTest {
    public static BackendServer server;

    /** Each test class gets a new stand-in, so the users of one class don't meet another's. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (AppHost.server != null) {
            AppHost.server.stop();
            AppHost.server = null;
        }
        server = AppHost.startBackend();
    }

    /**
     * Logger keeps its last toast to cancel it; one from an earlier test's app can't be. ButterKnife
     * turns its clicks back on from a view's queue, which an earlier test's views may never run.
     * Room's instance is static: one left by an earlier test still writes that test's database,
     * whose rows (user ids restart with each backend) would meet this test's. The live-count
     * client, also static, still points at an earlier test's backend.
     */
    @Before
    public void forgetEarlierApps() throws Exception {
        Logger.toast = null;
        Logger.toastLong = null;
        // The app sets the JVM's default locale from its language setting; a new app starts in English.
        Locale.setDefault(Locale.US);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        AppController.restClientLiveCount = null;
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.destroyInstance();
        }
    }

    /**
     * A screen on BaseActivity checks the device limit every minute while it is resumed; one a test
     * leaves running would check with its user's key into later tests and could log their user out.
     */
    @After
    public void pauseScreensLeftRunning() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof BaseActivity) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            }
        }
    }

    /** Runs the main looper until the condition holds; replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts a form to the stand-in, as a person or its test call would; returns the reply. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Signs a user up on the stand-in. */
    public static void register(String email, String password) throws Exception {
        post("users/api/v2/auth/register", "name=Test+User&phone=5550100&email=" + email
                + "&password=" + password + "&password_confirmation=" + password);
    }

    /** Signs in through the login screen, as a person would; returns the screen it opens. */
    public static Intent signIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUserName.setText(email);
        login.editPassword.setText(password);
        login.btnLogin.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs a new user up, subscribes it through the stand-in's test call and signs it in. */
    public static Intent signInSubscribed(String email, String password) throws Exception {
        register(email, password);
        post("test/subscribe", "email=" + email);
        return signIn(email, password);
    }

    /** The network the device had before a test took it off. */
    static NetworkInfo network;

    /** Takes the device off its network, or puts it back on the one it had. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Points the app's client at a port where nothing answers, so each request fails, or back at
     * the stand-in.
     */
    public static void setServerReachable(boolean reachable) {
        System.setProperty("alvoro.server.url", reachable ? "http://127.0.0.1:" + server.getPort() + "/" : "http://127.0.0.1:9/");
        AppController.setRestClient(new RestClient());
    }

    public static void layout(View view) {
        layout(view, 4000);
    }

    /** Measures and lays a view out 1080 pixels wide, so lists and pagers make their rows. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
