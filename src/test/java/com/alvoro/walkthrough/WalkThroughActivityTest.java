/*
 * Tests the walkthrough screen: its welcome banner text, the pager it fills from the banner URL
 * the backend serves, its behaviour when the server can't be reached, and the join button that
 * hands off to login. One test points the app's client at an unreachable address, so the @After
 * method restores the backend and the client for the tests that follow.
 */
package com.alvoro.walkthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.server.rest.RestClient;
import com.alvoro.walkthrough.presenter.WalkthroughPagerAdapter;
import com.alvoro.walkthrough.view.WalkThroughActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughActivityTest extends BackendTest {

    @After
    public void resetClient() throws Exception {
        // Brings the backend up again and drops the client built for the unreachable address.
        startBackend();
        AppController.setRestClient(null);
    }

    @Test
    public void showsWelcomeTextAndTheServedBanner() throws Exception {
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        TextView banner = activity.findViewById(R.id.tv_banner);
        assertTrue(banner.getText().toString().startsWith(activity.getString(R.string.welocme_text)));

        waitFor(() -> activity.viewPager.getAdapter() != null);
        WalkthroughPagerAdapter adapter = (WalkthroughPagerAdapter) activity.viewPager.getAdapter();
        // The adapter holds a single banner URL as a plain string, not a list.
        assertEquals("http://127.0.0.1/images/banners/landing-1-mobile.jpg", adapter.bannerList);
        assertNotNull(activity.viewPager.findViewById(R.id.banner_thumb));
    }

    @Test
    public void serverDownLeavesThePagerEmpty() throws Exception {
        // The test expects nothing to answer on this port, so the banner call fails.
        System.setProperty("alvoro.server.url", "http://127.0.0.1:9/");
        AppController.setRestClient(new RestClient());
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        // Gives the failing call time off the main thread; idling the looper then delivers its
        // callback.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // With no banners the pager gets no adapter, yet the join button stays visible.
        assertNull(activity.viewPager.getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_join).getVisibility());
    }

    @Test
    public void joinOpensLoginAndFinishes() {
        WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        activity.findViewById(R.id.button_join).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
