/*
 * Binds a list of Relevant items into rows that show a thumbnail, title, duration, formatted date
 * and favourite icon. Tapping a row opens DetailPageActivity with a shared-element transition on
 * the thumbnail. Tapping the favourite icon changes nothing locally; it only asks FavouriteVideo
 * to favourite or unfavourite that id. The caller records a confirmed change with
 * addToFavouriteStatusForRelavent or removeFromFavouriteStatusForRelavent. That pending id is
 * applied only inside onBindViewHolder, so it takes effect the next time the matching item is
 * bound.
 */
package com.alvoro.detailpage.presenter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.Relevant;

import java.util.List;

public class RelaventVideosAdapter extends RecyclerView.Adapter<RelaventVideosAdapter.RelaventVideosHolder> {
    /**
     * The caller's list is kept as given, and favourite changes mutate its items in place.
     */
    public List<Relevant> relevants;

    public Activity activity;
    /**
     * Id waiting to be marked as favourite (status 1); 0 means nothing is pending, so an item
     * whose id is 0 can never be matched.
     */
    public int addFavouriteDetails=0;
    /**
     * Id waiting to be marked as not favourite (status 0); 0 again means none.
     */
    public int removeFavouriteStatus=0;
    public FavouriteVideo favouriteVideo;

    public RelaventVideosAdapter(FragmentActivity activity, List<Relevant> relevants, FavouriteVideo favouriteVideo) {
        this.activity = activity;
        this.relevants = relevants;
        this.favouriteVideo = favouriteVideo;

    }

    @Override
    public RelaventVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_relavent_videos, parent, false);
        return new RelaventVideosAdapter.RelaventVideosHolder(view);
    }

    @Override
    public void onBindViewHolder(final RelaventVideosHolder holder, final int position) {
        Utils.glideLoadImageTopCorners(activity,relevants.get(position).getRelevantThumbnailImage(),holder.thumbVideoImage);

        // Apply a pending favourite/unfavourite result to the matching item
        if (addFavouriteDetails != 0) {
            // Example: after addToFavouriteStatusForRelavent(42), binding the row with id 42 sets
            // its status to 1 and resets the field to 0, so only that one bind uses it; binding
            // any other row leaves the id pending.
            if (addFavouriteDetails == relevants.get(position).getId()) {
                relevants.get(position).setRelevantFavouriteStatus(1);
                addFavouriteDetails = 0;

            }
        }
        if (removeFavouriteStatus != 0) {
            if (removeFavouriteStatus == relevants.get(position).getId()) {
                relevants.get(position).setRelevantFavouriteStatus(0);
                removeFavouriteStatus = 0;
            }
        }

        // A status of 0 shows the outline icon; any other value shows the selected icon.
        if (relevants.get(position).getRelevantFavouriteStatus() == 0) {
            favouriteStatus(R.drawable.ic_add_favorite_stroke, holder.favouriteStatus);
        } else {
            favouriteStatus(R.drawable.ic_favourite_selected, holder.favouriteStatus);
        }


        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends true to add when the item's status is 0 and false to remove otherwise. The
                // icon does not change until the pending-id path runs on a later bind.
                if(relevants.get(position).getRelevantFavouriteStatus()==0){
                    favouriteVideo.favouriteOrUnfavouriteVideos(relevants.get(position).getId(),true);
                }
                else{
                    favouriteVideo.favouriteOrUnfavouriteVideos(relevants.get(position).getId(),false);
                }
            }
        });

        holder.titleVideoText.setText(relevants.get(position).getTitle());
        holder.videoDuration.setText(relevants.get(position).getRelevantVideoDuration());

        holder.textVideoDate.setText(Utils.changeDateFormat(relevants.get(position).getRelevantCreatedAt()));

        holder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onTransition(holder);
            }
        });

    }

    private void onTransition(RelaventVideosHolder holder) {
        // Launches only if the network check passes and the holder still maps to a position; that
        // position is read when the click happens.
        if (Utils.checkNetworkAndShowDialog(activity) && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Intent intent = new Intent(activity, DetailPageActivity.class);
            // The id is stored twice: as an int under a key taken from a string resource, and as a
            // String under the literal key "video_id".
            intent.putExtra(activity.getResources().getString(R.string.video_id), relevants.get(holder.getAdapterPosition()).getId());
            intent.putExtra(activity.getResources().getString(R.string.bitmap_images), relevants.get(holder.getAdapterPosition()).getRelevantThumbnailImage());
            intent.putExtra("video_id", String.valueOf(relevants.get(holder.getAdapterPosition()).getId()));
            String transitionName = activity.getResources().getString(R.string.translate_animation_thumb_image);
            Pair<View, String> pairs;
            // Pairs the thumbnail view with the shared transition name so that it animates into
            // the started activity.
            pairs = Pair.create(holder.thumbVideoImage, transitionName);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pairs);
            // Request code 101 lets the hosting activity pick out this return in onActivityResult.
            activity.startActivityForResult(intent, 101, options.toBundle());
        }
    }

    /**
     * Puts the drawable on the start (left) side and clears the top, right and bottom drawables.
     */
    public void favouriteStatus(int favouriteStatus, AppCompatCheckedTextView holder) {
        holder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, favouriteStatus), null, null, null);

    }


    @Override
    public int getItemCount() {
        return relevants.size();
    }

    /**
     * Only stores the id; the item's status and icon change when that item is next bound.
     */
    public void addToFavouriteStatusForRelavent(int relevant_id) {
        addFavouriteDetails = relevant_id;
    }

    /**
     * Only stores the id; the change is applied and the field cleared when the matching item is
     * next bound.
     */
    public void removeFromFavouriteStatusForRelavent(int relevant_id) {
        removeFavouriteStatus = relevant_id;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class RelaventVideosHolder extends RecyclerView.ViewHolder{
        public TextView videoDuration;
        public TextView titleVideoText;
        public TextView textVideoDate;
        public ImageView thumbVideoImage;
        public AppCompatCheckedTextView favouriteStatus;
        public RelativeLayout parentLayoutRecommendations;

        public RelaventVideosHolder(View itemView) {
            super(itemView);

            thumbVideoImage = itemView.findViewById(R.id.relavent_thumb);

            parentLayoutRecommendations = itemView.findViewById(R.id.parent_relavent_vid);

            titleVideoText = itemView.findViewById(R.id.video_title);

            textVideoDate = itemView.findViewById(R.id.video_date);

            videoDuration = itemView.findViewById(R.id.duration);

            favouriteStatus = itemView.findViewById(R.id.favourite);

        }


    }
}
