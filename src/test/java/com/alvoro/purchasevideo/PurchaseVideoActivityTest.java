/*
 * Sets up a subscribed user who has bought video 102, using direct posts to the server's test
 * endpoints, and then signs them in. It then opens the purchases screen and checks three things:
 * only that video is listed, its row shows the title and a view-count line, and tapping the row
 * starts the detail page with the video id.
 */
package com.alvoro.purchasevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.purchasevideo.view.PurchaseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVideoActivityTest extends BackendTest {

    @Test
    public void listsTheBoughtVideosOnlyWithTheirViewsAndOpensOne() throws Exception {
        register("gus@example.com", "secret12");
        post("test/subscribe", "email=gus@example.com");
        // The purchase is recorded on the server directly, with a price of 3, without going
        // through any purchase screen.
        post("test/buy", "email=gus@example.com&video_id=102&price=3");
        signIn("gus@example.com", "secret12");
        PurchaseVideoActivity activity = Robolectric.buildActivity(PurchaseVideoActivity.class).setup().get();
        // The recycler becomes visible only once the purchases have loaded, so the size check
        // follows this wait.
        waitFor(() -> activity.mPurchaseRecycler.getVisibility() == View.VISIBLE);
        assertEquals(1, activity.purchasedVideoList.size());

        RecyclerView list = activity.mPurchaseRecycler;
        // Laying the list out first lets a holder exist for position 0.
        layout(list, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Night Train", ((TextView) row.findViewById(R.id.video_name)).getText().toString());
        // the video's own view limit (one view), none used yet
        assertEquals("0 of 1 views used", ((TextView) row.findViewById(R.id.video_view_count)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the id under the literal key video_id.
        assertEquals(102, detail.getIntExtra("video_id", 0));
    }
}
