/*
 * Shows radio stations as grid cells with a title and thumbnail, and hides the premium and
 * release-year labels. When Utils reports a network connection, a tap passes the station at the
 * cell's current position to IRadioSelectedListener. Binding the last cell while the list is
 * shorter than totalDataCount calls LoadMoreListener. totalDataCount is 0 until getTotalCount sets
 * it, so load-more never fires before then. The list is held by reference, so the owner edits it
 * and then notifies the adapter.
 */
package com.alsavio.audioplayer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;

import java.util.List;

public class RadioPlayerAdapter extends RecyclerView.Adapter<RadioPlayerAdapter.EpisodesHolder> {

    public int currentPosition = -1, totalDataCount;
    public Activity mActivity;
    public List<HomePageData> mEpisodeVideos;
    public final IRadioSelectedListener radioSelectedListener;
    public LoadMoreListener loadMoreListener;

    /**
     * Holds the caller's list rather than a copy, so the caller's adds and clears change what is
     * shown.
     */
    public RadioPlayerAdapter(Activity activity, List<HomePageData> videos, IRadioSelectedListener radioSelectedListener, LoadMoreListener loadMoreListener) {
        mActivity = activity;
        mEpisodeVideos = videos;
        this.radioSelectedListener = radioSelectedListener;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return mEpisodeVideos.size();
    }

    /**
     * Sets the total that the load-more check in onBindViewHolder compares against.
     */
    public void getTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    @NonNull
    @Override
    public EpisodesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(mActivity).inflate(R.layout.viewall_radio_list, viewGroup, false);

        return new EpisodesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodesHolder holder, final int position) {
        final int pos = position;
        holder.videoTitle.setText(mEpisodeVideos.get(pos).getTitle());
        Utils.glideLoadImage(mActivity, mEpisodeVideos.get(pos).getThumbnailImage(), holder.videoThumb);
        holder.isPremiumText.setVisibility(View.GONE);
        holder.tvReleaseYear.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkConnected = Utils.checkNetworkAndShowDialog(mActivity);
                // getAdapterPosition is read at click time instead of the bound pos, so the
                // station stays correct after items shift. NO_POSITION means the cell is no longer
                // bound to an item.
                if (isNetworkConnected && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    radioSelectedListener.onRadioItemSelected(mEpisodeVideos.get(holder.getAdapterPosition()));
                }
            }
        });
        // Example: with 20 stations loaded and a total of 45, binding position 19 passes both
        // tests and requests more. The request repeats every time the last cell is rebound until
        // the list reaches the total.
        if ((pos >= (mEpisodeVideos.size() - 1)) && (mEpisodeVideos.size() < totalDataCount)) {
            loadMoreListener.onLoadMore();
        }

    }

    public interface IRadioSelectedListener {
        void onRadioItemSelected(HomePageData mHomePageData);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Looks up the four views once per cell so binding does not search the view tree again.
     */
    public class EpisodesHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb;
        public TextView videoTitle;
        public TextView isPremiumText;
        public TextView tvReleaseYear;

        public EpisodesHolder(View view) {
            super(view);
            videoThumb = view.findViewById(R.id.recommend_thumb);
            videoTitle = view.findViewById(R.id.video_title);
            isPremiumText = view.findViewById(R.id.premium_text);
            tvReleaseYear = view.findViewById(R.id.video_releaseyr);
        }
    }
}
