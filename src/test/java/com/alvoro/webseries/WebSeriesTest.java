/*
 * Tests the web-series screens against the backend's seeded catalogue. The first test opens a
 * web-series category and waits for its rows. It lets the first row page in all five series, then
 * follows the row's more link to the view-all screen and a series tile to the series page. The
 * second test opens a series page offline, retries online, pages episodes by scrolling, switches
 * season, opens an episode and shares the series.
 */
package com.alvoro.webseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.webseries.presenter.WebSeriesSubCategoryAdapter;
import com.alvoro.webseries.view.WebSeriesActivity;
import com.alvoro.webseries.view.WebSeriesCategoryActivity;
import com.alvoro.webseries.view.WebSeriesViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.alvoro.subcategory.CategoryVideosTest.openCategory;

@RunWith(RobolectricTestRunner.class)
public class WebSeriesTest extends BackendTest {

    @Test
    public void webSeriesCategoryRowsPageAndOpenViewAllAndSeries() throws Exception {
        // The cast holds only because this category opens the web-series screen.
        WebSeriesCategoryActivity series = (WebSeriesCategoryActivity) openCategory("noor@example.com", 3);
        // Section 1: the category's five series; section 2: a row per genre.
        waitFor(() -> series.subCategoryInfos.size() == 3 && series.emptyView.getVisibility() == View.GONE);
        // Each row keeps its own video list at the same index as its info.
        assertEquals(series.subCategoryInfos.size(), series.subCategoryVideoList.size());
        assertEquals("Adventure", series.subCategoryInfos.get(1).getCategoryTitle());
        assertEquals(View.VISIBLE, series.categoryBannerImage.getVisibility());

        layout(series.categoryrv);
        // Laying out the rows makes the first row fetch further pages. The test waits for page 3,
        // lays out again and lets two seconds of posted work run, then counts all five series.
        waitFor(() -> series.subCategoryInfos.get(0).getCurrentPage() == 3);
        layout(series.categoryrv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, series.subCategoryVideoList.get(0).size());

        WebSeriesSubCategoryAdapter.CategoryHolder row = (WebSeriesSubCategoryAdapter.CategoryHolder) series.categoryrv.findViewHolderForAdapterPosition(0);
        row.moreVideos.performClick();
        // Intents started by the row's clicks are read from series.getActivity(); this one is used
        // to build the view-all screen.
        Intent viewAllIntent = shadowOf(series.getActivity()).getNextStartedActivity();
        WebSeriesViewAllActivity viewAll = Robolectric.buildActivity(WebSeriesViewAllActivity.class, viewAllIntent).setup().get();
        waitFor(() -> viewAll.recents.size() == 5);

        row.videosRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations).performClick();
        Intent opened = shadowOf(series.getActivity()).getNextStartedActivity();
        assertEquals(WebSeriesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("type"));
    }

    @Test
    public void webSeriesRetriesPagesEpisodesSwitchesSeasonAndShares() throws Exception {
        // The screen starts offline and shows the no-internet view; the retry button reloads it
        // once the device is back online.
        setOnline(false);
        Intent intent = new Intent().putExtra("type", "11");
        WebSeriesActivity page = Robolectric.buildActivity(WebSeriesActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.noInternet.getVisibility());
        setOnline(true);
        page.findViewById(R.id.retry_button).performClick();
        // The first season's first page of episodes: four of five.
        waitFor(() -> page.relatedList != null && page.relatedList.size() == 4);
        assertEquals("Harbour Lights", page.txtTitle.getText().toString());
        assertEquals(2, page.seasonsList.size());

        // Scrolled to its bottom, the page loads the season's next episodes.
        layout(page.scrollView, 100);
        // With a 100-pixel viewport, scrolling to the content's bottom minus 100 brings the
        // viewport's lower edge to the last row, which should load the next page.
        page.scrollView.scrollTo(0, page.scrollView.getChildAt(0).getBottom() - 100);
        waitFor(() -> page.relatedList.size() == 5);

        shadowOf(Looper.getMainLooper()).idle();
        page.txtSeason.performClick();
        ListView seasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks position 1 in the popup's list, the second season.
        seasons.performItemClick(null, 1, 1);
        assertEquals(page.seasonsList.get(1).getTitle(), page.txtSeason.getText().toString());
        // Switching season replaces the episode list with that season's episodes, here a single
        // episode with id 202.
        waitFor(() -> page.relatedList.size() == 1 && page.relatedList.get(0).getId() == 202);

        layout(page.episodeRecyclerView);
        page.episodeRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expandable_lay).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra("video_id"));

        // Sharing needs the short link loaded first, so the test waits for it.
        waitFor(() -> page.shortLink != null);
        page.shareLayout.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text must name the series.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("Harbour Lights"));

        // Lets the earlier click's debounce clear before the back icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        page.backIcon.performClick();
        assertTrue(page.isFinishing());
        // Lets ButterKnife's click debounce re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
