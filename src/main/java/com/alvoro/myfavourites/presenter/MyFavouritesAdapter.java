/*
 * Binds the shared list of favourite videos into grid cells and opens the detail page when a cell
 * is tapped. The adapter holds the same list object the fragment owns and changes, so the fragment
 * must call the notify methods after each change. afterRemoveAdapter takes the list reference back
 * and lowers the stored total. A tap goes through onAnimationClick, which starts the detail screen
 * for a result under MY_FAVOURITES_REQUEST_CODE, so the fragment can reload when favourites change
 * there.
 */
package com.alvoro.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Constants;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.Data;

import java.util.List;

public class MyFavouritesAdapter extends RecyclerView.Adapter <MyFavouritesAdapter.MyFavouritesHolder>{
    public List<Data> user;
    public Activity activity;
    public Context context;
    /**
     * Server-reported total of favourites, set by getTotalCount and lowered by one per removal;
     * getItemCount does not use it.
     */
    public int totalDataCount;
    public RemoveFavourite removeFavourite;


    public MyFavouritesAdapter(Context context,  Activity activity, List<Data> recents , RemoveFavourite removeFavourite,LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.context= context;
        this.user = recents;
        this.removeFavourite =removeFavourite;
    }

    @Override
    public MyFavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list,parent,false);
        return new MyFavouritesHolder(view);
    }


    @Override
        public void onBindViewHolder(MyFavouritesHolder holder, int position) {
         // The premium badge shows only when getIsPremium returns exactly 1.
         holder.isPremiumText.setVisibility(user.get(position).getIsPremium()==1?View.VISIBLE:View.GONE);
        if (user != null) {
            Utils.glideLoadImageTopCorners(activity, user.get(position).getVideoThumbnailImage(), holder.videoThumb);
            // A null title becomes an empty string; otherwise the title is prefixed with U+200E,
            // the left-to-right mark, so mixed-direction titles start in left-to-right order.
            holder.videoTitle.setText(user.get(position).getTitle() == null ? "" : new StringBuilder("\u200e").append(user.get(position).getTitle()).toString());
            if(!TextUtils.isEmpty(user.get(position).getReleaseYear()))
            {
                holder.tvReleaseYear.setText(user.get(position).getReleaseYear());
            }
            else
            {
                // The year is cleared explicitly because holders are recycled and would otherwise
                // keep the previous item's year.
                holder.tvReleaseYear.setText("");
            }
        }
    }

  
    public class MyFavouritesHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb;
        public TextView videoTitle,isPremiumText;
        public TextView tvReleaseYear;


        public MyFavouritesHolder(final View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.recommend_thumb);
            videoTitle = itemView.findViewById(R.id.video_title);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            tvReleaseYear = itemView.findViewById(R.id.video_releaseyr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is ignored when offline or when the holder no longer has an
                    // adapter position, for example during a removal animation.
                    if (Utils.checkNetworkAndShowDialog(context) && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onAnimationClick(getAdapterPosition(), videoThumb);
                    }
                }
            });
        }


    }

    public void afterRemoveAdapter(List<Data> userDetails){
        user = userDetails;
        totalDataCount--;
    }
    public void onAnimationClick(int position, ImageView videoThubm ){

        // Only an isLive value of exactly 1 counts as live.
        boolean isLive = (user.get(position).getIsLive()==1?true:false);
        //Intent to Detail
        Intent detailIntent = new Intent(activity, DetailPageActivity.class);
        detailIntent.putExtra(activity.getResources().getString(R.string.video_id), user.get(position).getId());
        detailIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), user.get(position).getPosterImage());
        detailIntent.putExtra(activity.getString(R.string.is_live_module), isLive);
         // The fragment's onActivityResult checks for this same request code,
         // MY_FAVOURITES_REQUEST_CODE.
         activity.startActivityForResult(detailIntent,Constants.MY_FAVOURITES_REQUEST_CODE);
    }

    @Override
    public int getItemCount() {
        return user.size();
    }

    /**
     * Stores the total instead of returning it, despite the name.
     */
    public void getTotalCount(int userResponse) {
        this.totalDataCount = userResponse;
    }

    /**
     * Loads the drawable resource and sets it as the left compound drawable of the given view,
     * sized to its intrinsic bounds.
     */
    public void favouriteStatus(int drawable,AppCompatCheckedTextView compoundDrawables) {
        Drawable img = ContextCompat.getDrawable(activity, drawable);
        compoundDrawables.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }


    /**
     * The fragment implements this to forward a removal request for a row position and video id to
     * the presenter.
     */
    public interface RemoveFavourite{
        public void removeFavouriteFromList(Context context, int adapterPosition, int videoId);
    }
    /**
     * The fragment implements this to request the next page.
     */
    public interface LoadMoreListener{
        public void onLoadMore();
    }
}
