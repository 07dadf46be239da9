/*
 * Reformats and checks a card expiry field as the user types. After each change it strips slashes
 * and splits the digits into a two-digit month and the remaining year. It reports an invalid month
 * or a past expiry through the error listener, rebuilds the text with
 * CreditCardUtils.handleExpiration and restores the cursor. setErrorListener must be called before
 * the first change, because every change reports through the listener.
 */
package com.alvoro.payment.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alvoro.R;
import com.alvoro.views.CreditCardUtils;

import java.util.Calendar;

public class CardExpiryTextWatcher implements TextWatcher {

    public Activity activity;
    public EditText expireEditText;
    /**
     * The month and expiry checks run only while this is true.
     */
    public boolean validateMonth = true;
    public ErrorListener errorListener;


    public CardExpiryTextWatcher(Activity activity, EditText expireEditText) {

        this.activity = activity;
        this.expireEditText = expireEditText;

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change first clears the error state, so an earlier error is reported again only if
        // it still holds.
        errorListener.hasError(false);
        String enteredText = s.toString();
        enteredText = enteredText.replace("/", "");
        String month = "";
        String year = "";

        // Fewer than two digits are kept as a partial month with no checks, for example "1".
        if (enteredText.length() >= 2) {
            month = enteredText.substring(0, 2);
            if (enteredText.length() > 2)
                year = enteredText.substring(2);
            // The month is only checked once both of its digits are present
            if (validateMonth) {
                int intMonth = Integer.parseInt(month);

                // A month outside 1 to 12, such as "13" or "00", stops here without reformatting;
                // the text stays as typed with an error set.
                if ((intMonth <= 0) || (intMonth >= 13)) {
                    {
                        expireEditText.setError(activity.getString(R.string.invalid_month));
                        errorListener.hasError(true);

                    }
                    return;
                }
                // The expiry date is checked once four digits are present; "0830" gives month 8
                // and year "30".
                if (enteredText.length() >= 4) {
                    validation(enteredText, year, intMonth);
                }
            }
        } else {
            month = enteredText;

        }


        // The length and cursor position are taken before the rewrite so the cursor can be put
        // back afterwards.
        int pos = expireEditText.getText().length();
        int selEnd = expireEditText.getSelectionEnd();


        String updatedText = CreditCardUtils.handleExpiration(month, year);

        // The watcher is removed while the text is set, because setText would otherwise call
        // afterTextChanged again and recurse.
        expireEditText.removeTextChangedListener(this);
        expireEditText.setText(updatedText);
        expireEditText.setSelection(updatedText.length());
        expireEditText.addTextChangedListener(this);

        int newlength = updatedText.length();

        // The cursor stays at the end unless the text did not grow and the cursor was before the
        // new end, so deleting in the middle keeps the caret where the user was.
        if (newlength <= pos && selEnd < newlength) {
            expireEditText.setSelection(selEnd);
        }
    }

    private void validation(String enteredText, String year, int intMonth) {
        int yearData;
        if (enteredText.length() >= 4) {
            yearData = Integer.parseInt(year);
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            int currentMonth = now.get(Calendar.MONTH) + 1;
            // Keeps the thousands of the current year and adds the typed digits, so "30" becomes
            // that thousand plus 30. A card counts as expired when that year is earlier than the
            // current one, or is the current year with an earlier month; the current month is
            // still valid.
            int useYear = currentYear / 1000 * 1000 + yearData;

            if ((useYear < currentYear) ||
                    (useYear == currentYear && intMonth < currentMonth)) {
                {
                    expireEditText.setError(activity.getString(R.string.card_expired));
                    errorListener.hasError(true);
                }

            }
        }
    }

    public void setErrorListener(ErrorListener listeners) {
        errorListener = listeners;
    }

    public interface ErrorListener {
        void hasError(boolean status);
    }

}
