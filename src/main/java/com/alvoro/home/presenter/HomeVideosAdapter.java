/*
 * Binds one horizontal row of home videos in a RecyclerView and handles taps on them.
 * notifyAdapter supplies the list and the row's category, which decide whether the remove button
 * appears and which screen a tap opens. Pagination works through a placeholder:
 * showLoadingProgress appends an empty HomePageData and sets loading, getItemViewType turns the
 * last position into a loader row, and removeLoadingProgress drops it again. currentPage, lastPage
 * and totalDataCount are stored for the caller. Removals from the continue-watching row go out
 * through RemoveFromContinueWatchingListener, and notifyDeleteItemFromAdapter applies them.
 */
package com.alvoro.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import helper.app.util.text.ItemViewsAndText;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.model.Song;
import com.alvoro.webseries.view.WebSeriesActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    public List<HomePageData> homeVideoList;
    public ProgressBar progressBar;
    /**
     * Stored by getTotalCount and not read anywhere inside this adapter.
     */
    public int totalDataCount;
    public LoadMoreListener loadMoreListener;
    public Activity activity;
    public int adapterPosition;
    /**
     * Category string for this row, set in notifyAdapter. onBindViewHolder compares it with
     * "recent" and calls equals on it, so it must be non-null before any binding.
     */
    public String categoryType;
    public final boolean isFromKids;
    public int parentPosition;
    public int currentPage = 1;
    public int lastPage = 1;
    /**
     * True while a placeholder loader item sits at the end of homeVideoList.
     */
    public boolean loading = false;
    public final RemoveFromContinueWatchingListener removeFromContinueWatchingListener;

    public HomeVideosAdapter(Activity activity, boolean isFromKids, RemoveFromContinueWatchingListener removeFromContinueWatchingListener) {
        this.activity = activity;
        this.isFromKids = isFromKids;
        this.removeFromContinueWatchingListener = removeFromContinueWatchingListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the normal video layout.
        if (LOADER_VIEW == viewType) {
            View loaderView = ItemViewsAndText.inflate(parent, R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(loaderView);
        } else if (BINDING_VIEW == viewType) {
            View viewDetails = ItemViewsAndText.inflate(parent, R.layout.item_home_video, parent, false);
            return new RecentVideosHolder(viewDetails);
        } else {
            View viewDetails = ItemViewsAndText.inflate(parent, R.layout.item_home_video, parent, false);
            return new RecentVideosHolder(viewDetails);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentVideosHolder) {
            RecentVideosHolder viewHolder = (RecentVideosHolder) holder;
            // Each card is forced to the full display width, so one card fills the row's width.
            viewHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);
            if (homeVideoList.get(position).getIsPremium() == 1) {
                viewHolder.isPremiumText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isPremiumText.setVisibility(View.GONE);
            }
            Utils.glideLoadImage(activity, homeVideoList.get(position).getThumbnailImage(),
                    viewHolder.thumbVideoImage);
            viewHolder.parentLayoutRecommendations.setOnClickListener(view -> startVideoFromHolder(this, (RecentVideosHolder) holder));
            // Only the "recent" row shows the remove button.
            if(categoryType.equals("recent"))
            {
                viewHolder.ivRemoveFromContinueWatch.setVisibility(View.VISIBLE);
                viewHolder. ivRemoveFromContinueWatch.setOnClickListener(view -> {
                    // The position is read at click time, not captured at bind time, because items
                    // may have shifted after earlier removals. NO_POSITION means the holder is
                    // detached, and the click is then ignored.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The listener receives null as the adapter argument.
                        removeFromContinueWatchingListener.onRemoveClick(holder.getAdapterPosition(),homeVideoList.get(holder.getAdapterPosition()).getId(),null);
                    }
                });
            }
            else
            {
                viewHolder.ivRemoveFromContinueWatch.setVisibility(View.GONE);
            }

            viewHolder.videoTitle.setVisibility(View.VISIBLE);
            // The string passed to bidiText is the Unicode left-to-right mark. The title is
            // appended to whatever bidiText returns.
            viewHolder.videoTitle.setText(ItemViewsAndText.bidiText("\u200e").append(homeVideoList.get(position).getTitle()).toString());
            // The year is written when it is non-empty and cleared otherwise.
            if (!TextUtils.isEmpty(homeVideoList.get(position).getReleaseYear())) {
                viewHolder.videoReleaseYear.setText(ItemViewsAndText.bidiText("\u200e").append(homeVideoList.get(position).getReleaseYear()).toString());
            } else {
                // Clearing explicitly matters because holders are recycled; without it a previous
                // item's year would remain.
                viewHolder.videoReleaseYear.setText("");
            }
        } else {
            PaginationViewHolder viewHolder = (PaginationViewHolder) holder;
            // progressBar is only assigned here, so setLoading(false) and removeLoadingProgress
            // rely on a loader row having been bound first.
            progressBar = viewHolder.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Static bridge used by the click lambda to reach the private onTransition.
     */
    public static void startVideoFromHolder(HomeVideosAdapter adapter, RecentVideosHolder holder) {
        adapter.onTransition(holder);
    }

    private void onTransition(RecentVideosHolder holder) {
        // A detached holder has no valid index into homeVideoList, so the tap is dropped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        Boolean isWebSeries;
        isWebSeries = homeVideoList.get(holder.getAdapterPosition()).getIsWebSeries() == 1;
        try {
            // The first matching branch opens the item. getIsLiveVideo equal to 2 plays it as
            // audio through AppController.playSong. A "web-series" row, or a web-series item
            // inside the kids section, opens WebSeriesActivity. Everything else opens
            // DetailPageActivity.
            if (homeVideoList.get(holder.getAdapterPosition()).getIsLiveVideo() == 2) {
                Song song = new Song();
                // The Song uses the HLS playlist URL as audio and the thumbnail URL as its file
                // path.
                song.setId(String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
                song.setAudioUrl(homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
                song.setName(homeVideoList.get(holder.getAdapterPosition()).getTitle());
                song.setFilePath(homeVideoList.get(holder.getAdapterPosition()).getThumbnailImage());
                homeVideoList.get(holder.getAdapterPosition()).getThumbnailImage();
                AppController.playSong(activity, song);
            } else {
                if (categoryType != null && categoryType.equals("web-series")) {
                    try {
                        Intent webSeries = new Intent(activity, WebSeriesActivity.class);
                        // The "type" extra carries the item id as a string, together with its
                        // title and isWebSeries true.
                        webSeries.putExtra("type",
                                String.valueOf(
                                        homeVideoList.get(holder.getAdapterPosition()).getId()));
                        webSeries.putExtra("title", homeVideoList.get(holder.getAdapterPosition()).getTitle());
                        webSeries.putExtra("isWebSeries", true);
                        activity.startActivity(webSeries);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isWebSeries && isFromKids) {

                    try {
                        Intent webSeries = new Intent(activity, WebSeriesActivity.class);
                        webSeries.putExtra("type",
                                String.valueOf(
                                        homeVideoList.get(holder.getAdapterPosition()).getId()));
                        webSeries.putExtra("title", homeVideoList.get(holder.getAdapterPosition()).getTitle());
                        webSeries.putExtra("isWebSeries", true);
                        activity.startActivity(webSeries);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Intent intentVideo = new Intent(activity, DetailPageActivity.class);
                    // The id is sent twice: as an int under the video_id resource key and as a
                    // string under "video_id".
                    intentVideo.putExtra(activity.getResources().getString(R.string.video_id), homeVideoList.get(holder.getAdapterPosition()).getId());
                    intentVideo.putExtra("url", homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
                    intentVideo.putExtra(activity.getResources().getString(R.string.bitmap_images), homeVideoList.get(holder.getAdapterPosition()).getPosterImage());
                    intentVideo.putExtra("video_id", String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
                    // Started for a result with request code 101, so the hosting activity receives
                    // the outcome in onActivityResult.
                    activity.startActivityForResult(intentVideo, 101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so the adapter can be attached before
        // notifyAdapter supplies data.
        return homeVideoList != null && !homeVideoList.isEmpty() ? homeVideoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The loader type applies only to the last position and only while loading. For example,
        // with 5 videos plus the placeholder the size is 6, so position 5 satisfies 5 >= 5 and
        // becomes the loader.
        return (position >= homeVideoList.size() - 1 && loading) ? LOADER_VIEW : BINDING_VIEW;
    }

    public void clear() {
        // Resets paging to the first page, and notifies only when there was something to remove.
        this.currentPage = 1;
        loading = false;
        if (homeVideoList != null && !homeVideoList.isEmpty()) {
            homeVideoList.clear();
            notifyDataSetChanged();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Hiding the progress bar needs a previously bound loader row; see progressBar.
        if (!loading)
            progressBar.setVisibility(View.GONE);
    }

    public void showLoadingProgress() {
        loading = true;
        // The empty HomePageData is the placeholder that getItemViewType renders as the loader,
        // because loading is now true.
        homeVideoList.add(new HomePageData());
        notifyItemInserted(homeVideoList.size() - 1);
    }

    public void removeLoadingProgress() {
        loading = false;
        // Assumes the last item is the placeholder added by showLoadingProgress, and fails on an
        // empty list.
        int position = homeVideoList.size() - 1;
        HomePageData item = homeVideoList.get(position);
        if (item != null) {
            // remove(Object) deletes the first equal element. This is the placeholder as long as
            // HomePageData uses identity equality.
            homeVideoList.remove(item);
            notifyItemRemoved(position);
        }
        progressBar.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void notifyAdapter(List<HomePageData> homeVideos, int position, ArrayList<String> categoryType) {
        homeVideoList = homeVideos;
        adapterPosition = position;
        // The row's category is looked up by its index in the parent list, so categoryType must
        // contain that index.
        this.categoryType = categoryType.get(position);
        notifyDataSetChanged();
    }


    public void favouriteStatus(int favouriteStatus, AppCompatCheckedTextView favouriteText) {
        // favouriteStatus is a drawable resource id, drawn at the start of the text.
        favouriteText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, favouriteStatus), null, null, null);
    }


    public void notifyDeleteItemFromAdapter(int position) {
        // Only the "recent" row deletes locally; other rows ignore the call.
        if(categoryType.equals("recent")){
            homeVideoList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public class RecentVideosHolder extends RecyclerView.ViewHolder {

        public ImageView thumbVideoImage, moreOptions,ivRemoveFromContinueWatch;

        public ImageView overlayImage;
        public TextView videoReleaseYear, videoTitle, isPremiumText;
        public RelativeLayout parentLayoutRecommendations;
        public AppCompatCheckedTextView favouriteStatus;
        public CardView videoCard;

        public RecentVideosHolder(View itemView) {
            super(itemView);
            thumbVideoImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            ivRemoveFromContinueWatch = (ImageView) itemView.findViewById(R.id.ivRemoveFromContinueWatch);
            parentLayoutRecommendations = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
            videoTitle = itemView.findViewById(R.id.video_title);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            videoReleaseYear = itemView.findViewById(R.id.video_releaseyr);
            videoCard = itemView.findViewById(R.id.cardView_video);
            overlayImage = itemView.findViewById(R.id.overlay);
        }
    }

    public interface RemoveFromContinueWatchingListener{
        /**
         * position is the adapter position at click time. The adapter argument is passed as null
         * from this class.
         */
        void onRemoveClick(int position, int videoId, HomeVideosAdapter homeVideosAdapter);
    }
    public interface LoadMoreListener {
        void onLoadMore(String type, int parentPosition, int videoPosition, int videoId,
                        HomeVideosAdapter homeVideosAdapter);
    }
}
