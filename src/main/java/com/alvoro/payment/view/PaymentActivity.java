/*
 * Collects card details, validates them and sends them to one of three presenters, depending on
 * how the screen was opened: subscribing to a plan, buying a single video, or only saving a card.
 * onCreate reads the intent extras into fields, picks the controls for the mode, and attaches
 * formatters for the card number and the expiry date. The confirm button then runs the validation
 * chain and calls the matching presenter. The presenters report back through the view callbacks. A
 * successful payment fills the receipt panel, sets isPaySuccess to block the back action, and
 * closes the screen after a delay.
 */
package com.alvoro.payment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.TransactionData;
import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.payment.presenter.PaymentPresenter;
import com.alvoro.purchasevideo.presenter.PurchaseVideoPresenter;
import com.alvoro.purchasevideo.view.IPurchaseVideoView;
import com.alvoro.subscription.presenter.SubscriptionPresenter;
import com.alvoro.subscription.view.ISubscriptionView;
import com.alvoro.views.CreditCardUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity implements ISubscriptionView, ICardView, CardExpiryTextWatcher.ErrorListener, IPurchaseVideoView {

    /**
     * Default item position when the intent carries none.
     */
    private static final int NOTHING = -1;
    /**
     * Fields marked with BindView are assigned when ButterKnife.bind runs in onCreate, so they are
     * null before that. The amount and type views are looked up as optional.
     */
    @BindView(R.id.amount)
    @Nullable
    public TextView amountTv;
    @BindView(R.id.type)
    @Nullable
    public TextView typeTv;
    @BindView(R.id.success_subscription)
    public RelativeLayout successSubscribe;
    @BindView(R.id.card_holder_name)
    public EditText cardHolderName;
    @BindView(R.id.card_number_et)
    public EditText cardNumber;
    @BindView(R.id.expire_et)
    public EditText expireEditText;
    @BindView(R.id.cvv_et)
    public EditText cvvEditText;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.confirm_payment)
    public Button confirmPayment;
    @BindView(R.id.filter_text)
    public CheckBox save;
    @BindView(R.id.subscribe_detail)
    public LinearLayout subscribeDetail;
    @BindView(R.id.subscription_type_val)
    public TextView subscribePlanName;
    @BindView(R.id.transaction_time_val)
    public TextView transactionTime;
    @BindView(R.id.payment_type_val)
    public TextView paymentType;
    @BindView(R.id.trasaction_id_val)
    public TextView transactionId;
    @BindView(R.id.textInput)
    public TextInputLayout cvvTextInput;
    @BindView(R.id.subscription_type)
    public LinearLayout subscriptionTypeLayout;
    /**
     * Set once a subscription or video purchase succeeds. While it is true, onBackPressed ignores
     * back presses, so the receipt stays on screen until the delayed exit.
     */
    public boolean isPaySuccess;
    public String amount;
    public String type;
    /**
     * Latest formatted card number, spaces included, as produced by the number watcher.
     */
    public String mRawCardNumber;
    public Activity activity;
    public PaymentPresenter paymentPresenter;
    public SubscriptionPresenter subscriptionPresenter;
    public PurchaseVideoPresenter mPurchaseVideoPresenter;
    /**
     * Read from the intent and passed unchanged to the subscription presenter. itemPosition is -1
     * when the extra is absent.
     */
    public int subscriptionId, packageId, itemPosition;
    public boolean isFromSubscribe;
    public boolean isFromCardActivity;
    public String cardNumberText;
    public String cardNameText;
    public String cvvTextString;
    /**
     * Saved-card CVV from the intent, held as an int. cvvTextString pads it back to three digits,
     * so 7 becomes "007".
     */
    public int cvvText;
    /**
     * Non-zero means a saved card was chosen, and the subscription request then sends only its id.
     */
    public int cardId;
    public int monthNumberText;
    public int yearNumberText;
    public boolean isFromDetail;
    public String paymentMethod;
    /**
     * Mirrors the last hasError report from the expiry watcher and is checked only after all other
     * validations pass.
     */
    public boolean isValidationFailure;
    /**
     * Purchase mode is checked after isFromSubscribe in both onCreate and
     * confirmPaymentButtonClick, so subscription mode wins when both flags are set.
     */
    public boolean mIsFromPurchase;
    public String mVideoId;

    /**
     * Builds the subscription request body. The expiry text is split on "/" and each half is
     * parsed as an int to drop leading zeros, so "07/25" gives month "7" and year "25". With a
     * saved card (cardId not 0), only card_id goes in the map. Otherwise it carries the name, the
     * card number with all whitespace stripped, the CVV, month, year, a fixed type, and the save
     * checkbox as "1" or "0".
     */
    private void fromSubscribePage() {
        HashMap<String, String> map = new HashMap<>();
        String monthYearNumber = expireEditText.getText().toString();
        String myNumber = "";
        String yearNumber = "";
        if (!monthYearNumber.equals("")) {
            String[] fullStringValue = monthYearNumber.split("/");
            myNumber = fullStringValue[0];
            yearNumber = fullStringValue[1];
            myNumber = String.valueOf(Integer.parseInt(myNumber));
            yearNumber = String.valueOf(Integer.parseInt(yearNumber));
        }
        String numberValue = cardNumber.getText().toString();
        numberValue = numberValue.replaceAll("\\s+", "");
        if (cardId != 0) {
            map.put("card_id", String.valueOf(cardId));
        } else {
            map.put("is_save", save.isChecked() ? "1" : "0");
            map.put("name", cardHolderName.getText().toString());
            map.put("card_number", numberValue);
            map.put("cvv", cvvEditText.getText().toString());
            map.put("month", myNumber);
            map.put("year", yearNumber);
            map.put("type", "credit");
        }
        subscriptionPresenter.putSubscriptionData(activity, subscriptionId, packageId, itemPosition, map);
    }

    /**
     * In subscription mode the result is set but the screen stays open. In the other modes the
     * response message is shown and the activity finishes with RESULT_OK.
     */
    @Override
    public void onSuccessAddCard(boolean isRegistrationSuccess, Response<UserResponse> response) throws IOException {
        if (isRegistrationSuccess) {
            Logger.showShortMessage(this, response.body().getMessage());
        }
        if (isFromSubscribe) {
            setResult(Activity.RESULT_OK);
        } else {
            Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The card list, deletion and failure callbacks are overrides that do nothing on this screen.
     */
    @Override
    public void onSuccessGetCardList(boolean isSuccess, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessDeleteCard(boolean isSuccess, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onInternetFailure(String error) {

    }

    @Override
    public void onApiFailure(String error) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick up the dark or light style.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptionsnew);
        ButterKnife.bind(this);
        activity = this;
        Intent intentData = getIntent();
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        subscriptionId = intentData.getIntExtra(activity.getString(R.string.subscription_plan_id), 0);
        packageId = intentData.getIntExtra(activity.getString(R.string.payment_method_id), 0);
        itemPosition = intentData.getIntExtra(activity.getString(R.string.item_position), NOTHING);
        isFromSubscribe = intentData.getBooleanExtra(activity.getString(R.string.isSubscription), false);
        isFromCardActivity = intentData.getBooleanExtra(activity.getString(R.string.card_activity), false);
        cardId = intentData.getIntExtra("card_id", 0);
        cardNumberText = intentData.getStringExtra(activity.getString(R.string.card_number));
        cardNameText = intentData.getStringExtra(activity.getString(R.string.card_name));
        monthNumberText = intentData.getIntExtra(activity.getString(R.string.month), 0);
        yearNumberText = intentData.getIntExtra(activity.getString(R.string.year), 0);
        cvvText = intentData.getIntExtra(activity.getString(R.string.cvv), 0);
        isFromDetail = intentData.getBooleanExtra("fromDetail", false);
        paymentMethod = intentData.getStringExtra("payment_type");
        mIsFromPurchase = intentData.getBooleanExtra("isPurchase", false);
        mVideoId = intentData.getStringExtra(getString(R.string.video_id));
        // CVV input is limited to three characters; the expiry field below is limited to five, the
        // length of "MM/YY".
        cvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvvTextInput.setHintEnabled(false);
        cvvTextString = String.format(Locale.US, "%03d", cvvText);
        paymentPresenter = new PaymentPresenter(this);
        subscriptionPresenter = new SubscriptionPresenter(this);
        mPurchaseVideoPresenter = new PurchaseVideoPresenter(this);
        mRawCardNumber = "";
        /*
         * adding credit card number formatter
         * */
        cardNumber.addTextChangedListener(new CreditCardNumberFormattingTextWatcher());
        /*
         * adding credit card expiry date formatter
         * */
        CardExpiryTextWatcher expiryTextWatcher = new CardExpiryTextWatcher(activity, expireEditText);
        // The expiry watcher reports validity through hasError, which sets isValidationFailure.
        expiryTextWatcher.setErrorListener(this);
        expireEditText.addTextChangedListener(expiryTextWatcher);
        expireEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Chooses the controls for each mode. Subscription shows the save checkbox and the receipt
        // detail. Plain card saving hides both and labels the button for saving. Purchase ends
        // with both hidden and labels the button for paying.
        if (isFromSubscribe) {
            save.setVisibility(View.VISIBLE);
            subscribeDetail.setVisibility(View.VISIBLE);
            confirmPayment.setText(R.string.pay_securely);
            toolbarTitle.setText(activity.getString(R.string.credit_debit));
        } else if (!mIsFromPurchase) {
            save.setVisibility(View.GONE);
            subscribeDetail.setVisibility(View.GONE);
            confirmPayment.setText(R.string.save_card);
            toolbarTitle.setText(activity.getString(R.string.credit_debit_add));
        } else {
            save.setVisibility(View.VISIBLE);
            subscribeDetail.setVisibility(View.GONE);
            confirmPayment.setText(R.string.pay_securely);
            save.setVisibility(View.GONE);
            toolbarTitle.setText(activity.getString(R.string.credit_debit));
        }
        // Opened with a saved card: the fields are prefilled and locked, and setting the number
        // text runs the formatting watcher on it. The year is reduced to two digits, so month 5
        // and year 2027 show as "05/27", which passes the five-character expiry check.
        if (isFromCardActivity) {
            cardNumber.setText(cardNumberText);
            cardHolderName.setText(cardNameText);
            expireEditText.setText(String.format(Locale.US, "%02d/%02d", monthNumberText, yearNumberText % 100));
            cvvEditText.setText(cvvTextString);
            save.setVisibility(View.GONE);
            subscribeDetail.setVisibility(View.VISIBLE);
            cardNumber.setEnabled(false);
            cvvEditText.setEnabled(false);
            cardHolderName.setEnabled(false);
            expireEditText.setEnabled(false);
            confirmPayment.setText(R.string.pay_securely);
        }
        amount = intentData.getStringExtra(activity.getString(R.string.amount));
        type = intentData.getStringExtra(activity.getString(R.string.type));
        // Shows the currency prefix followed by the amount, and "/" followed by the type, both
        // taken from intent extras.
        amountTv.setText(getApplicationContext().getString(R.string.Rs) + amount);
        typeTv.setText("/" + type);
    }

    /**
     * Reformats the card number on every edit through CreditCardUtils.handleCardNumber while
     * keeping the cursor where the user was typing.
     */
    public class CreditCardNumberFormattingTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The cursor position and length are captured before the text is rewritten, so the
            // cursor can be restored afterwards.
            int pos = cardNumber.getSelectionEnd();
            int sourceLen = cardNumber.getText().length();
            mRawCardNumber = CreditCardUtils.handleCardNumber(editable.toString());
            int destLen = mRawCardNumber.length();
            // The listener is detached while setText runs; otherwise setText would call
            // afterTextChanged again and loop.
            cardNumber.removeTextChangedListener(this);
            cardNumber.setText(mRawCardNumber);
            int mMaxLength;
            String mSpecialText;
            String tempCardNumber = mRawCardNumber.replace(" ", "");
            CreditCardUtils.CardType mCardType = CreditCardUtils.selectCardType(tempCardNumber);
            // The mask only supplies a maximum length: 17 characters for AMEX (15 digits, 2
            // spaces) and 19 for other cards (16 digits, 3 spaces).
            if (mCardType == CreditCardUtils.CardType.AMEX_CARD) {
                mSpecialText = "XXXX XXXXXX XXXXX";
            } else {
                mSpecialText = "XXXX XXXX XXXX XXXX";
            }
            mMaxLength = mSpecialText.length();
            // Moves the cursor to the end of the text, capped at the mask length.
            cardNumber.setSelection(cardNumber.length() <= mMaxLength ? cardNumber.length() : mMaxLength);
            cardNumber.addTextChangedListener(this);
            // If the edit did not lengthen the text, as with a deletion in the middle, and the old
            // cursor still fits, the cursor goes back there instead of jumping to the end.
            if (destLen <= sourceLen && pos < destLen) {
                cardNumber.setSelection(pos);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful payment back presses are swallowed, and the delayed handlers finish
        // the screen instead. The toolbar back arrow also routes here.
        if (!isPaySuccess) {
            super.onBackPressed();

        }
    }

    @Override
    public void checkSubscriptionSuccess(Response<UserResponse> response) {

    }
    @Override
    public void getResponseMessage(Response<SubscriptionResponse> message) {

    }
    /**
     * Subscription succeeded. Fills the receipt, records the subscription in preferences (flag 1
     * and the plan name), and locks back navigation.
     */
    @Override
    public void subscriptionSuccess(Response<UserResponse> response, int position) {
        if (response.body() != null) {
            successSubscribe.setVisibility(View.VISIBLE);
            TransactionData transactionData = response.body().getUserDetails().getTransactionData();
            setPaymentResponseForCard(transactionData);
            AppController.storeIntegerPreference("is_subscribed", 1);
            AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan), transactionData.getPlanName());
            paymentType.setText(paymentMethod);
            isPaySuccess = true;

            // When opened from a video detail screen, the result is returned after 5 seconds.
            // Otherwise, after 10 seconds, MainActivity is started in a fresh task with
            // payment_page set, clearing this activity and the ones below it.
            if (isFromDetail) {
                launchVideoDetailActivity();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("payment_page", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                        finish();
                    }
                }, 10000);
            }
        }
    }

    /**
     * Finishes after 5000 ms with RESULT_OK and an intent carrying the pay-success flag and
     * fromDetail, for the caller to read in its result handler.
     */
    private void launchVideoDetailActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.is_pay_success), true);
                intent.putExtra("fromDetail", isFromDetail);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 5000);
    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean isPurchaseVideoSuccess, Response<TransactionResponse> transactionResponseResponse) {

    }

    /**
     * Video purchase succeeded. Applies the same receipt and back lock as a subscription, but
     * shows the message and returns the result only in purchase mode.
     */
    @Override
    public void purchaseVideoSuccess(Response<UserResponse> response) {
        if (response.body() != null) {
            successSubscribe.setVisibility(View.VISIBLE);
            TransactionData transactionData = response.body().getUserDetails().getTransactionData();
            setPaymentResponseForCard(transactionData);
            isPaySuccess = true;
            if (mIsFromPurchase) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                launchVideoDetailActivity();
            }
        }
    }

    /**
     * Shows the transaction id and the updated-at time. The time is parsed as "yyyy-MM-dd
     * HH:mm:ss" and reformatted as "MMM dd yyyy h:mm a", so a time of 14:05:00 reads 2:05 PM. The
     * plan row is hidden when the plan name is empty.
     */
    private void setPaymentResponseForCard(TransactionData transactionData) {
        transactionId.setText(transactionData.getTransactionId());
        String value = transactionData.getUpdatedAt();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = simpleDateFormat.parse(value);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        simpleDateFormat = new SimpleDateFormat("MMM dd yyyy h:mm a");
        String date = simpleDateFormat.format(newDate);
        transactionTime.setText(date);
        if (!TextUtils.isEmpty(transactionData.getPlanName())) {
            subscribePlanName.setText(transactionData.getPlanName());
        } else {
            subscriptionTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only with a network connection; otherwise it shows a toast. Checks stop at the first
     * failure, which focuses that field and shows its error. The order is: card number present,
     * number length, expiry present, expiry length, CVV present, CVV length three, holder name
     * present, then the expiry watcher's flag. When every check passes, the request goes to the
     * subscription, purchase or card-saving path.
     */
    @OnClick(R.id.confirm_payment)
    public void confirmPaymentButtonClick() {
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            if (!validateNumber(cardNumber.getText().toString())) {
            } else if (!validateNumberValue(cardNumber.getText().toString())) {
            } else if (!validateMonthYear(expireEditText.getText().toString())) {

            } else if (!isValidationFailure) {
                if (isFromSubscribe) {
                    fromSubscribePage();
                } else if (mIsFromPurchase) {
                    mPurchaseVideoPresenter.purchaseVideo(this, mVideoId, amount);
                } else {
                    // The card-saving path passes the number with its formatting spaces, unlike
                    // fromSubscribePage, which strips them.
                    paymentPresenter.sendPaymentDatas(this, cardHolderName.getText().toString(), cardNumber.getText().toString(), cvvEditText.getText().toString(), expireEditText.getText().toString());
                }
            }
        } else {
            Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
        }

    }

    /**
     * Besides the expiry, this also runs the CVV and name checks through validation(), so a false
     * result can come from any of those fields.
     */
    private boolean validateMonthYear(String value) {
        if (!validateMonth(value)) {
            return false;
        } else if (!validateMonthValue(value)) {
            return false;
        } else return validation();
    }

    private boolean validateNumber(String value) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        cardNumber.requestFocus();
        cardNumber.setError(getString(R.string.card_number_validation));
        return false;
    }

    private boolean validateNumberValue(String value) {
        // Nineteen characters is a formatted 16-digit number: 16 digits plus 3 spaces. Seventeen
        // characters is a formatted 15-digit AMEX number.
        if (value.length() == 19 || (value.length() == 17
                && CreditCardUtils.selectCardType(value.replace(" ", "")) == CreditCardUtils.CardType.AMEX_CARD)) {
            return true;
        }
        cardNumber.requestFocus();
        cardNumber.setError(getString(R.string.card_number_value_validation));
        return false;
    }

    private boolean validateMonth(String value) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        expireEditText.requestFocus();
        expireEditText.setError(getString(R.string.expiry_validation));
        return false;
    }

    private boolean validateMonthValue(String value) {
        // Only the length is checked here. Five characters matches "MM/YY", the longest input the
        // filter allows.
        if (value.length() >= 5) {
            return true;
        }
        expireEditText.requestFocus();
        expireEditText.setError(getString(R.string.invalid_month));
        return false;
    }


    private boolean validation(){
        if (!validateCvv(cvvEditText.getText().toString())) {
            return false;
        }else if (!validateCvvValue(cvvEditText.getText().toString())) {
            return false;
        } else if (!validateName(cardHolderName.getText().toString())) {
            return false;
        }
        return true;
    }

    private boolean validateCvv(String value) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        cvvEditText.requestFocus();
        cvvEditText.setError(getString(R.string.cvv_number_validation));
        return false;
    }

    /**
     * Requires exactly three digits. The input filter already stops longer input, so in practice
     * this rejects one or two.
     */
    private boolean validateCvvValue(String value) {
        if (value.length() == 3) {
            return true;
        }
        cvvEditText.requestFocus();
        cvvEditText.setError(getString(R.string.cvv_number_value_validation));
        return false;
    }

    private boolean validateName(String value) {
        if (!TextUtils.isEmpty(value)) {
            return true;
        }
        cardHolderName.requestFocus();
        cardHolderName.setError(getString(R.string.card_name_validation));
        return false;
    }

    /**
     * Called by the expiry watcher with its current validity.
     */
    @Override
    public void hasError(boolean hasError) {
        isValidationFailure = hasError;
    }

    /**
     * Must run before setContentView for the theme to affect inflated views.
     */
    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }
}
