/*
 * Shows the horizontal list of video cards for one category row. While loading is true, the last
 * position is drawn as a `PaginationViewHolder` spinner instead of a card. `setLoading(false)`
 * hides that spinner. Tapping a card checks the network and opens `WebSeriesActivity` for that
 * video. `homeVideoList` is assigned from outside by the row holder and must be set before the
 * adapter is laid out.
 */
package com.alvoro.webseries.presenter;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;
import com.alvoro.webseries.view.WebSeriesActivity;

import java.util.List;

public class WebSeriesSubCategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by `getItemViewType` and read by `onCreateViewHolder`.
     */
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;

    public List<HomePageData> homeVideoList;
    public Activity activity;
    public boolean loading;
    /**
     * The spinner of the loader row bound most recently; `setLoading(false)` hides it, so a loader
     * row must have been bound before loading is cleared.
     */
    public ProgressBar progressBar;

    public WebSeriesSubCategoryVideoAdapter(Activity activity, int isWebSeries) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
            return new CategoryViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            // Each card takes its width from `Utils.getDisplayWidth` rather than from the parent.
            categoryHolder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);

            Utils.
                    glideLoadImage(activity, homeVideoList.get(position).
                            getThumbnailImage(), categoryHolder.thumbVideoImage);
            categoryHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time to pick the video to open.
                    onTransition(position);
                }
            });
            categoryHolder.titleView.setVisibility(View.VISIBLE);
            categoryHolder.titleView.setText(homeVideoList.get(position).getTitle());

        } else {
            PaginationViewHolder paginationHolder = (PaginationViewHolder) holder;
            progressBar = paginationHolder.progressBar;
            // `SRC_IN` tints the spinner with the primary colour while keeping the drawable's
            // shape.
            paginationHolder.progressBar.setVisibility(View.VISIBLE);
            paginationHolder.progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items while loading, position 9 becomes `LOADER_VIEW` and 0 to 8 stay cards; the
        // spinner replaces the last card, since the item count stays the list size.
        return homeVideoList.size() == position + 1 && isLoading() ? LOADER_VIEW : BINDING_VIEW;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only clearing touches a view; setting true relies on a later notify to rebind the last
        // position as the loader.
        if (!loading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return homeVideoList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbVideoImage;
        public RelativeLayout parentLayoutRecommendations;
        public TextView titleView, dateView, durationView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumbVideoImage = itemView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = itemView.findViewById(R.id.parent_recommendations);
            titleView = itemView.findViewById(R.id.video_title);
            dateView = itemView.findViewById(R.id.video_date);
            durationView = itemView.findViewById(R.id.duration);
        }
    }

    private void onTransition(final int position) {
        // Nothing opens when the network check returns false.
        if (Utils.checkNetworkAndShowDialog(activity)) {
            HomePageData mModel = homeVideoList.get(position);

            Intent intent = new Intent(activity, WebSeriesActivity.class);
            // The video id is passed as a String under `"type"`, together with its title.
            intent.putExtra("type", String.valueOf(mModel.getId()));
            intent.putExtra("title", mModel.getTitle());
            intent.putExtra("isWebSeries", true);
            activity.startActivity(intent);

        }

    }

    /**
     * The video adapter is passed along so the callee can hand it back to `setLoadMoreData` with
     * the loaded page.
     */
    public interface LoadMoreListener {
        void onLoadMore(String type, int currPage, int position,
                        int lastPage, String sub_category_type, String sub_category_id,
                        WebSeriesSubCategoryVideoAdapter videoAdapter);
    }

}
