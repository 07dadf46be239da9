/*
 * Shows web series entries in a RecyclerView, one row per item of the list given to the
 * constructor, using the view-all item layout with a thumbnail and title. A tap passes through the
 * holder's click listener. The listener checks the adapter position and the Utils network check,
 * then calls onAnimationClick, which opens WebSeriesActivity for the tapped entry. The adapter
 * keeps a reference to the caller's list rather than a copy, so the row count and bindings always
 * follow that list's current contents.
 */
package com.alvoro.webseries.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;
import com.alvoro.webseries.view.WebSeriesActivity;

import java.util.List;

public class WebSeriesViewAllAdapter extends RecyclerView.Adapter<WebSeriesViewAllAdapter.MyFavouritesHolder> {

    public Context context;
    public Activity activity;

    /**
     * Backing list for the rows: its size is the row count, and a row's position indexes it
     * directly both in binding and in click handling.
     */
    public List<HomePageData> user;
    public RemoveFavourite removeFavourite;
    public int totalDataCount;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Only the context, activity and list are stored. The activity is what loads drawables and
     * launches the detail screen.
     */
    public WebSeriesViewAllAdapter(Context context, Activity activity, List<HomePageData> user, String type, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.context = context;
        this.user = user;
    }

    /**
     * Puts the drawable for resourceId on the left side of the view and clears the top, right and
     * bottom drawables.
     */
    public void favouriteStatus(int resourceId, AppCompatCheckedTextView checkedTextView) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, resourceId), null, null, null);
    }

    @Override
    public int getItemCount() {
        return user.size();
    }

    public void getTotalCount(int totalDataCount) {
        this.totalDataCount = totalDataCount;
    }

    /**
     * Builds the launch Intent from the entry at position. The entry's numeric id goes out as a
     * string, because WebSeriesActivity reads the "type" extra with getStringExtra.
     */
    public void onAnimationClick(int position, ImageView imageView) {
        HomePageData homePageData = this.user.get(position);
        Intent intent = new Intent(activity, WebSeriesActivity.class);

        // WebSeriesActivity keeps this value as its categoryType and passes it to the detail
        // request and to the share link.
        intent.putExtra("type", String.valueOf(homePageData.getId()));
        intent.putExtra("title", homePageData.getTitle());

        // Boolean flag telling the receiving screen that the entry is a web series.
        intent.putExtra("isWebSeries", true);

        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public MyFavouritesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row the parent's layout params.
        View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewall_item_list, viewGroup, false);
        return new MyFavouritesHolder(v1);
    }

    public interface RemoveFavourite {
        void removeFavouriteFromList(Context context, int position, int id);
    }

    public class MyFavouritesHolder extends RecyclerView.ViewHolder {

        public ImageView videoThumb;


        public TextView videoTitle, isPremiumText, tvReleaseYear;

        public MyFavouritesHolder(final View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.recommend_thumb);
            videoTitle = itemView.findViewById(R.id.video_title);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            tvReleaseYear = itemView.findViewById(R.id.video_releaseyr);

            // One listener is set per holder rather than per bind, so it looks up the current
            // position each time it fires.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while a row is being removed or is
                    // not yet laid out. Such taps are dropped, and so are taps when the Utils
                    // network check fails.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && Utils.checkNetworkAndShowDialog(context)) {
                        getAdapter().onAnimationClick(position, videoThumb);
                    }
                }
            });
        }

        /**
         * Gives the inner holder class access to the enclosing adapter instance.
         */
        final WebSeriesViewAllAdapter getAdapter() {
            return WebSeriesViewAllAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyFavouritesHolder myFavouritesHolder, final int position) {

        // Only the thumbnail and title are bound here. The premium and release-year views are
        // looked up in the holder but not filled in this method.
        if (user != null) {
            Utils.glideLoadImage(activity, user.get(position).getThumbnailImage(), myFavouritesHolder.videoThumb);
            myFavouritesHolder.videoTitle.setText(user.get(position).getTitle());
        }
    }
}
