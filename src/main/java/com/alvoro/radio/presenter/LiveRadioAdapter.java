/*
 * Shows radio stations as RecyclerView rows of thumbnails, where a tap hands the station and its
 * position to the OnPlayClicked listener. While loading is true, the last list item is drawn as a
 * progress spinner instead of its station. addAt and removeAt change the list they share with the
 * caller and keep totalDataCount in step with it.
 */
package com.alvoro.radio.presenter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("IfCanBeSwitch")
public class LiveRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    /**
     * Replaced in the constructor by the caller's own list object, so changes the caller makes
     * show up here once a notify method is called.
     */
    public List<HomePageData> recordedLiveVideos = new ArrayList<>();
    public Activity activity;
    public OnPlayClicked playClickListener;
    public boolean titleClicked, loading;
    /**
     * Kept separate from the list size; getTotalCount sets it, and addAt and removeAt adjust it by
     * one.
     */
    public int totalDataCount;


    public LiveRadioAdapter(Activity activity, List<HomePageData> recordedLiveVideos, OnPlayClicked playClickListener) {

        this.recordedLiveVideos = recordedLiveVideos;
        this.activity = activity;
        this.playClickListener = playClickListener;

    }

    private void onClickTitle(int position) {
        goToDetail(position);
        this.titleClicked = false;
    }

    /**
     * Always appends, whatever position is passed: with 5 items the new one lands at index 5, and
     * that index is the one notified.
     */
    public void addAt(int position, HomePageData anime) {
        this.recordedLiveVideos.add(anime);
        notifyItemInserted(this.recordedLiveVideos.size() - 1);
        this.totalDataCount++;
    }

    @Override
    public int getItemCount() {
        return this.recordedLiveVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can become the loader: with 10 items and loading set, position 9
        // returns LOADER_VIEW.
        if (this.recordedLiveVideos.size() == position + 1 && isLoading()) {
            return LOADER_VIEW;
        }
        return BINDING_VIEW;
    }

    /**
     * Sets totalDataCount from its argument and returns nothing.
     */
    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }

    public void goToDetail(int position) {
        playClickListener.onDetailClick();
    }

    public boolean isLoading() {
        return loading;
    }

    public void onClickTransitionAnimation(int position, HomePageData anime) {

        // A premium item for a user whose is_subscribed preference is 0 or unset goes to
        // onDetailClick instead of playback.
        if (anime.getIsPremium() == 1 && AppController.getIntegerPreferences("is_subscribed", 0) == 0) {
            goToDetail(position);
        } else {
            playClickListener.onPlayLive(position, anime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LOADER_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_radios, parent, false);
            return new LiveRadioAdapter.LiveVideosHolder(view);
        }
    }

    public void removeAt(int position) {
        this.recordedLiveVideos.remove(position);
        notifyItemRemoved(position);
        // Rebinding from position onward matters because onBindViewHolder captures position in its
        // click listener; without it, rows after the removed one would report their old indexes.
        notifyItemRangeChanged(position, this.recordedLiveVideos.size());
        this.totalDataCount--;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any other holder is the loader from onCreateViewHolder, and its spinner is tinted with
        // colorPrimary.
        if (holder instanceof LiveRadioAdapter.LiveVideosHolder) {

            Utils.glideLoadImageLive(activity, recordedLiveVideos.get(position).getThumbnailImage(), ((LiveRadioAdapter.LiveVideosHolder) holder).thumbImage);
            ((LiveRadioAdapter.LiveVideosHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playClickListener.onPlayLive(position,recordedLiveVideos.get(position));
                }
            });

        } else {
            ((PaginationViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface OnPlayClicked {
        void onPlayLive(int position, HomePageData anime);
        void onDetailClick();
    }



    public interface LoadMoreListener {
        void onLoadMore();

    }

    public class LiveVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public RelativeLayout relativeLayout;

        public LiveVideosHolder(View itemView) {
            super(itemView);
            this.thumbImage = itemView.findViewById(R.id.recommend_thumb);
            this.relativeLayout = itemView.findViewById(R.id.parent_recommendations);

        }
    }

}
