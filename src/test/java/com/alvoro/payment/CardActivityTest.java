/*
 * Drives the saved-cards screen against the server that BackendTest exposes. Cards are saved
 * through the add-card form, then the pager of saved cards is read, a card is deleted, a selected
 * card pays and is declined, and a result from signing in again is replayed. The helpers page and
 * twoSavedCards build the state the tests need. Each test first registers and signs in its own
 * email, so that user's server records hold only what the test added. The main looper is idled
 * after clicks because dialogs, toasts and started activities are posted rather than run at once.
 */
package com.alvoro.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.payment.view.CardActivity;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.payment.view.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest extends BackendTest {

    /** The pager's page showing the card whose number ends with the digits. */
    static View page(CardActivity cards, String lastDigits) {
        // ViewPager makes its pages as it is measured, some on the next turn of the looper.
        for (int attempt = 0; attempt < 5; attempt++) {
            // Laying the pager out makes it create pages. The suffix match on card_number works
            // whether the number is shown in full or masked, so "1111" also finds "XXXX XXXX XXXX
            // 1111".
            layout(cards.pager, 600);
            for (int i = 0; i < cards.pager.getChildCount(); i++) {
                View page = cards.pager.getChildAt(i);
                if (((TextView) page.findViewById(R.id.card_number)).getText().toString().endsWith(lastDigits)) return page;
            }
            // Pages not made on this pass may appear once the looper runs. Five passes bound the
            // wait, and after them the error names the digits that were not found.
            idle();
        }
        throw new AssertionError("no page for " + lastDigits);
    }

    /** Signs a new user in with two saved cards (Visa 1111, Mastercard 4444) and lists them. */
    static CardActivity twoSavedCards(String email, String holder) throws Exception {
        // A fixed password is used for both calls, so the addCard forms below run as this user.
        register(email, "secret12");
        signIn(email, "secret12");
        // Each addCard waits for its form to finish, so both cards are saved before the list is
        // opened.
        PaymentFlows.addCard("4111111111111111", holder);
        PaymentFlows.addCard("5555555555554444", holder);
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        // The cards load after setup, so the wait for two pager children comes before any caller
        // looks up a page.
        waitFor(() -> cards.pager.getChildCount() == 2);
        return cards;
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now, such as shown dialogs and
        // click results, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedCardsAreListedDeletedAndAddedTo() throws Exception {
        CardActivity cards = twoSavedCards("eli@example.com", "Eli Fox");

        // Delete asks first: the click shows an AlertDialog, idle lets it appear, and its positive
        // button confirms.
        page(cards, "1111").findViewById(R.id.delete_card).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait covers both the data list and the pager, so the screen has redrawn as well as
        // the data having changed.
        waitFor(() -> cards.cardList.size() == 1 && cards.pager.getChildCount() == 1);
        // Only Mastercard 4444 remains, and the server holds it masked.
        assertEquals("XXXX XXXX XXXX 4444", server.findUserByEmail("eli@example.com").cards.get(0).get("card_number").getAsString());

        cards.btnAddCard.performClick();
        idle();
        // The started intent is read from the shadow; PaymentActivity is not actually launched.
        assertEquals(PaymentActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSelectedCardWithItsCvvPaysAndIsDeclined() throws Exception {
        register("fia@example.com", "secret12");
        signIn("fia@example.com", "secret12");
        PaymentFlows.addCard("4111111111111111", "Fay Gil");
        PaymentFlows.addCard("5555555555554444", "Fay Gil");
        PaymentFlows.addCard("4012888888881881", "Fay Gil");
        // A checkout for video 102 at "3.00", built with the same extras as the detail page's buy
        // button.
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class,
                PaymentFlows.buyVideo(102, "Night Train", "3.00")).setup().get();
        // The saved-card row appears only after a delay, so it is awaited before the click.
        waitFor(() -> checkout.rlSavedCard.getVisibility() == View.VISIBLE);
        checkout.rlSavedCard.performClick();
        idle();
        // Built from the checkout's started intent, this screen carries the purchase extras and
        // shows confirmPayment, unlike the plain list from twoSavedCards.
        CardActivity cards = Robolectric.buildActivity(CardActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        waitFor(() -> cards.confirmPayment.getVisibility() == View.VISIBLE);

        // The third card, swiped to and tapped.
        cards.pager.setCurrentItem(2, false);
        idle();
        page(cards, "1881").findViewById(R.id.card_view).performClick();
        idle();
        // A two-digit CVV has to fail validation before any request goes out.
        cards.view.setText("12");
        // The toast from before the click is kept; if the same toast is still the latest after the
        // click, no payment reply was shown.
        Toast before = ShadowToast.getLatestToast();
        cards.confirmPayment.performClick();
        idle();
        assertEquals(cards.getString(R.string.cvv_number_value_validation), cards.view.getError().toString());
        assertSame(before, ShadowToast.getLatestToast());

        cards.view.setText("123");
        cards.confirmPayment.performClick();
        // With three digits the request is sent, and the test waits for any toast other than the
        // earlier one.
        waitFor(() -> ShadowToast.getLatestToast() != before);
        assertEquals("Your payment was declined.", PaymentFlows.latestToast());
        assertFalse(cards.isPaySuccess);
        // The declined payment is still recorded for the user, with the video's title.
        assertEquals("Night Train", server.findUserByEmail("fia@example.com").payments.get(0).getAsJsonObject("video").get("title").getAsString());
        // Runs whatever the declined reply left queued before the test ends.
        idle();
    }

    @Test
    public void backFromSigningInAgainListsEachCardOnce() throws Exception {
        CardActivity cards = twoSavedCards("gus@example.com", "Gus Hale");

        // The login screen a 401 opens (request 222) answers 121; the user is not subscribed.
        cards.onActivityResult(222, 121, new Intent());
        // The result shows a progress dialog while the cards reload. Once it closes, a count of
        // two shows the reload replaced the list instead of adding to the two cards already there.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(2, cards.cardList.size());
    }
}
