/*
 * Drives the plans screen against the backend. A freshly registered, unsubscribed user sees two
 * plans, opens the yearly plan's popup, and choosing it starts a browser view intent for its card
 * payment page. The user is then subscribed through the backend's test/subscribe call, and a newly
 * built plans screen sends them on to the main screen.
 */
package com.alvoro.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.view.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlansTest extends BackendTest {

    @Test
    public void plansOpenTheirPaymentPageAndASubscribedUserGoesOn() throws Exception {
        register("pim@example.com", "secret12");
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class,
                signIn("pim@example.com", "secret12")).setup().get();
        waitFor(() -> plans.adapter.getItemCount() == 2);
        // Gives the list a height so RecyclerView lays out and binds its rows; without this,
        // findViewHolderForAdapterPosition returns null.
        layout(plans.subscriptionList, 4000);

        plans.subscriptionList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Yearly", ((TextView) info.findViewById(R.id.membership_popup)).getText().toString());
        info.findViewById(R.id.button_choose).performClick();
        Intent browser = shadowOf(plans).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://payments.example/card-payment/yearly", browser.getData().toString());
        // Backing out of the plans screen sets the result code that the next line pins.
        plans.onBackPressed();
        assertEquals(121, shadowOf(plans).getResultCode());

        // Subscribed behind the billing wall: the plans screen, on resume, sends the user on.
        post("test/subscribe", "email=pim@example.com");
        // Built without an intent, so it runs on the session stored by the earlier sign-in; its
        // subscription check now reads is_subscribed as 1.
        SubscriptionActivity again = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
