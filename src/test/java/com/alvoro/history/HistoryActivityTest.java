/*
 * Tests the watch history screen end to end. A subscribed user's watches are recorded through the
 * detail page presenter, and the history list is then opened through the main activity's menu tab.
 * The test checks the list's order, its paging and the detail page a tapped row opens.
 */
package com.alvoro.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.presenter.DetailPresenter;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.history.view.HistoryActivity;
import com.alvoro.navigationdrawer.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest extends BackendTest {

    @Test
    public void historyListsWatchedVideosNewestFirstPagesAndOpensTheVideo() throws Exception {
        signInSubscribed("hal@example.com", "secret12");

        // The detail page records each video it plays as watched (watchvideo/{id}).
        DetailPageActivity detail = Robolectric.buildActivity(DetailPageActivity.class,
                new Intent().putExtra("video_id_int", 101)).setup().get();
        DetailPresenter presenter = detail.detailPresenter;
        List<Integer> recent = server.findUserByEmail("hal@example.com").recent;
        // 103 is watched twice so that the list is expected to show it once, at the top.
        for (int id : new int[]{101, 102, 103, 104, 105, 103}) {
            presenter.onRecentlyView(detail, String.valueOf(id));
            // The next watch is recorded only after the server lists the previous one first, which
            // keeps the recorded order fixed.
            waitFor(() -> !recent.isEmpty() && recent.get(0) == id);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        // A tall layout, 8000, brings the menu rows into existence so the third row's holder can
        // be found.
        layout(menu, 8000);
        // The menu row at position 2 opens the history screen inside the nested navigation host.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        HistoryActivity history = (HistoryActivity) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Five videos (103 watched twice counts once), a page of four, the fifth on scrolling.
        waitFor(() -> history.videos.size() == 4);
        // Newest first the order is 103, 105, 104, 102, 101, so 103 leads.
        assertEquals(103, history.videos.get(0).getId());
        // Scrolling the nested scroll view to the bottom of its content asks for the second page.
        history.nestedScrollView.scrollTo(0, history.nestedScrollView.getChildAt(0).getBottom());
        waitFor(() -> history.videos.size() == 5);
        // The fifth entry, 101, is the oldest watch.
        assertEquals(101, history.videos.get(4).getId());

        layout(history.historyRecycler, 8000);
        // Row 1 in that order is 105, which the started intent must carry as an int extra.
        history.historyRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(105, next.getIntExtra(main.getString(R.string.video_id), 0));
    }
}
