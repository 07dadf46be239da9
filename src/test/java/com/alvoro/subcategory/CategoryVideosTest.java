/*
 * Opens category screens from the main screen's Categories tab, signed in as a subscribed user,
 * against the server from BackendTest. categoriesTab waits for the category list and lays it out.
 * openCategory taps one row and returns the nav host's new primary fragment through shown, and the
 * tests read that fragment's fields. One test follows the Movies rows through paging, the view-all
 * screen and a video's detail page; the other opens the radio categories offline and retries once
 * back online.
 */
package com.alvoro.subcategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subcategory.presenter.RadioRecyclerAdapter;
import com.alvoro.subcategory.presenter.SubCategoryAdapter;
import com.alvoro.subcategory.view.CategoryViewAllActivity;
import com.alvoro.subcategory.view.RadioCategoryActivity;
import com.alvoro.subcategory.view.SubCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryVideosTest extends BackendTest {

    /** Signs a subscribed user in and opens the Categories tab with its rows laid out. */
    public static CategoriesFragment categoriesTab(String email) throws Exception {
        signInSubscribed(email, "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_category);
        shadowOf(Looper.getMainLooper()).idle();
        CategoriesFragment categories = (CategoriesFragment) shown(main);
        // More than four categories means the list reply has arrived; before that the rows cannot
        // be tapped.
        waitFor(() -> categories.allCategories.size() > 4);
        // Without a layout pass the list has no view holders, and openCategory's
        // findViewHolderForAdapterPosition would return null.
        layout(categories.categoryRecyclerView);
        return categories;
    }

    /** Taps the category row at position and returns the screen it shows. */
    public static Fragment openCategory(String email, int position) throws Exception {
        CategoriesFragment categories = categoriesTab(email);
        categories.categoryRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown((MainActivity) categories.getActivity());
    }

    /**
     * The shown screen is the primary navigation fragment of the nav host's child manager, not of
     * the activity's own manager.
     */
    public static Fragment shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void categoryRowsPageAndOpenViewAllAndDetail() throws Exception {
        SubCategoryActivity movies = (SubCategoryActivity) openCategory("mia@example.com", 0);
        // Section 1 gives the category's own row, section 2 its genre rows (Adventure, Drama).
        waitFor(() -> movies.subCategoryInfos.size() == 3 && movies.emptyView.getVisibility() == View.GONE);
        // Each row info has its video list at the same index in subCategoryVideoList, so both
        // lists must grow together.
        assertEquals(movies.subCategoryInfos.size(), movies.subCategoryVideoList.size());
        assertEquals("Drama", movies.subCategoryInfos.get(2).getCategoryTitle());
        assertEquals(View.VISIBLE, movies.categoryBannerImage.getVisibility());

        // Laid out, the first row shows its end and asks for its second page.
        layout(movies.categoryrv);
        // A page counter of 3 means the first row has fetched its next page; the second layout
        // binds the added videos and two idle seconds let queued work run, leaving five.
        waitFor(() -> movies.subCategoryInfos.get(0).getCurrentPage() == 3);
        layout(movies.categoryrv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, movies.subCategoryVideoList.get(0).size());

        SubCategoryAdapter.CategoryViewHolder row = (SubCategoryAdapter.CategoryViewHolder) movies.categoryrv.findViewHolderForAdapterPosition(0);
        row.moreVideos.performClick();
        // View-all opens as an activity; built from that intent it ends with five videos and a
        // page counter of 3, the same as the row.
        Intent viewAllIntent = shadowOf(movies.getActivity()).getNextStartedActivity();
        CategoryViewAllActivity viewAll = Robolectric.buildActivity(CategoryViewAllActivity.class, viewAllIntent).setup().get();
        waitFor(() -> viewAll.recents.size() == 5);
        assertEquals(3, viewAll.currentPage);

        // Laid out again so the row's inner list has a holder for its first video.
        layout(movies.categoryrv);
        row.videosRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations).performClick();
        Intent detail = shadowOf(movies.getActivity()).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets video_id as a string extra here, while the search screen passes an
        // int.
        assertEquals("109", detail.getStringExtra("video_id"));
        assertEquals("Movies", viewAll.toolbarTitle.getText().toString());
    }

    @Test
    public void radioCategoryRowsRetryTheRadioList() throws Exception {
        CategoriesFragment categories = categoriesTab("ines@example.com");
        // Going offline before navigating makes the radio screen's first load fail and show its
        // no-internet view.
        setOnline(false);
        NavHostFragment.findNavController(categories).navigate(R.id.radio_category_fragment);
        shadowOf(Looper.getMainLooper()).idle();
        RadioCategoryActivity radio = (RadioCategoryActivity) shown((MainActivity) categories.getActivity());
        assertEquals(View.VISIBLE, radio.noInternet.getVisibility());

        setOnline(true);
        // The retry button sits inside the no-internet view, so it is found there.
        radio.noInternet.findViewById(R.id.retry_button).performClick();
        // Music and News have stations, Talk none: two rows, each titled by its own category.
        waitFor(() -> radio.homeCategoryModels.size() == 2);
        // Each row has its own station list, kept at the same index as its category.
        assertEquals(2, radio.radioCategoryVideos.size());
        layout(radio.categoryrv);
        RadioRecyclerAdapter.RecentVideosHolder news = (RadioRecyclerAdapter.RecentVideosHolder) radio.categoryrv.findViewHolderForAdapterPosition(1);
        assertEquals("News", news.nameText.getText().toString());
        // Runs what the layout left queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
