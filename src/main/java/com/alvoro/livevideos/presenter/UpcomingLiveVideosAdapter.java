/*
 * Lists upcoming or currently live videos as full-width cards showing a thumbnail, title, premium
 * tag, live tag and formatted start time. When the card at the last loaded position is bound and
 * the server total is larger than the loaded count, the adapter raises the loading flag and asks
 * LoadMoreListener for the next page; live-now lists never page. Tapping a card opens
 * DetailPageActivity with the item's stream url, images and texts, plus the server time given at
 * construction. totalDataCountUpcoming, set through getTotalCount, decides whether paging happens.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.view.layout.helper.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcomingLiveVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int LOADER_VIEW_UPCOMING = 1;
    public static final int BINDING_VIEW_UPCOMING = 2;
    /**
     * Server total used in the paging test; while it is 0, as before getTotalCount is called, no
     * next page is requested.
     */
    public int totalDataCountUpcoming;
    public Activity activityUpcoming;
    public List<HomePageData> upcomingLiveVideos = new ArrayList<>();
    /**
     * Applies to the whole list: it shows the live tag on every card and turns off paging.
     */
    public boolean isLiveNowUpcoming;
    public boolean loading;
    public final String serverTimeUpcoming;
    public final LoadMoreListener loadMoreListenerUpcoming;

    public UpcomingLiveVideosAdapter(Activity activity, List<HomePageData> upcomingLiveVideos, boolean isLiveNow, String serverTime, LoadMoreListener listener) {
        this.upcomingLiveVideos = upcomingLiveVideos;
        this.activityUpcoming = activity;
        this.isLiveNowUpcoming = isLiveNow;
        this.serverTimeUpcoming = serverTime;
        this.loadMoreListenerUpcoming = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Same loader rule as LiveVideosAdapter: with 8 items and loading true, position 7 gets
        // the progress layout.
        return (upcomingLiveVideos.size() == (position + 1) && isLoading()) ? LOADER_VIEW_UPCOMING : BINDING_VIEW_UPCOMING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == LOADER_VIEW_UPCOMING) {
            View view = ItemViewInflater.inflate(parent, R.layout.pagination_layout,parent, false);
            return new PaginationViewHolder(view);
        } else {
            View view = ItemViewInflater.inflate(parent, R.layout.upcoming_live_videos,parent, false);
            return new LiveVideosHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Width is set on every bind because a holder may be reused; Utils.getDisplayWidth
        // supplies the value.
        if(holder instanceof UpcomingLiveVideosAdapter.LiveVideosHolder) {
            ((LiveVideosHolder)holder).itemView.getLayoutParams().width = Utils.getDisplayWidth(activityUpcoming);

            // Premium is the value 1; any other value hides the label.
            if (upcomingLiveVideos.get(position).getIsPremium() == 1) {
                ((LiveVideosHolder)holder).isPremiumTextUpcoming.setVisibility(View.VISIBLE);
            } else {
                ((LiveVideosHolder)holder).isPremiumTextUpcoming.setVisibility(View.GONE);
            }
            Utils.glideLoadImage(activityUpcoming, upcomingLiveVideos.get(position).getThumbnailImage(), ((LiveVideosHolder)holder).thumbImageUpcoming);

            ((LiveVideosHolder)holder).videoTitleUpcoming.setText(upcomingLiveVideos.get(position).getTitle());

            String inputDate = upcomingLiveVideos.get(position).getStartTime();

            Date date = null;
            // SimpleDateFormat uses the device's default locale and time zone, so the start time
            // is read as local time and the month name follows the device language.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A null or empty start time leaves the date view empty.
            ((LiveVideosHolder)holder).videoDateUpcoming.setText("");
            if (inputDate != null && !inputDate.isEmpty()) {
                try {
                    // A string that does not match yyyy-MM-dd HH:mm:ss is logged and leaves date
                    // null, so the text cleared above stays empty.
                    date = formatter.parse(inputDate);
                } catch (ParseException e) {
                    Logger.logError(e);
                }
                // The output pattern gives a short month name, the day, the year and a 12-hour
                // time with an AM/PM marker.
                formatter = new SimpleDateFormat("MMM dd yyyy h:mm a");

                if (date != null) {
                    String str = formatter.format(date);
                    ((LiveVideosHolder)holder).videoDateUpcoming.setText(str);
                }
            }
            if (isLiveNowUpcoming) {
                ((LiveVideosHolder) holder).liveNowTextUpcoming.setVisibility(View.VISIBLE);
            } else {
                ((LiveVideosHolder) holder).liveNowTextUpcoming.setVisibility(View.GONE);
            }

            ((LiveVideosHolder) holder).relativeLayoutUpcoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickTransitionAnimation(position,((LiveVideosHolder) holder).thumbImageUpcoming);
                }
            });

            // Request the next page once the last loaded item is bound
            if (!isLiveNowUpcoming && position >= upcomingLiveVideos.size() - 1 && upcomingLiveVideos.size() < totalDataCountUpcoming) {
                // The flag is raised before the request so that getItemViewType can show the
                // loader on the last item; with a total of 30 and 10 loaded, binding position 9
                // calls onLoadMore, while position 9 with 30 of 30 loaded does not.
                setLoading(true);
                loadMoreListenerUpcoming.onLoadMore();
            }
        } else {
            ((PaginationViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activityUpcoming,R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    public void onClickTransitionAnimation(int position, ImageView imageView) {
            Intent intent = new Intent(activityUpcoming,DetailPageActivity.class);
            intent.putExtra(activityUpcoming.getString(R.string.livemodule),true);
            intent.putExtra("isCurrentLive",isLiveNowUpcoming);
            intent.putExtra("serverTime",serverTimeUpcoming);
            intent.putExtra("scheduled_live_time", upcomingLiveVideos.get(position).getStartTime());
            // Extras are keyed both by literal names and by string resources, and the id is put
            // twice: once as text under video_id and once as its own type under the
            // R.string.video_id key.
            intent.putExtra("video_id",String.valueOf(upcomingLiveVideos.get(position).getId()));
            intent.putExtra(activityUpcoming.getString(R.string.video_id),upcomingLiveVideos.get(position).getId());
            intent.putExtra("url",upcomingLiveVideos.get(position).getHlsPlaylistUrl());
            intent.putExtra(activityUpcoming.getResources().getString(R.string.bitmap_images),upcomingLiveVideos.get(position).getPosterImage());
            intent.putExtra(activityUpcoming.getString(R.string.live_video_title),upcomingLiveVideos.get(position).getTitle());
            intent.putExtra(activityUpcoming.getString(R.string.live_video_desc),upcomingLiveVideos.get(position).getDescription());
            intent.putExtra(activityUpcoming.getResources().getString(R.string.video_thumb_image),upcomingLiveVideos.get(position).getSelectedThumb());
            // The activity is started for a result with request code 101, the same code
            // LiveRecyclerAdapter uses when opening LiveViewAllActivity.
            activityUpcoming.startActivityForResult(intent,101);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Within this adapter only the load-more step sets the flag, and always to true; any reset
     * comes through this method.
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        return upcomingLiveVideos.size();
    }
    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImageUpcoming;
        public RelativeLayout relativeLayoutUpcoming;
        public TextView liveNowTextUpcoming,videoTitleUpcoming,videoDateUpcoming,isPremiumTextUpcoming;
        public LiveVideosHolder(View itemView) {
            super(itemView);
            thumbImageUpcoming = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitleUpcoming = (TextView) itemView.findViewById(R.id.video_title);
            relativeLayoutUpcoming = (RelativeLayout)itemView.findViewById(R.id.parent_recommendations);
            liveNowTextUpcoming = (TextView)itemView.findViewById(R.id.live);
            videoDateUpcoming = (TextView)itemView.findViewById(R.id.video_date);
            isPremiumTextUpcoming = (TextView)itemView.findViewById(R.id.premium_text);
        }

    }

    /**
     * Replaces the total used by the load-more test; a larger value lets paging resume the next
     * time the last item is bound.
     */
    public void getTotalCount(int totalCount) {
        this.totalDataCountUpcoming = totalCount;
    }
}
