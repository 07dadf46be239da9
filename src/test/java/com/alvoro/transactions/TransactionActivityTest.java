/*
 * Tests the transactions screen against the payment records the backend keeps per user. The
 * subscribe call records the plan as paid, and each test/buy call adds a video purchase. One test
 * pages from ten records to eleven by scrolling and then opens a record's detail dialog. The other
 * adds a record while the screen is open and expects it to appear after pause and resume.
 */
package com.alvoro.transactions;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.transactions.view.TransactionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest extends BackendTest {

    /**
     * Reads the text of a TextView under root by id; it throws if the id is missing or the view is
     * not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheUsersRecordsAndOpensOne() throws Exception {
        register("tom@example.com", "secret12");
        // Recorded first, so in newest-first order the plan ends up last, behind the ten
        // purchases.
        post("test/subscribe", "email=tom@example.com&plan_id=2");
        for (int i = 0; i < 10; i++) {
            post("test/buy", "email=tom@example.com&video_id=101&price=2.50");
        }
        signIn("tom@example.com", "secret12");
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // The first page holds ten records, so the plan is not yet among them.
        waitFor(() -> activity.transactions.size() == 10);

        // Scrolled to the bottom, the screen asks for the second page: the oldest record, the plan.
        layout(activity.transactionScrollView, 200);
        // Scrolls far past the end; ScrollView clamps this to the bottom, which is the screen's
        // cue to load the next page.
        activity.transactionScrollView.scrollTo(0, 100000);
        waitFor(() -> activity.transactions.size() == 11);
        RecyclerView list = activity.transactionRecycler;
        layout(list, 20000);
        View plan = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("Yearly", text(plan, R.id.plan_tv));
        // The list puts a space after the rupee sign; the detail dialog below does not.
        assertEquals("₹ 49.99", text(plan, R.id.amount_tv));
        assertEquals("Paid", text(plan, R.id.response_tv));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("River Run", text(detail.getWindow().getDecorView(), R.id.video_name));
        assertEquals("₹2.50", text(detail.getWindow().getDecorView(), R.id.paid_amt_tv));
    }

    @Test
    public void aRecordMadeWhileAwayIsShownOnReturn() throws Exception {
        register("tia@example.com", "secret12");
        signIn("tia@example.com", "secret12");
        ActivityController<TransactionActivity> screen = Robolectric.buildActivity(TransactionActivity.class).setup();
        TransactionActivity activity = screen.get();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        post("test/buy", "email=tia@example.com&video_id=101&price=2.50");
        // The screen reloads on resume; without this step the new record would not appear.
        screen.pause().resume();
        waitFor(() -> activity.transactions.size() == 1);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.transactionRecycler.getVisibility());
    }
}
