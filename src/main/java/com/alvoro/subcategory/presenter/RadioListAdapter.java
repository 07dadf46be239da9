/*
 * Feeds one horizontal row of cards, each bound from a HomePageData item, and acts on taps: items
 * whose getIsLiveVideo() is 2 become a Song handed to AppController.playSong, and the rest open
 * DetailPageActivity for result 101. The owner passes the list and its parent row index through
 * notifyAdapter, and the reference is kept, so clear and the loader methods change the caller's
 * list. For paging, showLoadingProgress appends an empty placeholder, which getItemViewType turns
 * into a loader row while loading is true. removeLoadingProgress takes that placeholder back off,
 * and the loader's progress bar is hidden again by setLoading(false) or removeLoadingProgress.
 */
package com.alvoro.subcategory.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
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

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;
import com.alvoro.model.Song;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    /**
     * The same object the caller passed to notifyAdapter; items are read by adapter position, so
     * it must hold one entry per card shown.
     */
    public List<HomePageData> homeVideoList;
    /**
     * Page bookkeeping set by the owner; clear resets currentPage to 1 but leaves lastPage as it
     * was.
     */
    public int currentPage = 1;
    public int lastPage = 1;
    public Activity activity;
    public boolean loading = false;
    public LoadMoreListener loadMoreListener;
    public int totalDataCount;
    public String categoryType;
    /**
     * Taken from the most recently bound loader row, so it stays unset until a loader row has been
     * bound.
     */
    public ProgressBar progressBar;
    /**
     * Index of the parent row this list sits in; only its parity is used, to pick kids colours, so
     * row 3 gets the odd colours.
     */
    public int adapterPosition;
    public final boolean isFromKids;
    public int parentPosition;

    public RadioListAdapter(Activity activity, boolean isFromKids) {
        this.activity = activity;
        this.isFromKids = isFromKids;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LOADER_VIEW) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_video, parent, false);
            return new RecentVideosHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RecentVideosHolder) {
            // The colour follows the parent row, not the item, so every card in one row shares it;
            // outside kids mode the layout's own colours stay.
            if (isFromKids) {
                if (adapterPosition % 2 == 0) {
                    ((RecentVideosHolder)holder).cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.bg_kids_even));
                    ((RecentVideosHolder)holder).overlayImage.setImageResource(R.drawable.res_gradient_background_image_even);
                } else {
                    ((RecentVideosHolder)holder).cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.bg_kids_odd));
                    ((RecentVideosHolder)holder).overlayImage.setImageResource(R.drawable.res_gradient_background_image);
                }
            }
            RecentVideosHolder videoHolder = (RecentVideosHolder) holder;
            // Each card is stretched to the full display width, so one card fills the row.
            videoHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);

            // Only a value of 1 shows the premium label; both branches run because a recycled
            // holder may still show the previous item's state.
            if (homeVideoList.get(position).getIsPremium() == 1) {
                videoHolder.isPremiumText.setVisibility(View.VISIBLE);
            } else {
                videoHolder.isPremiumText.setVisibility(View.GONE);
            }

            Utils.glideLoadImage(activity,homeVideoList.get(position).getThumbnailImage(),videoHolder.thumbVideoImage);

            // The click reads the holder's current position rather than the bound one, which can
            // be stale after inserts or removals.
            videoHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTransition((RecentVideosHolder) holder);
                }
            });
            videoHolder.titleText.setVisibility(View.VISIBLE);
            videoHolder.titleText.setText(homeVideoList.get(position).getTitle());
            videoHolder.releaseYearText.setText(homeVideoList.get(position).getReleaseYear());

        } else {
            // Loader rows bind no item data; the bar is kept in the field and tinted with
            // colorPrimary.
            PaginationViewHolder lodingView = (PaginationViewHolder) holder;
            progressBar = lodingView.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    private void onTransition(RecentVideosHolder holder) {
        // NO_POSITION means the holder is detached or a layout is pending, so there is no item to
        // act on.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // A value of 2 plays the item as audio in place, and the thumbnail URL goes into the
        // song's file path.
        if (homeVideoList.get(holder.getAdapterPosition()).getIsLiveVideo() == 2 ) {
            Song song = new Song();
            song.setId(String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
            song.setAudioUrl(homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
            song.setName(homeVideoList.get(holder.getAdapterPosition()).getTitle());
            song.setFilePath(homeVideoList.get(holder.getAdapterPosition()).getThumbnailImage());
            song.setIsFavourite(homeVideoList.get(holder.getAdapterPosition()).getIsFavourite());
            song.setDescription(homeVideoList.get(holder.getAdapterPosition()).getDescription());
            AppController.playSong(activity, song);

        } else {
            // The id travels twice: as a number under the video_id string resource key and as a
            // String under the literal key "video_id"; request code 101 comes back in the host
            // activity's onActivityResult.
            Intent intent = new Intent(activity, DetailPageActivity.class);
            intent.putExtra(activity.getResources().getString(R.string.video_id), homeVideoList.get(holder.getAdapterPosition()).getId());
            intent.putExtra("url", homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
            intent.putExtra(activity.getResources().getString(R.string.bitmap_images), homeVideoList.get(holder.getAdapterPosition()).getPosterImage());

            intent.putExtra("video_id", String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));

            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * Resets paging and drops the items; notifyDataSetChanged runs only if there was something to
     * remove.
     */
    public void clear() {
        currentPage = 1;
        loading = false;
        if (homeVideoList != null && !homeVideoList.isEmpty()) {
            homeVideoList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * status is a drawable resource id, placed at the view's left edge with its own bounds.
     */
    public void favouriteStatus(int status, AppCompatCheckedTextView fav) {
        fav.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, status), null, null, null);

    }

    @Override
    public int getItemCount() {
        // A list never set through notifyAdapter counts as empty rather than failing.
        if (homeVideoList == null || homeVideoList.isEmpty()) {
            return 0;
        } else {
            return homeVideoList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be a loader, and only while loading is true: with 11 items
        // (10 real plus the placeholder), position 10 gives LOADER_VIEW and 0 to 9 give
        // BINDING_VIEW.
        if (position >= homeVideoList.size() - 1 && loading) {
            return LOADER_VIEW;
        } else {
            return BINDING_VIEW;
        }
    }

    public void getTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Turning loading off also hides the stored bar; turning it on changes no view by itself,
     * which is why the row adapter posts notifyDataSetChanged after calling it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;

        if (!loading)
            progressBar.setVisibility(View.GONE);
    }

    public void setCurrentPage(int current_page) {
        this.currentPage = current_page;
    }

    public void setLastPage(int last_page) {
        this.lastPage = last_page;
    }

    /**
     * loading is set before the insert, so getItemViewType already maps the new last position to
     * the loader view.
     */
    public void showLoadingProgress() {
        loading = true;
        homeVideoList.add(new HomePageData());
        notifyItemInserted(homeVideoList.size() - 1);
    }

    public void removeLoadingProgress() {
        loading = false;
        // Treats the last element as the placeholder, so call this only after showLoadingProgress,
        // with no appends in between.
        HomePageData loader = homeVideoList.get(homeVideoList.size() - 1);
        if (loader != null) {
            homeVideoList.remove(loader);
            // the removed loader was the last item, now at index size()
            notifyItemRemoved(homeVideoList.size());
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Swaps in the caller's list without copying and redraws everything, since both the items and
     * the row parity may have changed.
     */
    public void notifyAdapter(List<HomePageData> inHomeVideoList,int adapterPosition) {
        this.homeVideoList = inHomeVideoList;
        this.adapterPosition = adapterPosition;

        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen's owner; RadioRecyclerAdapter calls it with the row's category
     * type, next page, parent row, last page and this adapter.
     */
    public interface LoadMoreListener {
        void onLoadMore(String categoryType, int currentPage, int parentPosition, int lastPage, RadioListAdapter adapter);
    }

    /**
     * Caches the views of item_home_video once, so binding only sets values.
     */
    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbVideoImage,moreOptions;
        public RelativeLayout parentLayoutRecommendations;
        public TextView titleText, releaseYearText,isPremiumText;
        public AppCompatCheckedTextView favouriteStatus;
        public CardView cardView;
        public ImageView overlayImage;

        public RecentVideosHolder(View itemView) {
            super(itemView);
            thumbVideoImage = itemView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = itemView.findViewById(R.id.parent_recommendations);
            titleText = itemView.findViewById(R.id.video_title);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            releaseYearText = itemView.findViewById(R.id.video_releaseyr);
            cardView = itemView.findViewById(R.id.cardView_video);
            overlayImage = itemView.findViewById(R.id.overlay);


        }
    }
}
