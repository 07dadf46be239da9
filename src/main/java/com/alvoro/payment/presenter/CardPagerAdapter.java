/*
 * Builds one swipeable page per saved card for a ViewPager, showing the card's number, expiry and
 * holder name. In plain listing mode each page offers a delete icon, whose confirmation dialog
 * reports the card id and position to ItemClickInterfaceCardList. When isFromSubscribe or
 * isFromPurchase is set, pages instead show a CVV field and a selection tick. Tapping a page then
 * records selectedPosition, rebuilds every page and reports the chosen card's details. The host
 * Activity must be a CardActivity, because each page reads its selected position and hands it CVV
 * text and CVV fields. The static maskCardNumber formats a number against a pattern.
 */
package com.alvoro.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.alvoro.R;
import com.alvoro.model.CardData;
import com.alvoro.payment.view.CardActivity;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    public Context context;
    public Activity activity;
    /**
     * Stored as given, not copied; getCount and every page read it directly.
     */
    public final List<CardData> cardData;
    public final boolean isFromPurchase;
    public boolean isFromSubscribe;
    public LayoutInflater mLayoutInflater;
    public ItemClickInterfaceCardList itemClickInterface;
    /**
     * Each instantiated page's CVV field, by the page's position. Cleared on every selection.
     */
    public SparseArray<EditText> cvvFields;
    /**
     * Index of the tapped card, or -1 before any tap. It is changed only by the page click
     * listener and read by selectedValidation.
     */
    public int selectedPosition = -1;

    public CardPagerAdapter(Context context, List<CardData> cardData, ItemClickInterfaceCardList itemClickInterface, Activity activity, boolean isFromSubscribe, boolean isFromPurchase) {
        this.cvvFields = new SparseArray<>();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.cardData = cardData;
        this.itemClickInterface = itemClickInterface;
        this.activity = activity;
        this.isFromSubscribe = isFromSubscribe;
        this.isFromPurchase = isFromPurchase;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.item_cardlist, container, false);
        if (itemView != null) {
            final TextView card_number = itemView.findViewById(R.id.card_number);
            final TextView expire_date = itemView.findViewById(R.id.expire_date);
            final TextView cardname = itemView.findViewById(R.id.cardname);
            final ImageView delete_card = itemView.findViewById(R.id.delete_card);
            final ImageView select_card = itemView.findViewById(R.id.select_card);
            final EditText cvv_et = itemView.findViewById(R.id.cvv_et);
            // Registered before the page is added; a later page at the same position replaces the
            // entry.
            cvvFields.put(position, cvv_et);
            final LinearLayout cvv_layout = itemView.findViewById(R.id.cvv_layout);
            final RelativeLayout card_view = itemView.findViewById(R.id.card_view);
            // Throws ClassCastException on every page if the adapter was given any other kind of
            // Activity.
            final CardActivity cardActivity = (CardActivity) activity;

            delete_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    // set title
                    alertDialogBuilder.setTitle("Card delete");

                    // set dialog message

                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setMessage(R.string.card_delete_alert);
                    alertDialogBuilder.setPositiveButton(R.string.logout_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The card id is read from cardData when the button is pressed, using
                            // the position captured when this page was instantiated.
                            itemClickInterface.onItemClickListener(activity, cardData.get(position).getId(), position);
                        }
                    });

                    alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.show();

                }
            });

            // Both picking modes are treated alike: CVV entry is shown, delete is hidden, and the
            // page becomes tappable.
            if (isFromSubscribe || isFromPurchase) {
                card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPosition = position;
                        // Hands the activity the CVV typed on the tapped page before the pages are
                        // rebuilt.
                        cardActivity.setEditTextValue(cvv_et.getText().toString());
                        // Clearing first lets the rebuild re-register fields. Because
                        // getItemPosition returns POSITION_NONE, the notify below drops and
                        // re-instantiates every page, so each tick is redrawn.
                        cvvFields.clear();
                        notifyDataSetChanged();
                        // The CVV field is looked up after the clear, so it is non-null only if
                        // the rebuild has already re-registered a field for this position.
                        itemClickInterface.onLayoutClickListener(cardData.get(position).getCardNumber(), cardData.get(position).getMonth(), cardData.get(position).getYear(), cardData.get(position).getName(), true, cardData.get(position).getId(), cvvFields.get(position));
                    }
                });

                cvv_layout.setVisibility(View.VISIBLE);
                delete_card.setVisibility(View.GONE);
            }

            card_number.setText(cardData.get(position).getCardNumber());
            // Month and year are joined without padding, so month 7 prints as "7".
            expire_date.setText(cardData.get(position).getMonth() + "/" + cardData.get(position).getYear());
            cardname.setText(cardData.get(position).getName());

            // Selection tick is only shown when picking a card
            if (!isFromSubscribe && !isFromPurchase) {
                select_card.setVisibility(View.GONE);
            } else {
                selectedValidation(position, select_card);
            }


            container.addView(itemView);

            // Independent of selectedPosition: the activity's own index decides which page's CVV
            // field it receives.
            if(cardActivity.getSelectedPosition()==position){
                cardActivity.setView(cvv_et);
            }
        }

        return itemView;
    }

    /**
     * Sets the page's tick. It is hidden when only one card exists, filled for selectedPosition,
     * and unselected for the others once a card has been chosen. It is left as the layout's
     * default while selectedPosition is -1. With 3 cards and selectedPosition 1, page 1 gets tick
     * and pages 0 and 2 get tick_unselected.
     */
    private void selectedValidation(int position, ImageView select_card) {

        if (cardData.size() == 1) {
            select_card.setVisibility(View.GONE);
        } else if (selectedPosition == position)
            select_card.setImageResource(R.drawable.tick);
        else if (selectedPosition == -1) {
            return;
        } else {
            select_card.setImageResource(R.drawable.tick_unselected);
        }

    }

    @Override
    public int getCount() {
        return cardData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    // Removes the page from the ViewPager
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Assumes the root of item_cardlist is a RelativeLayout, since the key is that root view.
        container.removeView((RelativeLayout) object);

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as changed forces a full rebuild on each notifyDataSetChanged,
        // which is what refreshes the selection ticks.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Walks the mask, not the number: '#' copies the next digit, 'x' appears as-is and skips one
     * digit, and anything else is copied without consuming a digit. For "12345678" and "xxxx-####"
     * the result is "xxxx-5678". Each '#' must find a character at the current index, or charAt
     * throws StringIndexOutOfBoundsException; extra digits are ignored.
     */
    public static String maskCardNumber(String cardNumber, String mask) {

        // format the number; '#' takes a digit, 'x' hides one, other characters are copied
        int index = 0;
        StringBuilder maskedNumber = new StringBuilder();
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c == '#') {
                maskedNumber.append(cardNumber.charAt(index));
                index++;
            } else if (c == 'x') {
                maskedNumber.append(c);
                index++;
            } else {
                maskedNumber.append(c);
            }
        }

        return maskedNumber.toString();
    }

    /**
     * Callbacks to the owner: onItemClickListener fires after a delete is confirmed, and
     * onLayoutClickListener fires when a card is picked.
     */
    public interface ItemClickInterfaceCardList {
        void onItemClickListener(Activity activity, int id, int position);

        void onLayoutClickListener(String cardNumber, int month, int year, String name, boolean bool, int id, EditText cvv_et);
    }

}
