/*
 * Shows recorded live videos as thumbnail cards, with a loader row in place of the last item while
 * loading is set. Tapping a card calls OnPlayClicked.onPlayLive with the position and the item.
 * onClickTransitionAnimation instead sends premium items to onDetailClick when the subscription
 * preference is 0. The item list is the one passed in, and addAt and removeAt change it while
 * keeping totalDataCount in step.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.view.layout.helper.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;

import java.util.ArrayList;
import java.util.List;

public class LiveVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    public List<HomePageData> recordedLiveVideos = new ArrayList<>();
    public int totalDataCount;
    public Activity activity;
    public boolean loading;
    public OnPlayClicked playClickedListener;
    public boolean titleClicked;
    public boolean fixedWidth;

    public interface OnPlayClicked {
        void onPlayLive(int position, HomePageData item);
        void onDetailClick();
    }

    public LiveVideosAdapter(Activity activity, List<HomePageData> homePageData, OnPlayClicked playClickedListener, boolean fixedWidth) {
        this.recordedLiveVideos = homePageData;
        this.activity = activity;
        this.playClickedListener = playClickedListener;
        this.fixedWidth = fixedWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position turns into a loader, and only while loading is true: with 10
        // items and loading set, position 9 shows the progress row.
        return (recordedLiveVideos.size() == (position + 1) && isLoading()) ? LOADER_VIEW:BINDING_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == LOADER_VIEW) {
            View view = ItemViewInflater.inflate(parent, R.layout.pagination_layout,parent, false);
            return new PaginationViewHolder(view);
        } else {
            View view = ItemViewInflater.inflate(parent, R.layout.live_videos,parent, false);
            return new LiveVideosHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // Any holder other than LiveVideosHolder is the loader, whose spinner is tinted with
        // colorPrimary.
        if(holder instanceof LiveVideosHolder) {

            if (fixedWidth) {
                // When fixedWidth is on, every card takes the width from
                // Utils.getDisplayWidthLive; otherwise the layout's own width is kept.
                holder.itemView.getLayoutParams().width = Utils.getDisplayWidthLive(activity);
            }

            Utils.glideLoadImageLive(activity, recordedLiveVideos.get(position).getThumbnailImage(), ((LiveVideosHolder)holder).thumbImage);

            ((LiveVideosHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickedListener.onPlayLive(position,recordedLiveVideos.get(position));
                }
            });
        } else {
            ((PaginationViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity,R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }
    private void onClickTitle(int position) {
        goToDetail(position);
        titleClicked = false;

    }

    public void goToDetail(int position) {
        playClickedListener.onDetailClick();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    public void onClickTransitionAnimation(int position, HomePageData item) {
        // Premium items (isPremium 1) go to the detail screen when the stored is_subscribed value
        // is 0 or absent, since it defaults to 0; every other case plays the item.
        if (item.getIsPremium() == 1 && AppController.getIntegerPreferences("is_subscribed",0) == 0) {
            goToDetail(position);
        } else {
            playClickedListener.onPlayLive(position,item);
        }
    }

    public void addAt(int position, HomePageData item) {
        // The item is appended and its insertion reported at the new last index, after which
        // totalDataCount grows by one.
        recordedLiveVideos.add(item);
        notifyItemInserted(recordedLiveVideos.size()-1);
        totalDataCount = totalDataCount + 1;
    }

    public void removeAt(int position) {
        recordedLiveVideos.remove(position);
        notifyItemRemoved(position);
        // Rebinding every later item refreshes the click listeners, which hold the position they
        // were bound with; without this, taps after the removed item would pass the old index.
        notifyItemRangeChanged(position, recordedLiveVideos.size());
        totalDataCount = totalDataCount - 1;
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        return recordedLiveVideos.size();
    }
    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public RelativeLayout relativeLayout;
        public LiveVideosHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.parent_recommendations);
        }
    }
    public void getTotalCount(int totalCount) {
        // Replaces the stored total, which addAt and removeAt then adjust by one per change.
        this.totalDataCount = totalCount;
    }
}
