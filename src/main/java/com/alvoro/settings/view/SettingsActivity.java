/*
 * Fragment for the settings screen. It lets a user set, reset or recover a parental PIN typed
 * across four boxes with a matching confirm row, toggle new-video notifications, cancel a
 * subscription and switch the app language between English and Arabic. User actions are checked
 * here and handed to the settings presenter, which answers through the ISettingsView callbacks
 * that update the views. On view creation the saved language and login flag are read from
 * preferences, and a notification status request is sent when the device is online and the user is
 * logged in. The banner callback from IHomeView republishes its data through a shared singleton
 * and a local broadcast.
 */
package com.alvoro.settings.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvoro.R;
import com.alvoro.SplashActivity;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.home.model.HomeBannerResponse;
import com.alvoro.home.presenter.HomePresenter;
import com.alvoro.home.view.IHomeView;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.settings.presenter.ISettingsPresenter;
import com.alvoro.settings.presenter.SettingsPresenter;
import com.alvoro.subscription.view.SubscriptionActivity;

import java.util.Locale;

import retrofit2.Response;

public class SettingsActivity extends Fragment implements View.OnClickListener, ISettingsView,IHomeView {

    public static final String TAG = SettingsActivity.class.getSimpleName();

    @BindView(R.id.tv_pin)
    public TextView tvPin;

    @BindView(R.id.tv_cpin)
    public TextView tvConfirmPin;

    @BindView(R.id.pin_edit_1)
    public EditText etPin1;

    @BindView(R.id.pin_edit_2)
    public EditText etPin2;

    @BindView(R.id.pin_edit_3)
    public EditText etPin3;

    @BindView(R.id.pin_edit_4)
    public EditText etPin4;

    @BindView(R.id.cpin_edit_1)
    public EditText etCnfmPin1;

    @BindView(R.id.cpin_edit_2)
    public EditText etCnfmPin2;

    @BindView(R.id.cpin_edit_3)
    public EditText etCnfmPin3;

    @BindView(R.id.cpin_edit_4)
    public EditText etCnfmPin4;

    @BindView(R.id.submit_value)
    public TextView submitValues;

    @BindView(R.id.tv_pin_subhead)
    public TextView subheading;

    @BindView(R.id.checkbox_notify)
    public CheckBox notificationChk;

    @BindView(R.id.cancel_button)
    public TextView btnCancel;

    @BindView(R.id.ll_pinview)
    public LinearLayout llPinView;

    @BindView(R.id.pin_edit_layout)
    public LinearLayout pinEditLayout;

    /**
     * True while the server reports no PIN, as decided in onGetParentalLockSuccess and cleared
     * after a successful set. While it is true, checkPinValidation requires both rows to match,
     * and it is passed to the presenter as the set flag.
     */
    public boolean setPwd;
    /**
     * Created in onViewCreated, so any method that sends a request through it must run after the
     * view exists.
     */
    public ISettingsPresenter iSettingsPresenter;

    /**
     * Mode flags for the PIN form. forgotPin sets this one and clears isResetClick, and resetPin
     * does the opposite. Both stay false in set mode. They choose the validation rule and are sent
     * with each submit.
     */
    public boolean isForgotClicked;
    public boolean isResetClick;

    /**
     * Loaded from preferences in onViewCreated. The Status fields start from these values and then
     * track the server reply and the checkbox.
     */
    public String newVideoPref;
    public String replyCommentPref;
    public String newVideoStatus;
    public String replyCommentStatus;
    public Locale myLocale;
    @BindView(R.id.language_button)
    public Button languageButton;

    /**
     * Host activity, assigned in onViewCreated after the stored locale is applied. The popup, the
     * dialogs and the locale change all read it, so they need the view to have been created first.
     */
    public Activity context;
    @BindView(R.id.language_layout)
    public RelativeLayout languageLayout;

    public String language;
    /**
     * Language code stored under "language", "en" when nothing was stored. It is compared with a
     * picked code to decide whether a restart is needed.
     */
    public String languageSaved;
    public Boolean isLogged;


    /**
     * Re-reads the stored language. Callers run it before Utils.changeLocale so the activity uses
     * the current stored value.
     */
    private void loadLocale() {
        languageSaved = AppController.getStringPreference("language", "en");
    }


    public boolean recreate = false;

    /**
     * Persisted so the choice survives the app restart through SplashActivity that follows a
     * language change.
     */
    private void saveLocale(String lang) {
        AppController.storeStringPreferences("language", lang);

    }

    /**
     * Labels the button with the saved language. A code that matches neither the English nor the
     * Arabic resource leaves the layout's text in place.
     */
    private void setLanguageChosen() {
        if (context.getString(R.string.english_code).equalsIgnoreCase(languageSaved)) {
            languageButton.setText("English");
        }  else if (context.getString(R.string.arabic_code).equalsIgnoreCase(languageSaved)) {
            languageButton.setText("\u0627\u0644\u0639\u0631\u0628\u064a\u0629");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binds the @BindView fields and @OnClick handlers to this inflated view. Everything in
        // onViewCreated that touches those fields depends on this having run.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.settings);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);

        loadLocale();
        // Applies the stored language to the host activity before any strings or labels are read
        // below.
        Utils.changeLocale(languageSaved, getActivity(), getActivity());
        context = getActivity();
        isLogged = AppController.getBooleanPreference("logged_in", false);
        // The presenter receives this fragment as its view, so its results come back through the
        // ISettingsView methods.
        iSettingsPresenter = new SettingsPresenter(this);
        setLanguageChosen();
        // Auto-advance across the PIN row: once a box holds text, focus moves to the next box, so
        // typing 1, 2, 3 carries focus from box 1 to box 4. Emptying a box never moves focus back.
        etPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etPin1.getText().toString().isEmpty()) {
                    etPin2.requestFocus();
                }
            }
        });
        etPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etPin2.getText().toString().isEmpty()) {
                    etPin3.requestFocus();
                }
            }
        });
        etPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etPin3.getText().toString().isEmpty()) {
                    etPin4.requestFocus();
                }
            }
        });

        // The last PIN box has no watcher. Its IME "next" action jumps to the first confirm box,
        // and returning true consumes that action while other actions keep their default handling.
        etPin4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    etCnfmPin1.requestFocus();
                    return true;
                }
                return false;
            }
        });

        etCnfmPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etCnfmPin1.getText().toString().isEmpty()) {
                    etCnfmPin2.requestFocus();
                }
            }
        });

        etCnfmPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etCnfmPin2.getText().toString().isEmpty()) {
                    etCnfmPin3.requestFocus();
                }
            }
        });
        // The last confirm box has no handler, so sending the PIN is left to the submit button.
        etCnfmPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etCnfmPin3.getText().toString().isEmpty()) {
                    etCnfmPin4.requestFocus();
                }
            }
        });

        // Both keys default to "" when nothing has been stored yet.
        newVideoPref = AppController.getStringPreference("notification_video", "");
        replyCommentPref = AppController.getStringPreference("notification_comment", "");
        newVideoStatus = newVideoPref;
        replyCommentStatus = replyCommentPref;

        // Sent only when the network check passes and the user is logged in. It carries empty
        // values, unlike the checkbox path, which passes the new values and "1".
        if (Utils.checkNetworkAndShowDialog(getContext()) && isLogged) {
            iSettingsPresenter.notificationStatus(getActivity(), "", "", "");
        }

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through the static helper, which just calls showlanguagePopup on this
                // fragment.
                openLanguagePopup(SettingsActivity.this);

            }
        });
    }

    /**
     * Lists R.array.languages in a modal popup anchored to the language button. Position 0 maps to
     * "en" and position 1 to "ar", so the array order must match; any other row only dismisses the
     * popup. A pick opens the confirm alert instead of applying the language at once.
     */
    private void showlanguagePopup() {
        String[] languages = context.getResources().getStringArray(R.array.languages);
        ArrayAdapter<String> deliveryListAdapter = new ArrayAdapter<>(context, R.layout.popup_menu, R.id.details, languages);
        final ListPopupWindow popupWindow = new ListPopupWindow(context);

        popupWindow.setContentWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAdapter(deliveryListAdapter);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

        popupWindow.setModal(true);
        popupWindow.setAnchorView(languageButton);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    language = "en";

                    openLanguageAlert(SettingsActivity.this, language);
                } else if (i == 1){
                   language = "ar";

                   openLanguageAlert(SettingsActivity.this, language);
                }

                popupWindow.dismiss();
            }

        });
        popupWindow.show();
    }


    @Override
    public void onClick(View view) {

    }



    /**
     * Fails only when a whole row is empty. A partly filled row passes here and is caught by the
     * length check.
     */
    private boolean checkPinEmpty(String pin, String confPin) {
        if (pin.isEmpty() || confPin.isEmpty()) {
            Logger.showShortMessage(getContext(), getString(R.string.pin_empty_message));
            return false;
        }
        return true;
    }

    /**
     * Each joined row must be at least four characters long. Equality is required only in forgot
     * or set mode, because in reset mode the rows hold the old and the new PIN. Example: in set
     * mode, 1234 and 1243 show the match message and return false.
     */
    private boolean checkPinValidation(String pin, String cnfmpin) {
        if ((pin.length() < 4) || (cnfmpin.length() < 4)) {
            Logger.showShortMessage(getContext(), getString(R.string.pin_message_mininum));
            return false;
        } else if ((isForgotClicked && !pin.equals(cnfmpin)) || (setPwd && !pin.equals(cnfmpin))) {
            Logger.showShortMessage(getContext(), getString(R.string.pin_message_match));
            return false;
        }
        return true;
    }

    /**
     * Emptying the boxes fires their watchers, but those only move focus on non-empty text, so
     * clearing leaves focus alone before it is cleared explicitly.
     */
    private void clearPin() {
        etPin1.setText("");
        etPin1.clearFocus();
        etPin2.setText("");
        etPin2.clearFocus();
        etPin3.setText("");
        etPin3.clearFocus();
        etPin4.setText("");
        etPin4.clearFocus();
        etCnfmPin1.setText("");
        etCnfmPin1.clearFocus();
        etCnfmPin2.setText("");
        etCnfmPin2.clearFocus();
        etCnfmPin3.setText("");
        etCnfmPin3.clearFocus();
        etCnfmPin4.setText("");
        etCnfmPin4.clearFocus();
    }

    /**
     * Non-null user details mean a PIN already exists: the entry row, subheading and submit are
     * hidden and the reset/forgot controls are shown. Null means no PIN yet, so the set-PIN form
     * is shown and setPwd is raised.
     */
    @Override
    public void onGetParentalLockSuccess(boolean status, Response<UserResponse> response) {
        if (response.body().getUserDetails() != null) {
            setPwd = false;
            llPinView.setVisibility(View.GONE);
            subheading.setVisibility(View.GONE);
            submitValues.setVisibility(View.GONE);
            pinEditLayout.setVisibility(View.VISIBLE);
        } else {
            setPwd = true;
            llPinView.setVisibility(View.VISIBLE);
            subheading.setVisibility(View.VISIBLE);
            submitValues.setVisibility(View.VISIBLE);
            pinEditLayout.setVisibility(View.GONE);


        }
    }

    /**
     * The entry boxes are cleared after every result. Only the set case changes the layout, so
     * reset and forgot keep their current views, and the server's message is shown as a toast in
     * every case.
     */
    @Override
    public void onPostSucess(boolean status, Response<UserResponse> response, boolean resetclick, boolean forgotclick, boolean setclk) {
        clearPin();
        if (setclk) {
            // A PIN exists now: later submits reset or replace it.
            setPwd = false;
            llPinView.setVisibility(View.GONE);
            subheading.setVisibility(View.GONE);
            submitValues.setVisibility(View.GONE);
            pinEditLayout.setVisibility(View.VISIBLE);
        }
        Logger.showShortMessage(getContext(), response.body().getMessage());
    }


    /**
     * Switches the form to forgot mode. The rows become "new PIN" and "confirm PIN", they must
     * match, and the form is shown empty.
     */
    @OnClick(R.id.tv_forgot_pin)
    public void forgotPin() {
        isResetClick = false;
        isForgotClicked = true;
        tvPin.setText(getString(R.string.text_new_pin));
        tvConfirmPin.setText(R.string.text_confirm_pin);
        submitValues.setText(R.string.text_submit);
        llPinView.setVisibility(View.VISIBLE);
        submitValues.setVisibility(View.VISIBLE);
        clearPin();

    }

    /**
     * Switches the form to reset mode. The rows become "old PIN" and "new PIN", so
     * checkPinValidation skips the match check.
     */
    @OnClick(R.id.tv_reset_pin)
    public void resetPin() {
        isResetClick = true;
        isForgotClicked = false;
        tvPin.setText(R.string.text_old_pin);
        tvConfirmPin.setText(R.string.text_new_pin);
        submitValues.setText(R.string.text_reset_pin);
        llPinView.setVisibility(View.VISIBLE);
        submitValues.setVisibility(View.VISIBLE);
        clearPin();
    }

    @Override
    public void getResponseMessage(String msg) {
        Logger.showShortMessage(getActivity(), msg);
    }

    /**
     * Both branches copy the server's new-video and reply-comment values into the fields and
     * preferences. Only the false branch also requests the parental lock state, sets the checkbox
     * and attaches its listener.
     */
    @Override
    public void notificationFlagResponse(boolean status, Response<UserResponse> response) {
        if (status) {
            newVideoStatus = response.body().getUserDetails().getNotificationSetting().getNewVideo();
            replyCommentStatus = response.body().getUserDetails().getNotificationSetting().getReplyComment();
            AppController.storeStringPreferences("notification_video", newVideoStatus);
            AppController.storeStringPreferences("notification_comment", replyCommentStatus);
        } else {
            iSettingsPresenter.onGetParentalLock(getContext());
            newVideoStatus = response.body().getUserDetails().getNotificationSetting().getNewVideo();
            replyCommentStatus = response.body().getUserDetails().getNotificationSetting().getReplyComment();
            AppController.storeStringPreferences("notification_video", newVideoStatus);
            AppController.storeStringPreferences("notification_comment", replyCommentStatus);
            // The box is ticked only when the new-video value equals R.string.text_one. This runs
            // before the listener below is attached, so the initial tick sends no request.
            if (newVideoStatus.equalsIgnoreCase(getString(R.string.text_one))) {
                notificationChk.setChecked(true);
            } else {
                notificationChk.setChecked(false);
            }
            notificationChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean status) {
                    // Checked maps to one_text and unchecked to zero_text. The current
                    // reply-comment value is resent unchanged, along with "1".
                    newVideoStatus = status ? context.getString(R.string.one_text) : context.getString(R.string.zero_text);
                    SettingsActivity.requestNotificationValues(SettingsActivity.this, newVideoStatus, replyCommentStatus, "1");
                }

            });
        }


    }

    /**
     * A false status does nothing here. On success the subscription preferences are reset,
     * SubscriptionActivity opens in a fresh task that clears the back stack, and the host activity
     * finishes.
     */
    @Override
    public void cancelSubscribeResponse(boolean status, Response<UserResponse> response) {
        if (status) {
            AppController.storeIntegerPreference("is_subscribed", 0);
            AppController.storeStringPreferences("subscription_cancel", "0");
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
            Logger.showShortMessage(context, response.body().getMessage());
        }
    }


    @OnClick(R.id.cancel_button)
    public void cancelSubscription() {
        // Reapplies the stored language so the confirmation dialog is inflated in it.
        loadLocale();
        Utils.changeLocale(languageSaved, getActivity(), getActivity());
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.activity_custom_dialog);
        dialog.show();
        TextView yesButton = (TextView) dialog.findViewById(R.id.yes);
        TextView noButton = (TextView) dialog.findViewById(R.id.no);

        // "Yes" sends the cancel request through the presenter and closes the dialog; its result
        // arrives in cancelSubscribeResponse. "No" only closes the dialog.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSettingsPresenter.cancelSubscription(context);
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.submit_value)
    public void submitValues() {
        // Joins each row's boxes in order, so 1, 2, 3, 4 gives "1234". The empty check runs before
        // the length check, so an empty row shows the empty message rather than the minimum-length
        // one.
        String pin = etPin1.getText().toString() + etPin2.getText().toString() + etPin3.getText().toString() + etPin4.getText().toString();
        String conformPin = etCnfmPin1.getText().toString() + etCnfmPin2.getText().toString() + etCnfmPin3.getText().toString() +
                etCnfmPin4.getText().toString();

        if (checkPinEmpty(pin, conformPin)) {
            if (checkPinValidation(pin, conformPin)) {
                iSettingsPresenter.onPostResetPin(getContext(), pin, conformPin, isResetClick, isForgotClicked, setPwd);
            }
        }
    }

    /**
     * Static entry point that the checkbox listener uses to reach getNotificationValues on this
     * fragment.
     */
    public static void requestNotificationValues(SettingsActivity contextValue, String newVideo, String replyComment,String value) {
        contextValue.getNotificationValues(newVideo, replyComment,value);
    }

    /**
     * When offline, the network check shows its dialog and no request is sent. Unlike the request
     * in onViewCreated, this path does not check the login flag.
     */
    private void getNotificationValues(String newVideo, String replyComment,String value) {
        if (Utils.checkNetworkAndShowDialog(getContext())) {
            iSettingsPresenter.notificationStatus(getActivity(), newVideo, replyComment,value);
        }
    }

    /**
     * Repeats the toolbar setup from onViewCreated, so the title and back arrow are set again each
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.settings);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus status) {

    }

    /**
     * Banner results are republished rather than shown here.
     */
    @Override
    public void onSuccessLoadBanner(boolean status, UserResponse userResponse) {
        setHomeBannerResponse(userResponse);
    }

    private void getHomeBannerResponse () {
        HomeBannerResponse.getInstance ().setUser (null);
        HomePresenter iHomePresenter = new HomePresenter (SettingsActivity.this);
        iHomePresenter.onGetBannerResult (getActivity(), true);
    }

    /**
     * Stores the user details and a "Success" status in the shared HomeBannerResponse singleton,
     * then sends a local "home_api" broadcast so receivers know to read it.
     */
    private void setHomeBannerResponse (UserResponse userResponse) {
        HomeBannerResponse.getInstance ().setUser (userResponse.getUserDetails ());
        HomeBannerResponse.getInstance ().setStatus ("Success");
        Intent intent = new Intent ("home_api");
        LocalBroadcastManager.getInstance (getActivity()).sendBroadcast (intent);
    }


    @Override
    public void onSuccessLoadWebSeries(boolean status, UserResponse userResponse) {

    }

    @Override
    public void onApiFailure(String message, Response<UserResponse> response) {

    }

    @Override
    public void onInternetFailure(String message) {

    }

    @Override
    public void onSendToModel(boolean status, UserResponse userResponse) {

    }

    @Override
    public void onFollowSuccess(String message, int position) {

    }

    @Override
    public void onUnFollowSuccess(String message, int position) {

    }

    @Override
    public void onSpecialCategorySuccess(boolean status, UserResponse userResponse) {

    }

    @Override
    public void onFavouriteSuccess(String message, boolean value, int onItemClick) {

    }


    /**
     * Static forwarder to showlanguagePopup, used by the language layout's click listener.
     */
    public static void openLanguagePopup(SettingsActivity contextValue) {
        contextValue.showlanguagePopup();
    }

    public static void openLanguageAlert(SettingsActivity activityContext, String lan) {
        activityContext.showLanguageAlert(lan);
    }

    /**
     * Confirms the language choice. Picking the language already saved only closes the alert. A
     * different code is saved and applied, then the app restarts at SplashActivity in a fresh task
     * and the host activity finishes.
     */
    private void showLanguageAlert(final String lan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);

        builder.setTitle(getResources().getString(R.string.choose_language));
        builder.setCancelable(true);
        builder.setMessage(getResources().getString(R.string.alert_language));
        builder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (lan.equalsIgnoreCase(languageSaved)) {
                    dialog.dismiss();
                } else {
                    applyLocale(SettingsActivity.this, lan);
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    context.finish();

                }

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });


        builder.show();
    }


    /**
     * Static forwarder to changeLocale, used from the confirm alert.
     */
    public static void applyLocale(SettingsActivity activityContext, String applyLang) {
        activityContext.changeLocale(applyLang);
    }

    /**
     * Stores the code first so the restarted app reads it through loadLocale. It then sets the
     * locale on both the fragment's and the activity's configuration and recreates the activity.
     */
    private void changeLocale(String lang) {
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected language in SharedPreferences
        Locale locale = new Locale(lang);

        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().getConfiguration().setLocale(locale);
        context.recreate();

    }

    private void setIsNightModeEnabled(boolean isEnabled) {
        AppController.storeBooleanPreferences("dark_theme", isEnabled);
    }
}
