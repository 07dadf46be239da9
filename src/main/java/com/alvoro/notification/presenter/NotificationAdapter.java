/*
 * Binds a list of notification Data items to rows showing a picture, message, date, unread dot and
 * video thumbnail. The list given to the constructor is kept by reference, so the caller adds or
 * removes items and the adapter reads them as it binds. Tapping a row may open a screen and always
 * reports the row's comment id through ItemClickNotificationInterface. The row menu offers delete
 * through the same interface. Binding the last row asks LoadMoreListener for another page while
 * fewer items are held than the total set by getTotalCount.
 */
package com.alvoro.notification.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import shared.outline.common.util.ItemViewsAndText;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.Data;
import com.alvoro.subscription.view.SubscriptionActivity;

import java.util.List;

/**
 * It is used to show the push notifications
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    public Activity activity;
    /**
     * Shared with the caller, not copied; getItemCount and every bind read it directly, so changes
     * to it must be followed by a notify call.
     */
    public List<Data> dataArray;
    public ItemClickNotificationInterface itemClickNotificationInterface;
    public LoadMoreListener loadMoreListener;
    /**
     * Total compared against the list size by the load-more check; it stays 0 until getTotalCount
     * is called, which keeps onLoadMore from firing.
     */
    public int totalDataCount;

    /**
     * Interface Items
     */

    public interface NotificationStatus {
        void changeNotificationStatus(Activity activity, int index);
    }

    public interface ItemClickNotificationInterface {
        /**
         * Gets the row's comment id and adapter position; the adapter calls notifyDataSetChanged
         * right after it returns.
         */
        void onItemDeleteListener(String itemId, int position);

        /**
         * Called on every row tap, after any screen has been started, with the row's comment id.
         */
        void onItemReadListener(String itemId);
    }

    public interface LoadMoreListener {
        /**
         * Asks for the next page; it can fire again each time the last row is rebound before the
         * list grows.
         */
        void onLoadMore();
    }

    /**
     * Parameterized Constructor
     *
     * @param activity
     * @param dataArray
     */
    public NotificationAdapter(Activity activity, List<Data> dataArray, LoadMoreListener mLoadMoreListener, ItemClickNotificationInterface itemClickNotificationInterface) {
        this.activity = activity;
        this.dataArray = dataArray;
        this.loadMoreListener = mLoadMoreListener;
        this.itemClickNotificationInterface = itemClickNotificationInterface;

    }

    /**
     * It is used to return the Item count
     *
     * @return count of items
     */
    @Override
    public int getItemCount() {
        return dataArray.size();

    }

    /**
     * Creates the View Holder
     *
     * @param parent
     * @param viewType
     * @return view of Notification Item
     */
    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every row uses the same layout, and viewType is not consulted.
        v = ItemViewsAndText.inflate(parent, R.layout.notification_itemnew, parent, false);
        return new NotificationHolder(v);
    }


    /**
     * It is used to write data and perform functionality on item
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final NotificationHolder holder, final int position) {
        // Subscription rows show the stored profile_picture preference (empty string if unset),
        // reply_comment rows show the commenting customer's picture, and any other type shows the
        // launcher icon; the type must not be null, since equals is called on it.
        if (dataArray.get(position).getNotificationType().equals("subscription")) {
            String url = AppController.getStringPreference("profile_picture", "");
            Utils.commentPicture(activity, url, holder.profileImage);
        } else if (dataArray.get(position).getNotificationType().equals("reply_comment")) {
            Utils.commentPicture(activity, dataArray.get(position).getCustomer().getProfilePicture(), holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.mipmap.ic_launcher);
        }


        String replace = dataArray.get(position).getNotificationContent();
        holder.notificationMessage.setText(ItemViewsAndText.newBuilder("\u200e").append(replace).toString());
        holder.time.setText(dataArray.get(position).getDate());

        // A null read time marks the item unread, so the dot shows; INVISIBLE keeps the dot's
        // space so the row layout does not shift between states.
        if (dataArray.get(position).getReadAt() == null) {
            holder.pointTextView.setVisibility(View.VISIBLE);
        } else {
            holder.pointTextView.setVisibility(View.INVISIBLE);
        }



        if (dataArray.get(position).getNotificationType().equals("subscription")) {
            holder.videoThumb.setImageResource(R.mipmap.ic_launcher);
        } else {
            // Video details can be null on non-subscription rows, so the thumbnail is loaded only
            // when they exist.
            if (dataArray.get(position).getVideosDetails() != null) {
                Utils.glideLoadImage(activity, dataArray.get(position).getVideosDetails().getVideoThumbImage(), holder.videoThumb);
            }
        }

        // The listener captures the position bound here, and the menu uses that index to pick the
        // item.
        holder.popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu(holder.popupImage, position);
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
            // Subscription rows open SubscriptionActivity with a title. Every other type with video
            // details opens DetailPageActivity with the video id and a live flag that is true only when
            // getIsLive() is 1.
            if (dataArray.get(position).getNotificationType().equals("subscription")) {
                    intent = new Intent(activity, SubscriptionActivity.class);
                    intent.putExtra("title", activity.getString(R.string.subscription_details));

                } else if (dataArray.get(position).getVideosDetails() != null) {
                    // Read only here: a subscription notice has no video details.
                    boolean isLive = dataArray.get(position).getVideosDetails().getIsLive() == 1;
                    intent = new Intent(activity, DetailPageActivity.class);
                    intent.putExtra(activity.getString(R.string.video_id), dataArray.get(position).getVideosDetails().getVideoId());
                    intent.putExtra(activity.getString(R.string.is_live_module),isLive);
                }
                // A non-subscription row without video details starts no screen, but the read
                // callback below still runs.
                if (intent != null) {
                    activity.startActivity(intent);
                }
                itemClickNotificationInterface.onItemReadListener(dataArray.get(position).getCommentId());
            }
        });

        // With totalDataCount 25 and 10 items, binding position 9 gives 9 >= 9 and 10 < 25, so one
        // more page is requested; once the list holds 25 items, no further calls follow.
        if (position >= dataArray.size() - 1 && dataArray.size() < totalDataCount) {
            loadMoreListener.onLoadMore();
        }


    }

    /**
     * Sets the total that the load-more check compares the list size against; it should be set
     * with each page's total before rows are bound.
     */
    public void getTotalCount(int getTotal) {
        this.totalDataCount = getTotal;
    }


    /**
     * View Holder Class to perform methods and functionality on view items
     */
    public class NotificationHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public TextView notificationMessage, time,pointTextView;
        public ImageView popupImage, videoThumb, profileImage;

        public NotificationHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            notificationMessage = (TextView) itemView.findViewById(R.id.notification_text);
            popupImage = (ImageView) itemView.findViewById(R.id.popup);
            time = (TextView) itemView.findViewById(R.id.time);
            videoThumb = (ImageView) itemView.findViewById(R.id.video_image);
            profileImage = itemView.findViewById(R.id.profile_image);
            pointTextView = itemView.findViewById(R.id.pointTv);
        }

    }

    /**
     * It is used to show popup to Item
     *
     * @param popupImage
     * @param position
     */
    public void showPopUpMenu(final ImageView popupImage, final int position) {
        // Menu labels come from R.array.notify_menu, and only the first entry has an action.
        String[] menuItems = activity.getResources().getStringArray(R.array.notify_menu);
        ListPopupWindow listPopupWindow;
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.popup_menu, R.id.details, menuItems);
        listPopupWindow = new ListPopupWindow(activity);
        // The width is measured from the adapter's items so the popup fits its longest label.
        listPopupWindow.setContentWidth(Utils.measureContentWidth(arrayAdapter, activity));
        listPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.res_popup_dialog_background));
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(popupImage);
        // A modal popup receives all touch input while open, so a tap outside dismisses it instead
        // of reaching the list.
        listPopupWindow.setModal(true);


        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                switch (index) {
                    case 0:
                        // notifyDataSetChanged rebinds every row, which picks up any removal the
                        // delete callback makes in the shared list.
                        itemClickNotificationInterface.onItemDeleteListener(dataArray.get(position).getCommentId(), position);
                        notifyDataSetChanged();
                        break;
                }
                // Every choice, including indexes without a case, closes the popup.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }
}
