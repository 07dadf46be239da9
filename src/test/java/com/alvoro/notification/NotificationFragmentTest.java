/*
 * Exercises the notification list opened from MainActivity's notify button. It pages in all ten
 * entries, marks an entry read when tapping it starts the detail or subscription screen, and
 * deletes one through the row's popup menu. It then checks that a menu row opens the same
 * fragment. The helpers count, row, unread and started read the main and list fields the test
 * assigns, so they work only after those are set. until wraps waitFor with a fresh layout on each
 * poll.
 */
package com.alvoro.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.notification.view.NotificationFragment;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest extends BackendTest {

    MainActivity main;
    RecyclerView list;

    /** Lays the list out until the condition holds: binding the last row asks for the next page. */
    void until(BooleanSupplier condition) throws Exception {
        waitFor(() -> {
            // Each poll lays the list out again, so rows from a page that just arrived get bound
            // and the new last row can ask for the following page.
            layout(list, 8000);
            return condition.getAsBoolean();
        });
    }

    int count() {
        return list.getAdapter().getItemCount();
    }

    View row(int position) {
        // Throws NullPointerException when position has no bound view holder, so callers stick to
        // positions the latest layout covered.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    boolean unread(int position) {
        // A visible pointTv dot marks an unread row; any other visibility counts as read.
        return row(position).findViewById(R.id.pointTv).getVisibility() == View.VISIBLE;
    }

    String started() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listPagesReadsOpensAndDeletes() throws Exception {
        signInSubscribed("noa@example.com", "secret12");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.notify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With pages of four, the ten entries take three fetches, giving counts of 4, 8 and then
        // 10, each started when a layout binds the last row so far.
        list = main.findViewById(R.id.notification_recycler);
        // A subscription notice and nine new videos, in pages of four.
        until(() -> count() == 10);
        // Position 0 holds the subscription notice and position 1 the first video notice, which
        // starts unread.
        assertTrue(unread(1));

        row(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra(main.getString(R.string.video_id), 0));
        // The dot is not hidden by the click itself, so the test waits for it. The count staying
        // at 10 shows that reading removes nothing.
        until(() -> count() == 10 && !unread(1));

        row(0).performClick();
        assertEquals(SubscriptionActivity.class.getName(), started());
        until(() -> count() == 10 && !unread(0));

        row(1).findViewById(R.id.popup).performClick();
        // The popup's content view is the ListView of its actions. Clicking item 0 is the delete,
        // as the drop to nine rows below confirms.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        until(() -> count() == 9);
        // After the delete, the entry that followed the removed one moves up into position 1.
        assertEquals("\u200eNew video: Salt Road", ((TextView) row(1).findViewById(R.id.notification_text)).getText().toString());

        // The menu's entry opens the same list.
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menuList = main.findViewById(R.id.menu_recycler);
        layout(menuList, 4000);
        // Row 5 of the signed-in menu is the entry that opens the notification fragment in the
        // tab's nav host.
        menuList.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertEquals(NotificationFragment.class, host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());
    }
}
