/*
 * Drives MainActivity's menu tab under Robolectric, both signed out and signed in, and checks
 * three things: how many rows the menu has, what the header shows, and which activity tapping a
 * given row starts. openMenu must run first in each test, because tap reads the main and menu
 * fields that openMenu sets. In the signed-in test, the BackendTest sign-in helper runs before
 * openMenu, so the activity is built for that account.
 */
package com.alvoro.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.aboutus.ContactUsActivity;
import com.alvoro.app.AppController;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.menu.view.MenuFragment;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.transactions.view.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends BackendTest {

    MainActivity main;
    RecyclerView menu;

    /**
     * Builds a fresh MainActivity and selects the menu tab. It idles the main looper so the posted
     * navigation runs before menu_recycler is looked up. The layout call then binds rows so tap
     * can find their view holders.
     */
    void openMenu() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        shadowOf(Looper.getMainLooper()).idle();
        menu = main.findViewById(R.id.menu_recycler);
        layout(menu, 4000);
    }

    /** Taps the row at the position and returns the screen it starts. */
    String tap(int position) {
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so
        // position must be one that openMenu's layout bound.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads the screen its
        // own click started, as long as every earlier tap also started one.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutMenuOffersSignInPricingSettingsContact() {
        openMenu();
        // Signed out, the menu has four rows; row 2 is not tapped here.
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals(LoginActivity.class.getName(), tap(0));
        assertEquals(SubscriptionActivity.class.getName(), tap(1));
        assertEquals(ContactUsActivity.class.getName(), tap(3));
    }

    @Test
    public void signedInMenuShowsTheUserAndItsScreens() throws Exception {
        // The sign-in happens before the activity is built, so the menu opens for a subscribed,
        // signed-in account.
        signInSubscribed("eva@example.com", "secret12");
        openMenu();
        assertEquals(8, menu.getAdapter().getItemCount());
        assertEquals("Test User", ((android.widget.TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(TransactionActivity.class.getName(), tap(4));
        assertEquals(SubscriptionActivity.class.getName(), tap(6));
        assertEquals(ContactUsActivity.class.getName(), tap(7));
    }

    @Test
    public void signedOutMenuGreetsTheVisitor() {
        openMenu();
        // With no signed-in user, the header's name view holds the welcome_vplayed string rather
        // than a user's name.
        assertEquals(main.getString(R.string.welcome_vplayed), ((android.widget.TextView) main.findViewById(R.id.name)).getText().toString());
    }
}
