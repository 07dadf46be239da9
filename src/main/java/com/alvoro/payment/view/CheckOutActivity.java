/*
 * Runs the checkout screen, where the user picks a payment method (card form, saved cards or net
 * banking) for either a subscription plan or a video purchase. onCreate reads the plan, amount and
 * video extras and shows either the subscription summary or the video summary. It then loads saved
 * cards through PaymentPresenter when the "logged_in" preference is set, and otherwise opens
 * LoginActivity with request 222. Each payment button forwards the checkout extras to its screen
 * with request 987, and a successful payment result is passed back to this screen's caller before
 * it closes. The presenter reports back through the ICardView callbacks, which fill cardList and
 * reveal the saved-card row.
 */
package com.alvoro.payment.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.CardData;
import com.alvoro.model.UserResponse;
import com.alvoro.payment.presenter.PaymentPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class CheckOutActivity extends AppCompatActivity implements ICardView {

    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.saved_card)
    public RelativeLayout rlSavedCard;
    /**
     * Created in onCreate with this activity as its ICardView, so its responses arrive in the
     * onSuccess and onInternetFailure callbacks below.
     */
    public PaymentPresenter paymentPresenter;
    public boolean isLogged;
    /**
     * Filled by onSuccessGetCardList with addAll, which appends, so every reload path clears it
     * first to avoid duplicate cards.
     */
    public List<CardData> cardList;
    @BindView(R.id.subscribe_detail)
    public LinearLayout subscribeDetail;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    /**
     * Bound as optional, so it is null when the layout has no such view; onCreate fills the
     * subscription summary only when it is present.
     */
    @BindView(R.id.amount)
    @Nullable
    public TextView amountTv;
    @BindView(R.id.type)
    @Nullable
    public TextView typeTv;
    /**
     * subscriptionId and packageId default to 0 and itemPosition to -1 when the extras are absent;
     * all three are forwarded unchanged to the payment screens.
     */
    public int subscriptionId;
    public int packageId;
    public int itemPosition;
    public boolean isFromSubscribe;
    public boolean fromDetail;
    /**
     * paymentType is set by each click handler just before the extras are built, so the forwarded
     * "payment_type" names the method the user picked.
     */
    public String amount, type, paymentType;

    @BindView(R.id.purchase_video_layout)
    public RelativeLayout mPurchaseVideoLayout;
    @BindView(R.id.purchase_video_image)
    public ImageView mPurchaseVideoImage;
    @BindView(R.id.purchase_video_name)
    public TextView mPurchaseVideoName;
    @BindView(R.id.purchase_video_description)
    public TextView mPurchaseVideoDesc;
    @BindView(R.id.purchase_video_amount)
    public TextView mPurchaseAmountText;
    @BindView(R.id.view_count_text)
    public TextView mPurchaseVideoViewCountText;
    /**
     * Read from the intent only in the non-subscription branch of onCreate and false otherwise; it
     * chooses result code 182 instead of RESULT_OK when a payment succeeds.
     */
    public boolean isFromPurchase;
    public String videoId;
    /**
     * Overwritten by loadLocale before use; the stored value defaults to "en".
     */
    public String languageCode = "";

    @OnClick(R.id.creditdebit)
    public void onAddCard() {
        Intent intent = new Intent(this, PaymentActivity.class);
        paymentType = "Credit/Debit Card";
        // Subscription flows get the subscription extras only, while other flows also get the
        // purchase flag and the video id.
        if (isFromSubscribe)
            checkIntent(intent);
        else
            addPaymentIntent(intent);
        // onActivityResult matches 987 to pick up the payment outcome; onViewCards and
        // onNetBanking use the same request code, so all three methods share one result path.
        startActivityForResult(intent, 987);
    }

    @OnClick(R.id.saved_card)
    public void onViewCards() {
        Intent intent = new Intent(this, CardActivity.class);
        paymentType = "Saved Card";
        if (isFromSubscribe)
            checkIntent(intent);
        else
            addPaymentIntent(intent);
        startActivityForResult(intent, 987);
    }

    @OnClick(R.id.netbank)
    public void onNetBanking() {
        Intent intent = new Intent(this, NetBankingActivity.class);
        paymentType = "Net Banking";
        if (isFromSubscribe)
            checkIntent(intent);
        else
            addPaymentIntent(intent);
        startActivityForResult(intent, 987);
    }

    /**
     * Puts the subscription extras under the same keys onCreate reads them from, so the receiving
     * screen can read them back the same way.
     */
    private void checkIntent(Intent intent) {
        intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
        intent.putExtra(getString(R.string.payment_method_id), packageId);
        intent.putExtra("item_position", itemPosition);
        intent.putExtra("isSubscription", isFromSubscribe);
        intent.putExtra("amount", amount);
        intent.putExtra("type", type);
        intent.putExtra("fromDetail", fromDetail);
        intent.putExtra("payment_type", paymentType);
    }

    /**
     * Same extras as checkIntent plus "isPurchase" and the video id, which only the video-purchase
     * flow needs.
     */
    private void addPaymentIntent(Intent intent) {
        intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
        intent.putExtra(getString(R.string.payment_method_id), packageId);
        intent.putExtra("item_position", itemPosition);
        intent.putExtra("isSubscription", isFromSubscribe);
        intent.putExtra("amount", amount);
        intent.putExtra("type", type);
        intent.putExtra("fromDetail", fromDetail);
        intent.putExtra("payment_type", paymentType);
        intent.putExtra("isPurchase", isFromPurchase);
        intent.putExtra(getString(R.string.video_id), videoId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme has to be applied before super.onCreate and setContentView so that the
        // inflated views pick it up.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // languageCode must be loaded before changeLocale uses it.
        loadLocale();
        Utils.changeLocale(languageCode, getApplicationContext(), this);
        setContentView(R.layout.activity_checkout);
        // Binding needs the layout set first, because the views are looked up inside the content
        // view.
        ButterKnife.bind(this);
        paymentPresenter = new PaymentPresenter(this);
        cardList = new ArrayList<>();
        Intent intent = getIntent();
        subscriptionId = intent.getIntExtra(getString(R.string.subscription_plan_id), 0);
        packageId = intent.getIntExtra(getString(R.string.payment_method_id), 0);
        itemPosition = intent.getIntExtra("item_position", -1);
        isFromSubscribe = intent.getBooleanExtra("isSubscription", false);
        fromDetail = intent.getBooleanExtra("fromDetail", false);
        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");
        // For example, with isSubscription true, amount "199" and type "month", amountTv shows the
        // R.string.Rs text followed by 199 and typeTv shows "/month". The video summary is hidden
        // in this case.
        if (isFromSubscribe && amountTv != null) {
            amountTv.setText(getApplicationContext().getString(R.string.Rs) + amount);
            typeTv.setText("/" + type);
            mPurchaseVideoLayout.setVisibility(View.GONE);
            subscribeDetail.setVisibility(View.VISIBLE);
        } else {
            mPurchaseVideoLayout.setVisibility(View.VISIBLE);
            subscribeDetail.setVisibility(View.GONE);
            videoId = intent.getStringExtra(getString(R.string.video_id));
            isFromPurchase = intent.getBooleanExtra("isPurchase", false);
            String videoImage = intent.getStringExtra(getString(R.string.video_thumb_image));
            String videoName = intent.getStringExtra(getString(R.string.live_video_title));
            String videoDesc = intent.getStringExtra(getString(R.string.live_video_desc));
            // Falls back to 5 when the caller sends no view count.
            int mGlobalViewCount = intent.getIntExtra("global_view_count", 5);

            if (videoImage.isEmpty()) {
                // Placeholder shape in the theme's thumbnail color when there is no image
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setCornerRadius(15f);
                TypedValue thumbnailColor = new TypedValue();
                getTheme().resolveAttribute(R.attr.thumbnail_color, thumbnailColor, true);
                shape.setColor(thumbnailColor.data);
                mPurchaseVideoImage.setBackground(shape);
            }
            else
                Utils.glideLoadImageWithRoundedCorners(this, videoImage, mPurchaseVideoImage);
            mPurchaseVideoName.setText(videoName);
            mPurchaseVideoDesc.setText(videoDesc);
            mPurchaseAmountText.setText(getString(R.string.video_price_amount, amount));
            mPurchaseVideoViewCountText.setText(getString(R.string.video_view_count_text, String.valueOf(mGlobalViewCount)));
        }
        // Builds a separate Resources object with the stored language so that the toolbar title is
        // in that language, whatever the locale of the current resources.
        loadLocale();
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(languageCode);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(getAssets(), metrics, config);
        toolbarTitle.setText(resources.getString(R.string.checkout));
        // The login flag is read once here; onActivityResult refreshes it after the login screen
        // returns.
        isLogged = AppController.getBooleanPreference("logged_in", false);
        if (isLogged) {
            paymentPresenter.getCardList(this);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 222);
        }
    }

    @Override
    public void onSuccessGetCardList(boolean success, Response<UserResponse> response) throws IOException {
        // Cards are added only when the call succeeded and the server sent card data. The
        // saved-card row is shown once the list is non-empty and is not hidden again here.
        if (success && response.body().getUserDetails().getCardData() != null) {
            cardList.addAll(response.body().getUserDetails().getCardData());
            if (!cardList.isEmpty())
                rlSavedCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessAddCard(boolean success, Response<UserResponse> response) throws IOException {
        // On success, only the server's message is shown; the list is not reloaded here.
        if (success)
            Logger.showShortMessage(this, response.body().getMessage());
    }

    @Override
    public void onSuccessDeleteCard(boolean success, Response<UserResponse> response) throws IOException {
        // Clears and refetches, so the list reflects the server after a deletion instead of being
        // edited locally.
        cardList.clear();
        paymentPresenter.getCardList(this);
        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
    }

    @Override
    public void onInternetFailure(String message) {
        // The message text is not shown; the overlay's retry button calls retryInternet.
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 987: back from a payment screen, 222: back from login
        if (requestCode == 987) {
            // Only a result with is_pay_success set to true is forwarded, so a cancelled or failed
            // payment leaves checkout open for another attempt.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                Intent intent = new Intent();
                boolean is_pay_success = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                intent.putExtra(getString(R.string.is_pay_success), is_pay_success);
                intent.putExtra("fromDetail", fromDetail);
                // The caller receives 182 for a video purchase and RESULT_OK otherwise, with
                // fromDetail echoed back. onBackPressed then closes this screen so the result is
                // delivered.
                setResult(isFromPurchase ? 182 : RESULT_OK, intent);
                onBackPressed();
            }
        } else if (requestCode == 222) {
            isLogged = AppController.getBooleanPreference("logged_in", false);
            // On result 121 from login, an already subscribed user (preference "is_subscribed"
            // equal to 1) is sent straight back with 121. Otherwise the saved cards are loaded and
            // 121 is still set, so the caller gets it when checkout later closes. Any other login
            // result closes checkout.
            if (resultCode == 121) {
                if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
                    setResult(121);
                    finish();
                } else {
                    paymentPresenter.getCardList(this);
                    setResult(121);
                }
            } else {
                onBackPressed();
            }
        }
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        cardList.clear();
        paymentPresenter.getCardList(this);
    }

    /**
     * Reads the "language" preference, defaulting to "en".
     */
    private void loadLocale() {
        languageCode = AppController.getStringPreference("language", "en");
    }

    /**
     * Wraps setTheme; onCreate calls it before super.onCreate.
     */
    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }
}
