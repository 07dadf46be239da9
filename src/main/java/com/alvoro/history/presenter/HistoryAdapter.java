/*
 * Binds the fragment's history list to a grid of video cards and opens the detail screen when a
 * card is tapped. It also triggers paging by calling LoadMoreListener when the last row is bound
 * and the server total has not been reached. The list is shared by reference with the fragment, so
 * the fragment mutates it and then calls notifyDataSetChanged.
 */
package com.alvoro.history.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Total item count the server reports, set through getTotalCount and compared with
     * items.size() to decide whether more pages exist. It is 0 until the first page arrives.
     */
    public int totalDataCount;
    public Context context;
    public Activity activity;
    public List<HomePageData> items;
    public LoadMoreListener loadMoreListener;
    public RemoveVideo removeVideo;

    public interface RemoveVideo{
        void removeVideoFromList(Context context,int position,String videoId);
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }

    /**
     * Stores the caller's list, not a copy, so items added to it by the fragment show up after
     * notifyDataSetChanged.
     */
    public HistoryAdapter(Activity activity, Context context, List<HomePageData> items, LoadMoreListener loadMoreListener, RemoveVideo removeVideo) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
        this.removeVideo = removeVideo;
    }

    /**
     * Swaps in the list and lowers the known total by exactly one, whatever the list now holds.
     * For example, a total of 25 becomes 24.
     */
    public void afterRemoveAdapter(List<HomePageData> items){
        this.items = items;
        totalDataCount--;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewall_item_list, parent, false);
        return new HistoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        HomePageData homePageData = items.get(position);

        // The premium label collapses (GONE) rather than just hiding, so cards without it take no
        // space for it.
        holder.isPremiumText.setVisibility(items.get(position).getIsPremium() == 1 ? View.VISIBLE : View.GONE);

        holder.videoTitle.setText(homePageData.getTitle());

        if(!TextUtils.isEmpty(homePageData.getReleaseYear())) {
            // Prefixes the Unicode left-to-right mark so the year keeps its reading order inside
            // right-to-left layouts.
            holder.tvReleaseYear.setText("\u200E".concat(homePageData.getReleaseYear()));
        } else {
            holder.tvReleaseYear.setText("");
        }

        Utils.glideLoadImage(context, homePageData.getThumbnailImage(), holder.videoImage);

        // Asks for more only when binding the last row while items are still missing. For example,
        // with total 25 and 20 items, binding position 19 gives 19 >= 19 and 20 < 25, so
        // onLoadMore fires.
        if (position >= items.size() - 1 && items.size() <totalDataCount) {
            loadMoreListener.onLoadMore();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Despite its name, this is a setter for totalDataCount.
     */
    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoImage;
        public TextView videoTitle;
        public RelativeLayout relativeParent;
        public TextView isPremiumText, tvReleaseYear;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.recommend_thumb);
            videoTitle = itemView.findViewById(R.id.video_title);
            relativeParent = itemView.findViewById(R.id.parent_recommendations);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            tvReleaseYear = itemView.findViewById(R.id.video_releaseyr);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Check network before opening the history video
                    int clickedPosition = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // laid out, and using it then would index outside items.
                    if (clickedPosition != RecyclerView.NO_POSITION && Utils.checkNetworkAndShowDialog(context)){
                        onAnimationClick(clickedPosition, videoImage);
                    }
                }
            });
        }
    }

    /**
     * Passes the video id and poster image to DetailPageActivity under extra keys read from string
     * resources.
     */
    public void onAnimationClick(int clickedPosition, ImageView videoImage) {

        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.video_id), items.get(clickedPosition).getId());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), items.get(clickedPosition).getPosterImage());
        activity.startActivity(intent);
    }

}
