/*
 * Shows a list of episodes where at most one row is expanded at a time; `currentPosition` holds
 * that row's index, or -1 when none is expanded. Tapping a row toggles its expansion and rebinds
 * the whole list. Binding shows the expanded layout, with a slide-down animation, only on the row
 * matching `currentPosition`. Tapping the expanded layout, or the image that forwards to it, opens
 * `DetailPageActivity` for that episode. The more button opens the shared popup menu from `Utils`.
 */
package com.alvoro.webseries.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;

import java.util.List;

public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.EpisodesHolder> {
    /**
     * Holds the list passed in, not a copy, so its size is the row count and rows read it by
     * index; it must not be null.
     */
    public List<HomePageData> mEpisodeVideos;
    public Activity mActivity;
    public final boolean mIsPlaylist;
    public final String mPlaylistName;
    /**
     * -1 never equals a bound position, so every row starts collapsed.
     */
    public int currentPosition = -1;

    public final IEpisodeSelectedListener mIEpisodeSelectedListener;

    public interface IEpisodeSelectedListener {
        void onEpisodeSelected(HomePageData mData, boolean mIsPlaylist, String mPlaylistName);
    }

    public EpisodesAdapter(Activity activity, List<HomePageData> episodes,
                           IEpisodeSelectedListener mIEpisodeSelectedListener, boolean mIsPlaylist, String mPlaylistName) {
        mActivity = activity;
        mEpisodeVideos = episodes;
        this.mIEpisodeSelectedListener = mIEpisodeSelectedListener;
        this.mIsPlaylist = mIsPlaylist;
        this.mPlaylistName = mPlaylistName;
    }

    @Override
    public int getItemCount() {
        return mEpisodeVideos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodesHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {

        // Rows are recycled, so both branches must set visibility; without the else branch a
        // reused row could keep showing an earlier row's expanded layout.
        if (currentPosition == position) {
            // The animation is loaded and started on every bind of the expanded row, so any rebind
            // from `notifyDataSetChanged` replays the slide-down.
            Animation slideDown = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
            holder.expandVideoDuration.setVisibility(View.VISIBLE);
            holder.expandableLay.setVisibility(View.VISIBLE);
            holder.expandableLay.startAnimation(slideDown);
        } else {
            holder.expandVideoDuration.setVisibility(View.GONE);
            holder.expandableLay.setVisibility(View.GONE);
        }

        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup anchored to the more button, passing this episode and the
                // position captured when the row was bound.
                Utils.showPopUpMenu(mActivity, holder.moreOption,
                        mEpisodeVideos.get(position), false, null, "", position);
            }
        });

        holder.videoTitle.setText(mEpisodeVideos.get(position).getTitle());
        holder.videoDuration.setText(mEpisodeVideos.get(position).getVideoDuration());
        holder.expandVideoTitle.setText(mEpisodeVideos.get(position).getTitle());
        holder.expandVideoDuration.setText(mEpisodeVideos.get(position).getVideoDuration());
        Utils.glideLoadImage(mActivity, mEpisodeVideos.get(position).getPosterImage(), holder.episodeThumbImage);

        holder.rootLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the expanded item collapses it, otherwise it becomes the expanded one
                currentPosition = currentPosition == holder.getAdapterPosition()
                        ? -1 : holder.getAdapterPosition();
                // A full rebind is what collapses the previously expanded row; notifying only the
                // tapped item would leave the old row open.
                notifyDataSetChanged();
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to the expanded layout's handler below, so the image and the expanded
                // layout open the detail page the same way.
                holder.expandableLay.performClick();
            }
        });

        holder.expandableLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `NO_POSITION` means the holder is no longer bound to an item, and indexing the
                // list with -1 would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                HomePageData data = mEpisodeVideos.get(holder.getAdapterPosition());
                if (data != null) {
                    try {
                        Intent detailIntent = new Intent(mActivity, DetailPageActivity.class);
                        // The id goes in twice: under the key from `R.string.video_id` with its
                        // own type, and under the literal `"video_id"` as a String; if both keys
                        // are the same text, the later put replaces the first.
                        detailIntent.putExtra(mActivity.getString(R.string.video_id), data.getId());
                        detailIntent.putExtra("url", data.getHlsPlaylistUrl());

                        detailIntent.putExtra(mActivity.getString(R.string.bitmap_images),
                                data.getPosterImage());
                        detailIntent.putExtra("video_id", String.valueOf(data.getId()));
                        detailIntent.putExtra("isFromWebSeries", true);
                        mActivity.startActivity(detailIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public EpisodesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets `RecyclerView` attach the view
        // itself while the layout params still come from the parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.episode_list_item,
                parent, false);
        return new EpisodesHolder(view);
    }

    public class EpisodesHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout rootLay;
        public TextView videoDuration, videoTitle, expandVideoTitle, expandVideoDuration;
        public ImageView episodeThumbImage, image;
        public ImageButton moreOption;
        public ConstraintLayout expandableLay;

        public EpisodesHolder(@NonNull View itemView) {
            super(itemView);
            // In the lookups below, the collapsed duration uses `title_video_duration` and the
            // expanded one uses `video_duration`.
            rootLay = itemView.findViewById(R.id.rootlay);
            expandableLay = itemView.findViewById(R.id.expandable_lay);
            videoDuration = itemView.findViewById(R.id.title_video_duration);
            videoTitle = itemView.findViewById(R.id.video_title);
            expandVideoDuration = itemView.findViewById(R.id.video_duration);
            expandVideoTitle = itemView.findViewById(R.id.txt_title);
            episodeThumbImage = itemView.findViewById(R.id.series_imageview);
            moreOption = itemView.findViewById(R.id.more_option);
            image = itemView.findViewById(R.id.image);
        }
    }
}
