/*
 * Shows a single banner row that hosts a ViewPager carousel of the given items and moves through
 * it automatically. Binding builds a LiveBannerCarouselAdapter over the same list, keeps every
 * page in memory, and starts one Timer whose ticks are posted through a Handler to change the
 * page. timerStarted prevents a second Timer on a rebind, and clearTimer cancels the Timer so that
 * the next bind starts a new one. currentpage and totalpage are shared between binding and the
 * swipe runnable.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvoro.R;
import com.alvoro.model.HomePageData;
import com.alvoro.views.FadePageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int BANNER_VIEW = 0;
    public static final int TYPE_CATEGORY = 1;
    public List<HomePageData> recordedLiveVideos = new ArrayList<>();
    public Activity activity;
    /**
     * currentpage is the next page to show. totalpage starts at 6 and is replaced by the list size
     * on each bind with a non-empty list.
     */
    public int currentpage = 0;
    public int totalpage = 6;
    public int totalDataCount;
    public Timer timer;
    public boolean timerStarted;

    public LiveBannerAdapter(Activity context, List<HomePageData> recommendations, boolean isSubscribed, LiveVideosAdapter.LoadMoreListener listener, LiveVideosAdapter.OnPlayClicked callback) {
        this.recordedLiveVideos = recommendations;
        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            // With no items, the row stays in the list but hides both the empty text and the
            // pager.
            if (recordedLiveVideos.isEmpty()) {
                ((BannerViewHolder) holder).emptyText.setVisibility(View.GONE);
                ((BannerViewHolder) holder).viewPager.setVisibility(View.GONE);
            } else {
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                bannerHolder.emptyText.setVisibility(View.GONE);
                bannerHolder.viewPager.setVisibility(View.VISIBLE);
                // Each bind builds a new carousel adapter over the same list object.
                LiveBannerCarouselAdapter adapter = new LiveBannerCarouselAdapter(activity, recordedLiveVideos, bannerHolder.viewPager, "");
                bannerHolder.viewPager.setAdapter(adapter);
                bannerHolder.viewPager.setPageTransformer(false, new FadePageTransformer());
                totalpage = recordedLiveVideos.size();
                // Keeps every page created, using an offscreen limit equal to the item count.
                bannerHolder.viewPager.setOffscreenPageLimit(totalpage);
                setAutoSwipe(bannerHolder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even for an empty list, which the bind then hides.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return BANNER_VIEW;
    }

    /**
     * Stops future ticks and resets the flag, but leaves currentpage as it is, so a restarted
     * rotation continues from where it stopped.
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerStarted = false;
        }
    }

    private void setAutoSwipe(final BannerViewHolder holder) {
        if (timerStarted == false) {
            // The Handler is created on the binding thread, the main thread, so the runnable moves
            // the ViewPager there rather than on the Timer's thread.
            final Handler handler = new Handler();
            final Runnable swipeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Wraps back to the first page. For example, with totalpage 3 the ticks show
                    // pages 0, 1, 2, 0, 1 and so on.
                    if (currentpage >= totalpage) {
                        currentpage = 0;
                    }
                    // Jumps to the page without the sliding scroll.
                    holder.viewPager.setCurrentItem(currentpage, false);
                    currentpage++;
                }
            };
            timer = new Timer();
            timerStarted = true;
            // The first page change comes 500 ms after binding and then repeats every 7000 ms. The
            // TimerTask runs on the Timer's own background thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(swipeRunnable);
                }
            }, 500, 7000);
        }
    }

    /**
     * Holds the carousel pager and the empty-text view of the single banner row.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ViewPager viewPager;
        public TextView emptyText;

        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.view_pager);
            emptyText= itemView.findViewById(R.id.banner_empty_text);

        }
    }
}
