package com.alvoro.payment;

import static com.alvoro.BackendTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvoro.R;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.payment.view.PaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The payment screens as a user reaches and fills them. */
final class PaymentFlows {

    private PaymentFlows() {
    }

    /** The checkout the old detail page's buy button starts for a video (its startPaymentIntent). */
    static Intent buyVideo(int videoId, String title, String price) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, CheckOutActivity.class)
                .putExtra(app.getString(R.string.payment_method_id), 1)
                .putExtra(app.getString(R.string.isSubscription), false)
                .putExtra("amount", price)
                .putExtra("fromDetail", true)
                .putExtra(app.getString(R.string.video_id), String.valueOf(videoId))
                .putExtra(app.getString(R.string.live_video_title), title)
                .putExtra(app.getString(R.string.video_thumb_image), "")
                .putExtra(app.getString(R.string.live_video_desc), "A video.")
                .putExtra("isPurchase", true)
                .putExtra("global_view_count", 5);
    }

    /** Types a card into the form, as a person would, and presses its button. */
    static void fill(PaymentActivity form, String number, String expiry, String cvv, String name) {
        form.cardNumber.setText(number);
        form.expireEditText.setText(expiry);
        form.cvvEditText.setText(cvv);
        form.cardHolderName.setText(name);
        form.confirmPayment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a card through the add-card form. */
    static void addCard(String number, String name) throws InterruptedException {
        PaymentActivity form = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        fill(form, number, "1239", "123", name);
        waitFor(form::isFinishing);
    }

    static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
    }
}
