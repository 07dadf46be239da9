/*
 * Binds a list of HomeCategory transactions to RecyclerView rows and opens a full-screen detail
 * dialog for a tapped row. onCreateViewHolder inflates a row, and TransactionViewHolder caches its
 * five text views. onBindViewHolder fills those views from the item at the row's position and
 * wires the click to showPopup. totalDataCount, set through getTotalCount, decides when binding
 * the last row asks the LoadMoreListener for another page.
 */
package com.alvoro.transactions.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.model.HomeCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * Total number of items expected across all pages; it stays 0 until getTotalCount is called,
     * and while it is 0 the load-more check never fires.
     */
    public int totalDataCount;
    public Context context;
    public Activity activity;
    /**
     * Holds the caller's list itself, so rows the caller appends show up once the adapter is
     * notified.
     */
    public List<HomeCategory> categories;

    public LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public TransactionAdapter(Activity activity, Context context, List<HomeCategory> categories, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.context = context;
        this.categories = categories;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    @NonNull
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_new, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, final int position) {

        try {
            String planAmount = String.valueOf(categories.get(position).getPaidAmount());

            if (!TextUtils.isEmpty(categories.get(position).getPlanName())) {
                String planName = categories.get(position).getPlanName();
                // The first character of the plan name becomes the logo letter; the emptiness
                // check above keeps substring(0, 1) from failing.
                String logoString = planName.substring(0, 1);
                holder.planLogoTextView.setText(logoString);
                holder.planLogoTextView.setVisibility(View.VISIBLE);
                holder.planTextView.setText(planName);
            } else {
                // Without a plan name the row shows the video title, so getVideoData must be
                // non-null here or the catch below clears the row.
                holder.planLogoTextView.setVisibility(View.GONE);
                String name = categories.get(position).getVideoData().getTitle();
                holder.planTextView.setText(name);
            }

            holder.amountTextView.setText(activity.getString(R.string.Rs) + " " + planAmount);

            holder.responseTextView.setText(categories.get(position).getStatus());
            // Only the exact status Paid turns green; any other value, including null, is shown in
            // red.
            if ("Paid".equals(categories.get(position).getStatus())) {
                holder.responseTextView.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                holder.responseTextView.setTextColor(activity.getResources().getColor(R.color.red));
            }

            String date = categories.get(position).getUpdatedAt();
            SimpleDateFormat validFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date strDate = null;
            if (date != null) {
                try {
                    // parse reads from the start of the string, so an updatedAt with a time after
                    // the date still yields only the date part.
                    strDate = validFormat.parse(date);
                } catch (ParseException e) {
                    Logger.logError(e);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");

                date = sdf.format(strDate);
                holder.dateTextView.setText(date);
            } else {
                holder.dateTextView.setText("");
            }

            // date is reassigned above, so the anonymous listener needs this effectively final
            // copy, which is null when updatedAt was null.
            String finalDate = date;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(position, finalDate);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the holder is cleared.
            e.printStackTrace();
            holder.planTextView.setText("");
            holder.planLogoTextView.setText("");
            holder.amountTextView.setText("");
            holder.responseTextView.setText("");
            holder.dateTextView.setText("");
            // Removing the listener keeps a recycled row from opening the popup of the item it
            // showed before.
            holder.itemView.setOnClickListener(null);
        }

        // request the next page once the last loaded item is bound
        if (position >= categories.size() - 1 && categories.size() < totalDataCount) {
            // For example, with 20 items loaded and a total of 45, binding position 19 calls
            // onLoadMore, and once all 45 are loaded the size check stops further calls. This runs
            // outside the try on every such bind, not once per page.
            loadMoreListener.onLoadMore();
        }
    }

    private void showPopup(int pos, String date) {
        // The window is stretched to fill the screen so the tappable main_dialog backdrop covers
        // it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_transaction);
        dialog.show();

        TextView planTextView = dialog.findViewById(R.id.plan_tv);
        TextView transactionIdTextView = dialog.findViewById(R.id.transaction_id_tv);
        TextView couponTextView = dialog.findViewById(R.id.coupon_tv);
        TextView amountTextView = dialog.findViewById(R.id.paid_amt_tv);
        TextView purchasedTextView = dialog.findViewById(R.id.plan_amount);
        TextView transactionTextView = dialog.findViewById(R.id.transaction_time_text);
        TextView videoNameTextView = dialog.findViewById(R.id.video_name);

        LinearLayout video_layout = dialog.findViewById(R.id.video_layout);
        RelativeLayout plan_type_layout = dialog.findViewById(R.id.plan_type_layout);


        RelativeLayout main_dialog = dialog.findViewById(R.id.main_dialog);
        // Tapping the backdrop closes the popup, as does the back key, because the dialog is
        // cancelable.
        main_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        Button download_button = dialog.findViewById(R.id.download_button);
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same plan-or-video choice as the row: a plan hides the video section, otherwise the
        // plan-type section is hidden.
        if (!TextUtils.isEmpty(categories.get(pos).getPlanName())) {
            planTextView.setText(categories.get(pos).getPlanName());
            video_layout.setVisibility(View.GONE);
        } else {
            String videoName = categories.get(pos).getVideoData().getTitle();
            videoNameTextView.setText(videoName);
            plan_type_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
        }

        // An empty coupon is shown as a dash; getAppliedCoupon must not return null, since isEmpty
        // is called on it.
        couponTextView.setText(categories.get(pos).getAppliedCoupon().isEmpty() ? "-" : categories.get(pos).getAppliedCoupon());
        // Plan amount comes from getAmount and paid amount from getPaidAmount, each prefixed by
        // the currency string without the space the row uses.
        purchasedTextView.setText(activity.getString(R.string.Rs) + categories.get(pos).getAmount());
        amountTextView.setText(activity.getString(R.string.Rs) + categories.get(pos).getPaidAmount());

        transactionIdTextView.setText(categories.get(pos).getTransactionId());
        transactionTextView.setText(date);


    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Stores the total used by the load-more check in onBindViewHolder.
     */
    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView planTextView;
        public TextView amountTextView;
        public TextView dateTextView;
        public TextView responseTextView;
        public TextView planLogoTextView;

        public TransactionViewHolder(View view) {
            super(view);
            planTextView = view.findViewById(R.id.plan_tv);
            amountTextView = view.findViewById(R.id.amount_tv);
            responseTextView = view.findViewById(R.id.response_tv);
            dateTextView = view.findViewById(R.id.date_tv);
            planLogoTextView = view.findViewById(R.id.plan_logo);
        }
    }
}
