/*
 * Covers how MainActivity is reached and what it does on start. For a subscribed user, the splash
 * screen hands off to MainActivity, which opens on the home tab and swaps fragments as the bottom
 * navigation changes. For a registered but unsubscribed user, MainActivity sends the user to the
 * subscription screen with a cleared task, stores is_subscribed as 0 and finishes itself. shown
 * finds the visible tab's fragment through the nav host's child manager.
 */
package com.alvoro.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.SplashActivity;
import com.alvoro.app.AppController;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.home.view.HomeFragment;
import com.alvoro.menu.view.MenuFragment;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    /** The fragment the shown tab's navigation host displays. */
    static Fragment shown(MainActivity activity) {
        // The activity's primary navigation fragment is the NavHostFragment, and the primary
        // fragment of that host's child manager is the one the current destination shows.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void signedInStartOpensMainWithItsFourTabs() throws Exception {
        signInSubscribed("mia@example.com", "secret12");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves Robolectric's main-looper clock ahead by 1100 ms and runs every delayed
        // task that falls due, so a splash hand-off posted with a shorter delay fires. A shorter
        // wait could leave no started intent to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent keeps whatever extras the splash put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_graph_home, MainActivity.Companion.getBottomNavigation().getSelectedItemId());
        assertTrue(shown(main) instanceof HomeFragment);

        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CategoriesFragment);
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MenuFragment);
    }

    @Test
    public void unsubscribedUserIsSentToSubscription() throws Exception {
        // This account is registered and signed in but never subscribed, which is the case the
        // redirect needs.
        register("leo@example.com", "secret12");
        signIn("leo@example.com", "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so the wait only polls, and
        // getNextStartedActivity below can still take that same intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && SubscriptionActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = shadowOf(main).getNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task when the subscription screen starts.
        // Together with isFinishing, this shows MainActivity does not stay behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default of -1 tells a missing preference apart from a stored 0, so this passes only
        // if MainActivity saved is_subscribed as 0.
        assertEquals(0, AppController.getIntegerPreferences("is_subscribed", -1));
        assertTrue(main.isFinishing());
    }
}
