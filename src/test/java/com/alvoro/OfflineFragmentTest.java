/*
 * Verifies the offline screen's retry button. With no active network the click does nothing; once
 * a connected Wi-Fi network is reported, the click runs refreshClick exactly once.
 */
package com.alvoro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest extends BackendTest {

    /**
     * Counts the calls to the refreshClick hook that the test installs in place of the screen's
     * own.
     */
    int refreshes;

    @Test
    public void retryRefreshesOnlyWhenOnline() {
        OfflineFragment screen = Robolectric.buildActivity(OfflineFragment.class).setup().get();
        screen.refreshClick = () -> refreshes++;
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.retry_button).performClick();
        // Runs any work the click posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, refreshes);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes);
    }
}
