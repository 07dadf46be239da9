/*
 * Shows search results as grid cells of thumbnail, title and premium label, and opens the detail
 * screen for a tapped cell. It reads directly from the list handed to its constructor, so the
 * owner changes that list and then calls a notify method to refresh.
 */
package com.alvoro.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.Data;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> {


    /**
     * The constructor stores the caller's list itself, so items the owner adds appear here after a
     * notify call.
     */
    public List<Data> searchResult;
    public Activity activity;



    public void getTotalCount(int totalValue) {
    }

    public void addToFavourite(int isFavouriteVideoId) {
    }

    public void removeFromFavourite(int isFavouriteVideoId) {
    }

    public void setSearchText(String searchText) {
    }


    public SearchAdapter(Activity activity, List<Data> searchVideoResult, String searchText, LoadMoreListener onLoadMoreListener) {
        this.searchResult = searchVideoResult;
        this.activity = activity;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewall_item_list, parent, false);
        return new SearchHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SearchHolder holder, final int position) {
        Utils.glideLoadImage(activity, searchResult.get(position).getVideoThumbnailImage(), holder.videoImage);

        holder.videoText.setText(searchResult.get(position).getTitle());

        // A new listener is set on every bind, replacing the one this recycled holder had for its
        // previous item.
        holder.relativeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickIntent(holder);
            }
        });

        // Both branches are needed because holders are reused: without GONE, a label shown for a
        // premium item would stay on a non-premium one.
        if (searchResult.get(position).getIsPremium() == 1) {
            holder.isPremiumText.setVisibility(View.VISIBLE);
        } else {
            holder.isPremiumText.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return searchResult.size();
    }


    /**
     * Callback for loading the next page of results.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private void onItemClickIntent(SearchHolder holder) {
        // The position is read at click time rather than captured at bind, because rows can move
        // after binding; NO_POSITION means the holder no longer maps to an item, so the tap is
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent = new Intent(activity, DetailPageActivity.class);
        // Extra keys come from string resources, so a reader of these extras needs the same
        // strings.
        intent.putExtra(activity.getResources().getString(R.string.video_id), searchResult.get(position).getId());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), searchResult.get(position).getPosterImage());
        activity.startActivity(intent);
    }

    /**
     * Places the given drawable resource on the left of the text view at its intrinsic size, with
     * nothing on the other sides.
     */
    public void favouriteStatus(int drawable, AppCompatCheckedTextView textView) {

        Drawable dr = ContextCompat.getDrawable(activity, drawable);
        // Call this to set the bounds of the Drawable!!!
        textView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
    }

    /**
     * Looks up the cell's child views once, so binding does not search the view tree for every
     * item.
     */
    public class SearchHolder extends RecyclerView.ViewHolder {

        public ImageView videoImage;
        public RelativeLayout relativeParent;
        public TextView videoText, isPremiumText;

        public SearchHolder(View itemView) {
            super(itemView);

            videoImage = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            relativeParent = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
            videoText = (TextView) itemView.findViewById(R.id.video_title);
            isPremiumText = (TextView) itemView.findViewById(R.id.premium_text);
        }
    }
}
