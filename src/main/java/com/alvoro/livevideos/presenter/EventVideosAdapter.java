/*
 * Shows scheduled live events as rows with a poster, a title and a countdown to each event's
 * start, and opens PlayerActivity for an event once its countdown ends. Each countdown runs for
 * the gap between the item's start time and the one server time passed to the constructor, both
 * parsed as yyyy-MM-dd HH:mm:ss. Each bound row starts its own CountDownTimer. The timer's
 * onFinish swaps the timer layout for the play button, and onViewDetachedFromWindow cancels the
 * timer. totalDataCount, set through getTotalCount and lowered by removeAt, decides which row
 * hides its next label.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.PlayerActivity;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventVideosAdapter extends RecyclerView.Adapter<EventVideosAdapter.LiveVideosHolder> {
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    /**
     * Fixed reference time for every countdown, so a row counts the full gap from this value no
     * matter when it is bound, rather than reading the device clock.
     */
    public final String serverTime;
    public boolean titleClicked;
    public Activity activity;
    public List<HomePageData> recordedLiveVideos = new ArrayList<>();
    public boolean loading;
    /**
     * The row at totalDataCount - 1 hides its next label. While this is still 0, no position
     * equals -1, so every row shows the label.
     */
    public int totalDataCount;

    public EventVideosAdapter(Activity activity, List<HomePageData> recommendations, String serverTime) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("MMM dd, yyyy, h:mm a");
        this.recordedLiveVideos = recommendations;
        this.activity = activity;
        this.serverTime = serverTime;
    }

    @Override
    public LiveVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_videos, parent, false);
        return new LiveVideosHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveVideosHolder holder, int position) {
        Utils.glideLoadPosterImage(activity, recordedLiveVideos.get(position).getPosterImage(), holder.thumbImage);
        // Rows are never recycled, so a holder and its running timer stay with one item instead of
        // being reused for another position.
        holder.setIsRecyclable(false);
        // Every bind starts in the waiting state: the timer is shown and the play button stays
        // hidden until the countdown's onFinish reveals it.
        holder.liveTimerLayout.setVisibility(View.VISIBLE);
        holder.titleText.setText(recordedLiveVideos.get(position).getTitle());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The thumbnail fills the row's width, and its height comes from Utils.getViewpagerHeight
        // with factor 0.28.
        param.height = Utils.getViewpagerHeight(activity, 0.28);
        holder.thumbImage.setLayoutParams(param);
        holder.playButton.setVisibility(View.GONE);

        // The listener captures position at bind time. removeAt calls notifyItemRangeChanged,
        // which rebinds the later rows so their captured positions follow the shortened list.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the player's live chat is the room of this event
                AppController.storeStringPreferences("video_id", String.valueOf(recordedLiveVideos.get(position).getId()));
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("uri", recordedLiveVideos.get(position).getHlsPlaylistUrl());
                intent.putExtra("isLive", true);
                intent.putExtra("videoId", recordedLiveVideos.get(position).getId());
                intent.putExtra("videoTitle", recordedLiveVideos.get(position).getTitle());
                intent.putExtra("imageUrl", recordedLiveVideos.get(position).getPosterImage());
                intent.putExtra("videoDesc", recordedLiveVideos.get(position).getDescription());
                intent.putExtra("adsUrl", "");
                activity.startActivity(intent);
            }
        });
        String startTime = recordedLiveVideos.get(position).getStartTime();
        // Items without a start time get no timer, so their row keeps the timer layout and never
        // shows the play button.
        if (startTime != null && !startTime.isEmpty()) {
            getLiveVideoDuration(startTime, holder);
        }
        // Hides the label only on the last row by total count; for example, totalDataCount 5 hides
        // it at position 4 alone.
        int size = totalDataCount - 1;
        TextView nextTv = holder.nextText;
        if (position == size) {
            nextTv.setVisibility(View.GONE);
        } else {
            nextTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return recordedLiveVideos.size();
    }

    /**
     * Turns startTime and serverTime into epoch milliseconds and starts a one-second
     * CountDownTimer for their difference, storing it on the holder so that a detach can cancel
     * it.
     */
    public void getLiveVideoDuration(String startTime, LiveVideosHolder holder) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endtime = 0;
        long starttime = 0;
        final NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "US"));

        // If either string fails to parse, neither assignment below runs, so both times stay 0 and
        // the timer length is 0.
        if (startTime != null) {
            try {
                Date dateOne, dateTwo;
                dateOne = format.parse(startTime);
                dateTwo = format.parse(serverTime);
                endtime = (dateOne.getTime());
                starttime = (dateTwo.getTime());

            } catch (ParseException e) {
                Logger.logError(e);
            }
        }

        // The length is start minus server time. A zero or negative length makes CountDownTimer
        // call onFinish straight away, so the play button shows at once.
        holder.countDownTimer = new CountDownTimer(endtime - starttime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into fields. For example, 90061000 ms gives 90061 s,
                // 1501 min, 25 h and 1 day, shown as 1, 1 (25 % 24), 1 (1501 % 60) and 1 (90061 %
                // 60).
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = (hours / 24);

                // The en-US format ignores the device locale and groups thousands, so 1000 days
                // shows as 1,000.
                String day = numberFormat.format(days);
                String hour = numberFormat.format(hours % 24);
                String mins = numberFormat.format(minutes % 60);
                String sec = numberFormat.format(seconds % 60);

                holder.timerDays.setText(day);
                holder.timerHours.setText(hour);
                holder.timerMinutes.setText(mins);
                holder.timerSeconds.setText(sec);

            }

            @Override
            public void onFinish() {
                holder.liveTimerLayout.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    /** A row's countdown stops once the row leaves the list, or the list leaves the screen. */
    @Override
    public void onViewDetachedFromWindow(LiveVideosHolder holder) {
        // Rows with no start time never created a timer, so the field can still be null here.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    public void getTotalCount(int totalNoOfVideos) {
        this.totalDataCount = totalNoOfVideos;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Drops the item and rebinds every row from position on, so their captured positions and the
     * last-row check match the shorter list.
     */
    public void removeAt(int position) {
        recordedLiveVideos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, recordedLiveVideos.size());
        // Keeps the last-row check in step with the list after a removal.
        totalDataCount--;

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnPlayClicked {
        void onPlayLive(int position, HomePageData data);

        void onDetailClick();

    }

    /**
     * countDownTimer is written by getLiveVideoDuration and cancelled in onViewDetachedFromWindow;
     * the other fields are looked up once from the inflated row.
     */
    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage, playButton;
        public RelativeLayout relativeLayout;
        public TextView titleText, timerDays, timerHours, timerMinutes, timerSeconds, nextText;

        public LinearLayout liveTimerLayout;
        public CountDownTimer countDownTimer;

        public LiveVideosHolder(View v) {
            super(v);
            thumbImage = (ImageView) v.findViewById(R.id.recommend_thumb);
            relativeLayout = (RelativeLayout) v.findViewById(R.id.parent_recommendations);
            titleText = (TextView) v.findViewById(R.id.title);
            timerDays = (TextView) v.findViewById(R.id.timer_day);
            timerHours = (TextView) v.findViewById(R.id.timer_hours);
            timerMinutes = (TextView) v.findViewById(R.id.timer_mins);
            timerSeconds = (TextView) v.findViewById(R.id.timer_secs);
            liveTimerLayout = (LinearLayout) v.findViewById(R.id.live_timer_ll);
            nextText = (TextView) v.findViewById(R.id.next_tv);
            playButton = (ImageView) v.findViewById(R.id.play_button);
        }
    }
}
