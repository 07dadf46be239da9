/*
 * RecyclerView adapter that shows one row per purchased video from a list of HomeCategory items.
 * onCreateViewHolder inflates the row layout, and the holder binds its views through ButterKnife.
 * onBindViewHolder then fills in the thumbnail, title, view counts, formatted date and colored
 * status from the item at that position. Tapping a row opens DetailPageActivity for that row's
 * video id. The list is held by reference, so changes to it appear only after the caller notifies
 * the adapter.
 */
package com.alvoro.purchasevideo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomeCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseVideoAdapter extends RecyclerView.Adapter<PurchaseVideoAdapter.PurchaseVideoViewHolder>{

    public Activity mActivity;
    public Context mContext;
    public List<HomeCategory> mPurchaseVideoList;

    public PurchaseVideoAdapter(Activity mActivity, Context mContext, List<HomeCategory> purchaseVideoList) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        mPurchaseVideoList = purchaseVideoList;
    }


    /**
     * Reparses a server timestamp for display. A value in yyyy-MM-dd HH:mm:ss ending in 14:05:00
     * comes out as short month name, day and year followed by 2:05 PM, using the device's default
     * locale. Text that fails to parse is logged and returned unchanged, so the row still shows
     * something.
     */
    private String getTransactedDateTimeFormat(String transacedDateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(transacedDateTime);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        if (date == null) {
            return transacedDateTime;
        }
        sdf = new SimpleDateFormat("MMM dd yyyy h:mm a");
        String dateString = sdf.format(date);
        return dateString;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its current size decides how many rows exist.
        return mPurchaseVideoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PurchaseVideoViewHolder holder, int position) {
        HomeCategory category = mPurchaseVideoList.get(position);

        Utils.profileUpdate(mActivity, category.getVideoData().getThumbnailImage(), holder.videoImageView);
        holder.videoText.setText(category.getVideoData().getTitle());
        // Fills the two placeholders of video_view_count_number with the item's view count and its
        // global view count.
        holder.videoViewCountText.setText(mActivity.getString(R.string.video_view_count_number, String.valueOf(category.getViewCount()),
                String.valueOf(category.getGlobalViewCount())));
        String dateTime = getTransactedDateTimeFormat(category.getUpdatedAt());
        holder.dateTimeText.setText(dateTime);
        holder.mPurchaseStatusText.setText(category.getStatus());
        // The status is red only when at least one view exists and it equals the global count. For
        // example, 3 and 3 gives red, while 2 and 3, or 0 and 0, gives green.
        if(category.getViewCount()>0&&category.getGlobalViewCount()==category.getViewCount()){
            holder.mPurchaseStatusText.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
        else {
            holder.mPurchaseStatusText.setTextColor(mActivity.getResources().getColor(R.color.green));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so it follows
                // later moves. A holder no longer in the adapter reports NO_POSITION, and the tap
                // is then ignored instead of calling get(-1).
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intentDetailActivity = new Intent(mActivity, DetailPageActivity.class);
                // The same video id is stored under two keys: the video_id string resource and the
                // literal video_id.
                intentDetailActivity.putExtra(mActivity.getResources().getString(R.string.video_id), mPurchaseVideoList.get(holder.getAdapterPosition()).getVideoData().getId());
                intentDetailActivity.putExtra("video_id", mPurchaseVideoList.get(holder.getAdapterPosition()).getVideoData().getId());
                mActivity.startActivity(intentDetailActivity);
            }
        });

    }


    @NonNull
    @Override
    public PurchaseVideoAdapter.PurchaseVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        return new PurchaseVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_video_layout, parent, false));
    }

    public class PurchaseVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_image)
        public ImageView videoImageView;

        @BindView(R.id.video_name)
        public TextView videoText;

        @BindView(R.id.purchase_date_time_text)
        public TextView dateTimeText;

        @BindView(R.id.video_view_count)
        public TextView videoViewCountText;

        @BindView(R.id.reorder_button)
        public Button mPurchaseReorderButton;

        @BindView(R.id.purchase_status_text)
        public TextView mPurchaseStatusText;

        public PurchaseVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
