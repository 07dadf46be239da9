/*
 * Checks where the checkout screen leads. A guest is sent to login, and a signed-in user sees the
 * video's title and price and can reach saved cards, card entry or net banking. A subscription
 * plan paid by net banking passes its success result back through the checkout. tap clicks an
 * option and reads the class of the next started activity from the Robolectric shadow, and
 * findList walks a popup's views to reach the bank list. Started activities are only recorded, so
 * each next screen is built by hand from the recorded intent, and results are handed back with
 * receiveResult.
 */
package com.alvoro.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.payment.view.CardActivity;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.payment.view.NetBankingActivity;
import com.alvoro.payment.view.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest extends BackendTest {

    /** Taps the option and returns the screen it starts. */
    static String tap(CheckOutActivity checkout, int id) {
        // getNextStartedActivity removes the intent it returns, so each tap reads the screen from
        // its own click. A click that starts nothing gives null, and getComponent then fails.
        checkout.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(checkout).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void checkoutShowsTheVideoAndOffersSavedCardsCardAndNetBanking() throws Exception {
        // Without a sign-in, setup immediately starts LoginActivity and leaves the saved-card row
        // GONE.
        CheckOutActivity guest = Robolectric.buildActivity(CheckOutActivity.class,
                PaymentFlows.buyVideo(101, "River Run", "2.50")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, guest.rlSavedCard.getVisibility());

        register("cy@example.com", "secret12");
        signIn("cy@example.com", "secret12");
        PaymentFlows.addCard("4111111111111111", "Cy Dee");
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class,
                PaymentFlows.buyVideo(101, "River Run", "2.50")).setup().get();
        assertEquals("River Run", checkout.mPurchaseVideoName.getText().toString());
        // The "2.50" amount extra is shown with a ₹ prefix.
        assertEquals("₹2.50", checkout.mPurchaseAmountText.getText().toString());
        // The saved-card row becomes visible only after a delay, so it is awaited before tapping.
        waitFor(() -> checkout.rlSavedCard.getVisibility() == View.VISIBLE);

        assertEquals(CardActivity.class.getName(), tap(checkout, R.id.saved_card));
        assertEquals(PaymentActivity.class.getName(), tap(checkout, R.id.creditdebit));
        // Net banking is clicked directly instead of through tap, because its intent is needed to
        // build NetBankingActivity, which shows the same "₹2.50".
        checkout.findViewById(R.id.netbank).performClick();
        NetBankingActivity bank = Robolectric.buildActivity(NetBankingActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        assertEquals("₹2.50", bank.amountTv.getText().toString());
    }

    @Test
    public void netBankingPicksABankAndItsConfirmReturnsThroughCheckout() throws Exception {
        register("di@example.com", "secret12");
        signIn("di@example.com", "secret12");
        // Instead of buyVideo's extras, this intent carries a monthly plan with id 1 at "4.99",
        // flagged as a subscription from the detail page.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class)
                .putExtra("subscription_plan_id", 1).putExtra("isSubscription", true)
                .putExtra("amount", "4.99").putExtra("type", "month").putExtra("fromDetail", true);
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, plan).setup().get();
        checkout.findViewById(R.id.netbank).performClick();
        Intent toBank = shadowOf(checkout).getNextStartedActivity();
        NetBankingActivity bank = Robolectric.buildActivity(NetBankingActivity.class, toBank).setup().get();
        assertEquals("₹4.99", bank.amountTv.getText().toString());

        bank.rlSelectBank.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicks position 1, the second row of the bank list, which the assertion expects to be
        // "City Savings Bank".
        findList(popup.getContentView()).performItemClick(null, 1, 1);
        assertEquals("City Savings Bank", bank.bankName.getText().toString());

        // Confirming finishes the bank screen. Its result code and intent are then delivered to
        // the checkout as the answer to toBank, as the system would do.
        bank.findViewById(R.id.confirm_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.isFinishing());
        shadowOf(checkout).receiveResult(toBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        // The checkout passes the success on: it finishes with RESULT_OK and an is_pay_success
        // extra that is true.
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        assertTrue(shadowOf(checkout).getResultIntent().getBooleanExtra(checkout.getString(R.string.is_pay_success), false));
    }

    /**
     * Depth-first search that returns the first ListView, checking a group's children in order and
     * returning null when none is found. For example, a FrameLayout holding a ListView returns
     * that list from its first child.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
