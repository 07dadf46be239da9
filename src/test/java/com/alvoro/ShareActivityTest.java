/*
 * Round-trips share links through ShareActivity. A link is built, either by a detail page or
 * through Firebase Dynamic Links, and handed to ShareActivity as a VIEW intent; the activity it
 * starts next is then inspected. openLink holds the common path and requires ShareActivity to
 * finish itself after routing. The last test shows the other case: a link it cannot route leaves
 * the activity open and starts nothing.
 */
package com.alvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.webseries.view.WebSeriesActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends BackendTest {

    /**
     * Returns the next activity the share screen started, or null if it started none.
     */
    Intent openLink(Uri link) {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertTrue(share.isFinishing());
        return shadowOf(share).getNextStartedActivity();
    }

    @Test
    public void sharedVideoLinkOpensItsDetailPage() throws Exception {
        Intent intent = new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 105);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // shareUri is filled only once the page has built its share link, so the test waits on it
        // before using it.
        waitFor(() -> page.shareUri != null);

        Intent opened = openLink(page.shareUri);
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        // The id arrives twice: as an int extra (105) and, under the reference key, as its string
        // form ("105").
        assertEquals(105, opened.getIntExtra(page.getString(R.string.video_id), 0));
        assertEquals("105", opened.getStringExtra(page.getString(R.string.reference)));
    }

    @Test
    public void sharedWebSeriesLinkOpensTheSeries() {
        // Used only as a Context for the resource string and the share-URI helper; it is started
        // with no link.
        ShareActivity host = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Uri link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Utils.createWebSeriesShareUri("11", "harbour-lights", host))
                .setDynamicLinkDomain(host.getString(R.string.dynamic_links_domain))
                .buildDynamicLink().getUri();
        Intent opened = openLink(link);
        assertEquals(WebSeriesActivity.class.getName(), opened.getComponent().getClassName());
        // The first argument given to createWebSeriesShareUri, "11", comes back as the type extra.
        assertEquals("11", opened.getStringExtra("type"));
    }

    @Test
    public void aVideoLinkWithoutAVideoIdLeavesTheShareScreenOpen() {
        ShareActivity host = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Uri link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://video.example/video/harbour-lights"))
                .setDynamicLinkDomain(host.getString(R.string.dynamic_links_domain))
                .buildDynamicLink().getUri();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertFalse(share.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
