/*
 * Shows each PaymentData plan as a RecyclerView row and, on a tap, opens a full-screen dialog with
 * that plan's details and a choose button. Each row shows the amount, the name and the type, plus
 * a note chosen by the row's position. In the dialog, a plan already marked subscribed gets an
 * inert button. Otherwise the button opens a payment page for the plan's slug while the stored
 * is_subscribed preference is 0. The list is held by reference, so changes to it appear only after
 * the owner notifies the adapter.
 */
package com.alvoro.subscription.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.model.PaymentData;

import java.util.List;

/**Subscription adapter  for Subscription screen page*/
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionHolder>  {
    /**
     * Stored by reference, not copied; getItemCount and binding read it directly, so whoever
     * changes it must notify the adapter.
     */
    public List<PaymentData> preferenceSelectedListDetails;

    public Activity activity;
    /**
     * Refreshed from the language preference on every bind.
     */
    public String language = "";
    public final boolean fromDetail;
    /**
     * A snapshot of the is_subscribed preference taken when the adapter is built, 0 when the
     * preference is unset.
     */
    public int isSubscribed;

    /**
     * Constructor Of Class
     *
     * @param activity    SubscriptionActivity instance
     */
    public SubscriptionAdapter(final Activity activity, final List<PaymentData> preferenceSelectedListDetails, final boolean fromDetail) {
        this.activity = activity;
        this.preferenceSelectedListDetails = preferenceSelectedListDetails;
        this.fromDetail = fromDetail;
        this.isSubscribed = AppController.getIntegerPreferences("is_subscribed", 0);

    }
    /**
     * @return SubscriptionHolder
     */
    @Override
    public SubscriptionAdapter.SubscriptionHolder  onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // The parent is passed so the row's layout params are resolved, and attachToRoot is false
        // because RecyclerView adds the row itself.
        final View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item, parent, false);

        return new SubscriptionAdapter.SubscriptionHolder(productView);
    }
/**
     * onBind ViewHolder set item Viewpage operation
     *
     * @param holder    SubscriptionHolder instance
     * @param position       position of item
     */
    @Override
    public void onBindViewHolder(final SubscriptionAdapter.SubscriptionHolder holder, final int position) {
        loadLocale();
        language.equalsIgnoreCase("ar");
        holder.amount.setText(preferenceSelectedListDetails.get(position).getAmount().toString());
        // The note depends on the index, not on the plan data. Rows 0 to 3 get the first watch
        // note, row 4 the second, and rows 5 and beyond the all-access text. For example, with six
        // plans the last row shows all_access_pack.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            holder.text_info.setText(activity.getString(R.string.str_one_same_user_watch_1));
        }else if(position ==4){
            holder.text_info.setText(activity.getString(R.string.str_one_same_user_watch_2));
        }else{
            holder.text_info.setText(activity.getString(R.string.all_access_pack));
        }
        // The plan name fills both the membership view and the planType view.
        holder.membership.setText(preferenceSelectedListDetails.get(position).getName());
        holder.planType.setText(preferenceSelectedListDetails.get(position).getName());
        holder.period.setText("/ "+preferenceSelectedListDetails.get(position).getType());
        // Each bind replaces the listener, which captures this bind's position and looks up the
        // plan by that index at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubcriptioninfo(preferenceSelectedListDetails.get(position));
            }
        });
    }

    /**
     * Holder view for a subscription plan item
     */
    public class SubscriptionHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding does not repeat findViewById for
         * every row.
         */
        public TextView amount, membership, period, planType, text_info;

        public SubscriptionHolder(final View itemView) {
            super(itemView);
            amount= (TextView) itemView.findViewById(R.id.amount);
            membership = (TextView) itemView.findViewById(R.id.membership);
            period = (TextView) itemView.findViewById(R.id.period);
            planType = (TextView) itemView.findViewById(R.id.plan_type);
             text_info = (TextView) itemView.findViewById(R.id.text_info);
        }
    }
/**
     * Interface for clicking item listener
     */
    public interface ItemClickInterfaceSubscription {
        void onItemClickListener(Activity activity, Integer plan_id,Integer payment_method_id, int position);
    }
    /**
     * Method for setting local language
     */
    private void loadLocale() {
        // Falls back to "en" when no language preference is stored.
        language = AppController.getStringPreference("language", "en");

    }


    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return preferenceSelectedListDetails.size();
    }

    /**
     * Method For show subscription Page dialog cards
     */
    private void showSubcriptioninfo(PaymentData paymentData) {
        // The translucent, title-less theme together with a MATCH_PARENT window makes the dialog
        // cover the whole screen.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_subscription_info);
        dialog.show();
        TextView membership = (TextView) dialog.findViewById(R.id.membership_popup);
        TextView amount = (TextView) dialog.findViewById(R.id.amount_popup);
        TextView period = (TextView) dialog.findViewById(R.id.period_popup);
        TextView screen_info = (TextView) dialog.findViewById(R.id.screen_info);
        Button choosePlan = (Button) dialog.findViewById(R.id.button_choose);
        amount.setText(paymentData.getAmount().toString());
        membership.setText(paymentData.getName());
        period.setText("/ " + paymentData.getType());
        // Appends the device count to the layout's existing text. For example, text T with 2
        // devices becomes "T (2)".
        screen_info.setText(screen_info.getText().toString() + " (" + paymentData.getNoOfDevice() + ")");
        // Tapping the background dismisses the dialog, and setCancelable(true) also lets the back
        // key close it.
        ConstraintLayout baseLayout = (ConstraintLayout) dialog.findViewById(R.id.main_dialog);
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only an isSubscribe value of exactly 1 counts as subscribed. That branch sets no click
        // listener, so the button does nothing.
        if (paymentData.getIsSubscribe()==1) {
            choosePlan.setText(R.string.text_subscribed);
        } else {
            choosePlan.setText(R.string.text_chooseplan);
            choosePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The preference is reread at click time instead of using the isSubscribed
                    // field, so a change made after construction is seen.
                    if(AppController.getIntegerPreferences("is_subscribed",0)==0){
                        // The page address ends with the plan's slug and is opened through
                        // ACTION_VIEW, letting the system pick an app for the web Uri; the dialog
                        // then closes.
                        Uri webpage = Uri.parse("https://payments.example/card-payment/" +paymentData.getSlug());
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        activity.startActivity(myIntent);
                        dialog.dismiss();
                    }else{
                        // A user who is already subscribed gets the subscribed_message text, and
                        // the dialog stays open.
                        Logger.showLongMessage(activity,activity.getResources().getString(R.string.subscribed_message));
                    }
                }
            });
        }
    }


}
