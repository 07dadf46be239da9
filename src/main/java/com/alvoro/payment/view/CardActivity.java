/*
 * Shows the user's saved cards in a swipeable pager and pays with the chosen one, either for a
 * subscription plan or for a single video purchase, depending on intent extras read in onCreate.
 * The payment presenter loads cards into cardList, and the pager adapter shares that same list, so
 * each reload clears the list before the success callback appends to it. Tapping a card records
 * its id, and confirming checks the CVV field and then calls the subscription or purchase
 * presenter. On success a receipt panel replaces the card list, and after a delay the activity
 * either finishes with a result or starts MainActivity on a fresh task. Adding a card opens
 * PaymentActivity under request code 987, and its result either ends this screen or triggers a
 * reload.
 */
package com.alvoro.payment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.CardData;
import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.TransactionData;
import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.payment.presenter.CardPagerAdapter;
import com.alvoro.payment.presenter.PaymentPresenter;
import com.alvoro.purchasevideo.presenter.PurchaseVideoPresenter;
import com.alvoro.purchasevideo.view.IPurchaseVideoView;
import com.alvoro.subscription.presenter.SubscriptionPresenter;
import com.alvoro.subscription.view.ISubscriptionView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * This class is class to show Card list , add new card , select card and to retro fit to make a transaction
 *
 */
public class CardActivity extends AppCompatActivity implements ICardView, CardPagerAdapter.ItemClickInterfaceCardList, ISubscriptionView, ViewPager.OnPageChangeListener, IPurchaseVideoView {
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.ll_cardList)
    public LinearLayout cardLayout;
    @BindView(R.id.subscribe_detail)
    public LinearLayout subscribeDetail;
    /**
     * Bound optionally, so it is null when the inflated layout lacks this view; onCreate tests it
     * before writing the amount.
     */
    @BindView(R.id.amount)
    @Nullable
    public TextView amountTv;
    @BindView(R.id.type)
    @Nullable
    public TextView typeTv;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.or_layout)
    public LinearLayout viewLayout;
    @BindView(R.id.button_add_card)
    public Button btnAddCard;
    @BindView(R.id.confirm_payment)
    public Button confirmPayment;
    @BindView(R.id.success_subscription)
    public RelativeLayout successSubscribe;
    @BindView(R.id.subscription_type_val)
    public TextView subscribePlanNameCard;
    @BindView(R.id.transaction_time_val)
    public TextView transactionTimeCard;
    @BindView(R.id.payment_type_val)
    public TextView paymentTypeCard;
    @BindView(R.id.trasaction_id_val)
    public TextView transactionIdCard;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.subscription_type)
    public LinearLayout mSubscriptionTypeLayout;
    @BindView(R.id.view_pager)
    public ViewPager pager;
    public CardPagerAdapter cardPagerAdapter;
    public PaymentPresenter paymentPresenter;
    /**
     * Holds the cards shown by the pager. The same list object is handed to the adapter in
     * onCreate, so it must be changed in place with clear and addAll, followed by
     * notifyDataSetChanged, and never reassigned.
     */
    public List<CardData> cardList;
    /**
     * Card field passed in by the adapter's layout-click callback and stored together with
     * selectedCardId.
     */
    public EditText cardEditText;
    /**
     * CVV text remembered through setEditTextValue and written back into the field handed to
     * setView.
     */
    public String editTextValue;
    /**
     * CVV input last passed to setView. onCardSubmit validates its text, and while it is null
     * payment stops without any message.
     */
    public EditText view;
    /**
     * -1 means no card has been tapped. onCardSubmit then falls back to the single-card case, and
     * deleting a card resets it to -1.
     */
    public int selectedCardId = -1;
    public SubscriptionPresenter subscriptionPresenter;
    public int subscriptionId;
    public int packageId;
    public int itemPosition;
    public boolean isFromSubscribe;
    public String amount;
    public String type;
    /**
     * Reference to this activity, used inside the delayed Runnable in subscriptionSuccess to start
     * MainActivity.
     */
    public Activity activity;
    public boolean fromDetail;
    public String paymentType;
    /**
     * Set once a subscription or purchase succeeds. While it is true onBackPressed does nothing,
     * which keeps the user on the receipt until the delayed navigation runs.
     */
    public boolean isPaySuccess;
    /**
     * Page currently shown in the pager, updated by onPageSelected; it stays 0 until the user
     * swipes.
     */
    public int selectedPosition;
    public String videoId;
    public PurchaseVideoPresenter purchaseVideoPresenter;
    public boolean isFromPurchase;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // layout picks up the dark or light style.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_listing);
        ButterKnife.bind(this);
        paymentPresenter = new PaymentPresenter(this);
        subscriptionPresenter = new SubscriptionPresenter(this);
        // Starts the card fetch; the result arrives in onSuccessGetCardList, which appends to
        // cardList.
        paymentPresenter.getCardList(this);

        cardList = new ArrayList<>();
        activity = this;
        Intent intent = getIntent();
        // Extras fall back to 0, -1 or false when absent. checkIntent copies the same keys back
        // out when a new card has to be added.
        subscriptionId = intent.getIntExtra(getString(R.string.subscription_plan_id), 0);
        packageId = intent.getIntExtra(getString(R.string.payment_method_id), 0);
        itemPosition = intent.getIntExtra("item_position", -1);
        isFromSubscribe = intent.getBooleanExtra("isSubscription", false);
        fromDetail = intent.getBooleanExtra("fromDetail", false);
        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");
        paymentType = intent.getStringExtra("payment_type");
        isFromPurchase = intent.getBooleanExtra("isPurchase", false);
        toolbarTitle.setText(R.string.saved_cards);

        // The adapter shares cardList by reference and is told which flow is active through the
        // two mode flags.
        cardPagerAdapter = new CardPagerAdapter(this, cardList, this, this, isFromSubscribe, isFromPurchase);
        pager.setAdapter(cardPagerAdapter);
        pager.setPageMargin(30);
        pager.addOnPageChangeListener(this);
        // The price line is shown only in the subscription flow, and only when the layout contains
        // the optional amount view; otherwise the whole detail block is hidden. With amount "499"
        // and type "month", the text is the Rs string followed by 499, then "/month".
        if (isFromSubscribe && amountTv != null) {
            amountTv.setText(getApplicationContext().getString(R.string.Rs) + amount);
            typeTv.setText("/" + type);
        } else {
            subscribeDetail.setVisibility(View.GONE);
        }
        videoId = intent.getStringExtra(getString(R.string.video_id));
        purchaseVideoPresenter = new PurchaseVideoPresenter(this);
    }

    @Override
    public void onApiFailure(String error) {
        // The error and no-internet overlays stay visible until the matching retry button hides
        // them and reloads the cards.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String error) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void subscriptionSuccess(Response<UserResponse> response, int requestCode) {
        // A null body is ignored. Otherwise the receipt is filled in, and the subscribed flag and
        // the plan name are stored as preferences.
        if (response.body() != null) {
            TransactionData transactionData = response.body().getUserDetails().getTransactionData();
            setPaymentResponse(transactionData);
            AppController.storeIntegerPreference("is_subscribed", 1);
            AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan), transactionData.getPlanName());
            paymentTypeCard.setText(paymentType);
            // From here on back navigation is blocked, so the user stays on the receipt.
            isPaySuccess = true;
            // When opened from a detail screen, the result goes back to the caller after 5 seconds
            // through setVideoDetailActivity. Otherwise, after 10 seconds, MainActivity is started
            // with payment_page set, on a new task that clears this one.
            if (fromDetail) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                setVideoDetailActivity();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("payment_page", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                        finish();
                    }
                }, 10000);
            }

        }
    }

    @Override
    public void getResponseMessage(Response<SubscriptionResponse> response) {
    }

    @Override
    public void checkSubscriptionSuccess(Response<UserResponse> response) {
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // The list is cleared first because the load callback appends with addAll; without this a
        // retry would show every card twice.
        cardList.clear();
        paymentPresenter.getCardList(this);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        cardList.clear();
        paymentPresenter.getCardList(this);
    }

    @Override
    public void onSuccessGetCardList(boolean success, Response<UserResponse> response) throws IOException {
        // Nothing happens when the call failed or when the response has no card data.
        if (success) {
            if (response.body().getUserDetails().getCardData() != null) {
                cardList.addAll(response.body().getUserDetails().getCardData());
                if (!cardList.isEmpty()) {
                    cardLayout.setVisibility(View.VISIBLE);
                    cardPagerAdapter.notifyDataSetChanged();
                    // A non-empty list swaps the add-card prompt for the confirm button, but only
                    // in the subscription or video purchase flows. With neither flow set, the
                    // method returns early, so the add-card button stays visible and confirm stays
                    // hidden.
                    if (isFromSubscribe) {
                        subscribeDetail.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(videoId)) {
                        subscribeDetail.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    btnAddCard.setVisibility(View.GONE);
                    viewLayout.setVisibility(View.GONE);
                    confirmPayment.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(this, PaymentActivity.class);
                    if (isFromSubscribe) {
                        checkIntent(intent);
                    }
                    startActivityForResult(intent, 987);
                }
            }
        }
    }

    @Override
    public void onSuccessAddCard(boolean success, Response<UserResponse> response) throws IOException {
        if (success) {
            Logger.showShortMessage(this, response.body().getMessage());
        }

    }

    @Override
    public void onSuccessDeleteCard(boolean success, Response<UserResponse> response) throws IOException {
        // The list is cleared and selectedCardId reset before reloading, so the id of a deleted
        // card cannot be used for payment.
        cardList.clear();
        selectedCardId = -1;
        paymentPresenter.getCardList(this);
        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
    }

    @OnClick(R.id.button_add_card)
    public void onAddCard() {
        Intent intent = new Intent(this, PaymentActivity.class);
        if (isFromSubscribe) {
            checkIntent(intent);
        }
        startActivityForResult(intent, 987);
    }

    @Override
    public void onItemClickListener(Activity activity, int id, int pos) {
        // The adapter's item click deletes the card, and the result comes back in
        // onSuccessDeleteCard.
        paymentPresenter.deleteCard(activity, id);
    }

    @Override
    public void onLayoutClickListener(String cardNo, int cardType, int cardExpire, String expire, boolean isDefault, int selectedCardId, EditText
            cardEditText) {
        // Called when a card in the pager is tapped. Only the id and the field are kept; the other
        // card details are ignored.
        this.selectedCardId = selectedCardId;
        this.cardEditText = cardEditText;
    }

    @OnClick(R.id.confirm_payment)
    public void onCardSubmit() {
        int cardId;
        // A tapped card takes priority. Without a tap, a lone card on page 0 is used: one card
        // with id 42 and no tap gives cardId 42. With two or more cards and no tap, the user is
        // asked to pick one. In both paying branches a failed CVV check returns without any API
        // call.
        if (selectedCardId != -1) {
            if (isCvvValidationSuccess()) {
                cardId = selectedCardId;
            } else return;

        } else if (selectedPosition == 0 && cardList.size() == 1) {
            if (isCvvValidationSuccess()) {
                cardId = cardList.get(selectedPosition).getId();
            } else return;
        } else {
            Logger.showShortMessage(this, "Please select a card to make payment");
            return;
        }
        subscribeOrPurchaseApi(String.valueOf(cardId));
    }

    private boolean isCvvValidationSuccess() {
        // Both checks read the same field in order and stop at the first failure, so only one
        // error is shown. Empty text gets the required message, "12" passes the first check and
        // fails the length check, and "123" passes both.
        return view != null && validateCvv(view.getText().toString(), view) && validateCvvValue(view.getText().toString(), view);
    }

    private boolean validateCvv(String toString, EditText view) {
        if (!TextUtils.isEmpty(toString)) {
            return true;
        }
        view.requestFocus();
        view.setError(getString(R.string.cvv_number_validation));
        return false;
    }

    private boolean validateCvvValue(String toString, EditText editText) {
        // Only the length is checked, so exactly three characters pass and four-character codes
        // are rejected.
        if (toString.length() == 3) {
            return true;
        }
        editText.requestFocus();
        editText.setError(getString(R.string.cvv_number_value_validation));

        return false;
    }

    /**
     * Wrapper over setTheme; it has to run before the content view is set.
     */
    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    @Override
    public void onBackPressed() {
        // Back navigation, including the toolbar back arrow, is ignored after a successful payment
        // until the delayed finish runs.
        if (!isPaySuccess) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 987 is the add-card screen. A RESULT_OK carrying is_pay_success true is
        // passed on to this activity's caller, along with fromDetail, before backing out. Any
        // other RESULT_OK reloads the list so a newly added card appears. A cancelled add-card
        // screen backs out of this one only while there are still no cards.
        if (requestCode == 987) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                    boolean isPaySuccess = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.is_pay_success), isPaySuccess);
                    intent.putExtra("fromDetail", fromDetail);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else {
                    cardList.clear();
                    paymentPresenter.getCardList(this);
                }
            } else if (cardList.isEmpty()) {
                onBackPressed();
            }
        } else if (requestCode == 222) {
            if (resultCode == 121) {
                if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
                    setResult(121);
                    finish();
                } else {
                    cardList.clear();
                    paymentPresenter.getCardList(this);
                    setResult(121);
                }
            } else {
                onBackPressed();
            }
        }
    }

    public void setEditTextValue(String cvvEditTextValue) {
        // Only stores the text; it reaches a field the next time setView is called.
        this.editTextValue = cvvEditTextValue;
    }


    public void setView(EditText cvvEditText) {
        // Keeps the field for CVV validation and refills it with the remembered text, so a CVV
        // typed earlier shows up again in the given field.
        this.view = cvvEditText;
        cvvEditText.setText(editTextValue);
    }

    /**
     * Copies the subscription extras read in onCreate onto the add-card intent under the same
     * keys, so PaymentActivity receives the same plan, price, item position and fromDetail flag.
     */
    private void checkIntent(Intent intent) {
        intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
        intent.putExtra(getString(R.string.payment_method_id), packageId);
        intent.putExtra("item_position", itemPosition);
        intent.putExtra("isSubscription", isFromSubscribe);
        intent.putExtra("amount", amount);
        intent.putExtra("type", type);
        intent.putExtra("fromDetail", fromDetail);

    }

    private void setPaymentResponse(TransactionData transactionData) {
        // Swaps the card list for the receipt panel.
        successSubscribe.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        transactionIdCard.setText(transactionData.getTransactionId());
        String dateString = transactionData.getUpdatedAt();
        // The server time text is parsed with the first pattern and shown with the second: a time
        // of 14:05 becomes the month abbreviation, day and year followed by 2:05 and the AM/PM
        // marker. If parsing fails, the error is logged and the time view keeps its previous text.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd yyyy h:mm a");
        Date date = null;
        try {
            date = originalFormat.parse(dateString);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        if (date != null) {
            String formattedDate = targetFormat.format(date);
            transactionTimeCard.setText(formattedDate);
        }
        // Without a plan name the plan row is hidden.
        if (!TextUtils.isEmpty(transactionData.getPlanName())) {
            subscribePlanNameCard.setText(transactionData.getPlanName());
        } else {
            mSubscriptionTypeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only pager callback that does anything; onCardSubmit reads this value to find the
        // lone card when none was tapped.
        this.selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean success, Response<TransactionResponse> response) {

    }

    @Override
    public void purchaseVideoSuccess(Response<UserResponse> response) {
        // Shows the receipt and blocks back navigation. The delayed return to the caller is
        // scheduled only in the purchase flow; otherwise the activity stays on the receipt.
        if (response.body() != null) {
            setPaymentResponse(response.body().getUserDetails().getTransactionData());
            isPaySuccess = true;
            if (isFromPurchase) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                setVideoDetailActivity();
            }

        }
    }

    private void setVideoDetailActivity() {
        // After 5 seconds the activity finishes with RESULT_OK, is_pay_success true and the
        // fromDetail flag, the same extras that onActivityResult passes on after an add-card
        // payment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.is_pay_success), true);
                intent.putExtra("fromDetail", fromDetail);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 5000);
    }

    private void subscribeOrPurchaseApi(String cardId) {
        // A subscription sends the card id as card_id in a map, together with the plan id, package
        // id and item position. Any other flow calls the video purchase with videoId and amount.
        // Results arrive in subscriptionSuccess or purchaseVideoSuccess.
        if (isFromSubscribe) {
            HashMap data = new HashMap();
            data.put("card_id", cardId);
            subscriptionPresenter.putSubscriptionData(this, subscriptionId, packageId, itemPosition, data);
        } else {
            purchaseVideoPresenter.purchaseVideo(this, videoId, amount);
        }
    }

    /**
     * Returns the page last reported by onPageSelected, or 0 before any swipe.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
