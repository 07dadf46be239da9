/*
 * Exercises the add-card form's field checks and a card purchase that the server declines. The
 * first test fills the form with one wrong field at a time and reads that field's error, checks
 * that an expired card sends nothing, then saves a valid card. The second test reaches the form
 * from a video checkout and checks the declined outcome on screen, on the server and in
 * preferences. All input and button presses go through PaymentFlows.fill.
 */
package com.alvoro.payment;

import static com.alvoro.payment.PaymentFlows.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.payment.view.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer.UserRec;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends BackendTest {

    @Test
    public void addCardRefusesEachWrongFieldThenStoresTheCard() throws Exception {
        register("ann@example.com", "secret12");
        signIn("ann@example.com", "secret12");
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class).setup().get();

        fill(form, "", "1239", "123", "Ann Lee");
        assertEquals(form.getString(R.string.card_number_validation), form.cardNumber.getError().toString());
        // Eight digits are grouped into blocks of four as they are typed ("41111111" shows as
        // "4111 1111") and fail the length check.
        fill(form, "41111111", "1239", "123", "Ann Lee");
        assertEquals("4111 1111", form.cardNumber.getText().toString());
        assertEquals(form.getString(R.string.card_number_value_validation), form.cardNumber.getError().toString());
        // A two-digit expiry "12" fails the month check.
        fill(form, "4111111111111111", "12", "123", "Ann Lee");
        assertEquals(form.getString(R.string.invalid_month), form.expireEditText.getError().toString());
        fill(form, "4111111111111111", "1239", "12", "Ann Lee");
        assertEquals(form.getString(R.string.cvv_number_value_validation), form.cvvEditText.getError().toString());
        fill(form, "4111111111111111", "1239", "123", "");
        assertEquals(form.getString(R.string.card_name_validation), form.cardHolderName.getError().toString());
        Toast shown = ShadowToast.getLatestToast();
        // "0120" gets past the format check but is refused as expired.
        fill(form, "4111111111111111", "0120", "123", "Ann Lee");
        assertEquals(form.getString(R.string.card_expired), form.expireEditText.getError().toString());
        // The sleep gives any request time to return, and idle runs its reply. A latest toast that
        // is the same object shows no reply was shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("nothing sent, so no reply shown", shown, ShadowToast.getLatestToast());

        fill(form, "4111111111111111", "1239", "123", "Ann Lee");
        // A valid card finishes the form with RESULT_OK once the save has gone through.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        UserRec user = server.findUserByEmail("ann@example.com");
        assertEquals(1, user.cards.size());
        // The server stores the number masked, keeping only the last four digits.
        assertEquals("XXXX XXXX XXXX 1111", user.cards.get(0).get("card_number").getAsString());
    }

    @Test
    public void buyingAVideoByCardIsDeclinedAndTheScreenSaysSo() throws Exception {
        register("ben@example.com", "secret12");
        signIn("ben@example.com", "secret12");
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class,
                PaymentFlows.buyVideo(101, "River Run", "2.50")).setup().get();
        // The card form is opened from the checkout, so it carries the video purchase.
        checkout.findViewById(R.id.creditdebit).performClick();
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();

        fill(form, "4111111111111111", "1239", "123", "Ben Ode");
        // The login's own toast may still be the latest one: wait for the payment's.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "Your payment was declined.".equals(PaymentFlows.latestToast()));
        assertFalse(form.isPaySuccess);
        // A declined payment starts no further screen.
        assertNull(shadowOf(form).getNextStartedActivity());
        UserRec user = server.findUserByEmail("ben@example.com");
        // The payment is recorded as "Declined", and the is_subscribed preference stays at its
        // default of 0.
        assertEquals("Declined", user.payments.get(0).get("status").getAsString());
        assertEquals(0, AppController.getIntegerPreferences("is_subscribed", 0));
    }
}
