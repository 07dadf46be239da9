/*
 * RecyclerView adapter that shows episode items with title, duration and a poster loaded through
 * Utils.glideLoadImage, and reports a tapped episode to IEpisodeSelectedListener once the network
 * check passes. Paging is driven by the caller: it sets totalCount through getTotalCount and the
 * page through setCurrentPage, and grows the shared list. Binding the last row while the list is
 * shorter than totalCount calls LoadMoreListener with the current page; the adapter never advances
 * the page itself.
 */
package com.alsavio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;

import java.util.List;

public class EpisodesPlayerAdapter extends RecyclerView.Adapter<EpisodesPlayerAdapter.EpisodesHolder> {


    public EpisodesPlayerAdapter(Activity mActivity, List<HomePageData> mEpisodeVideos, IEpisodeSelectedListener mIEpisodeSelectedListener, LoadMoreListener loadMoreListener) {
        this.mActivity = mActivity;
        this.mEpisodeVideos = mEpisodeVideos;
        this.mIEpisodeSelectedListener = mIEpisodeSelectedListener;
        this.loadMoreListener = loadMoreListener;
    }

    public Activity mActivity;

    /**
     * The caller's list is kept by reference, so appended pages show after a notify call.
     */
    public List<HomePageData> mEpisodeVideos;

    public int currentPosition = -1;
    public final IEpisodeSelectedListener mIEpisodeSelectedListener;
    public final LoadMoreListener loadMoreListener;
    /**
     * Page number passed to onLoadMore; only setCurrentPage changes it.
     */
    public int currentPage=1;
    /**
     * Starts at 0, so no load-more request fires until the caller sets a total.
     */
    public int totalCount;

    @Override
    public int getItemCount() {
        return mEpisodeVideos.size();
    }
    public void getTotalCount(int totalCount){
        this.totalCount=totalCount;
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodesHolder holder, int position) {
        holder.expandVideoTitle.setText(mEpisodeVideos.get(position).getTitle());
        holder.videoDuration.setText(mEpisodeVideos.get(position).getVideoDuration());
        Utils.glideLoadImage(mActivity, mEpisodeVideos.get(position).getPosterImage(), holder.episodeThumbImage);
        holder.expandableLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkNetworkAndShowDialog(mActivity)){
                    // Reads the position at click time rather than the bound one, since rows can
                    // shift; NO_POSITION means the row is being removed.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        mIEpisodeSelectedListener.onEpisodeSelected(mEpisodeVideos.get(adapterPosition));
                    }
                }
            }
        });
        // With 20 items and totalCount 45, binding position 19 calls onLoadMore(currentPage); each
        // rebind of the last row repeats the call until the list grows.
        if (position>=(mEpisodeVideos.size()-1)){
            if (mEpisodeVideos.size() < totalCount) {
                loadMoreListener.onLoadMore(currentPage);
            }
        }
    }

    @NonNull
    @Override
    public EpisodesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.episode_list_item_player, parent, false);
        return new EpisodesHolder(view);
    }

    public class EpisodesHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout expandableLay;

        public TextView expandVideoTitle, videoDuration;

        public ImageView episodeThumbImage;

        public EpisodesHolder(@NonNull View itemView) {
            super(itemView);
            expandableLay = itemView.findViewById(R.id.expandable_lay);
            videoDuration = itemView.findViewById(R.id.video_duration);
            expandVideoTitle = itemView.findViewById(R.id.txt_title);
            episodeThumbImage = itemView.findViewById(R.id.series_imageview);
        }
    }

    public interface IEpisodeSelectedListener {
        void onEpisodeSelected(HomePageData videoData);
    }
    public interface LoadMoreListener{
        void onLoadMore(int current_page);
    }
    public void setCurrentPage(int currentPage){
        this.currentPage=currentPage;
    }
}
