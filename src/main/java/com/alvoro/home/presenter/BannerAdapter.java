/*
 * Supplies ViewPager pages for a list of banner entries. Each page is inflated from a layout,
 * filled from the HomePageData at its index, added to the container, and later removed in
 * destroyItem. The page view itself is the key object, so isViewFromObject compares by identity.
 * Tablets show the poster image and phones show the mobile banner. Tapping a banner that has video
 * data opens DetailPageActivity, and the click check reads viewPagerPosition, which the caller
 * keeps current through setPosition.
 */
package com.alvoro.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater mLayoutInflater;
    public List<HomePageData> bannerList;
    public final ViewPager viewPager;
    /**
     * Page index last passed to setPosition, and 0 until then. The click handler checks the video
     * data of the entry at this index.
     */
    public int viewPagerPosition;
    public boolean isLive;

    public BannerAdapter(Context context, List<HomePageData> bannerList, ViewPager viewPager,
                         String isLiveVideo) {
        // One inflater, taken from the context's system service, is reused for every page that
        // instantiateItem builds.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.bannerList = bannerList;
        this.viewPager = viewPager;
    }



    @Override
    public int getCount() {
        // The page count is the list size, so bannerList must be non-null before the pager asks
        // for it.
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check holds because instantiateItem returns the same view it adds to the
        // container.
        return view == object;

    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // inflating the item.xml
        View itemView = mLayoutInflater.inflate(R.layout.item_bannerimage, container, false);
        if (itemView != null) {
            // referencing the views from the item.xml file
            RelativeLayout root_banner = (RelativeLayout) itemView.findViewById(R.id.root_banner);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_thumb);
            TextView videoTitle = (TextView) itemView.findViewById(R.id.title);
            TextView shortTitle = (TextView) itemView.findViewById(R.id.short_title);
            TextView premiumText = (TextView) itemView.findViewById(R.id.premium_text);
            TextView videoGenre = itemView.findViewById(R.id.video_genre);
            TextView videoYear = itemView.findViewById(R.id.video_year);
            // glide setup
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                Utils.glideLoadPosterImage(context, bannerList.get(position).getPosterImage(), imageView);
            } else {
                Utils.glideLoadPosterImage(context, bannerList.get(position).getMobileBanner(), imageView);
            }
            // A null title hides the view, so the row collapses instead of showing an empty label.
            if (bannerList.get(position).getVideoTitle() != null) {
                videoTitle.setText(bannerList.get(position).getVideoTitle());
                videoTitle.setVisibility(View.VISIBLE);
            } else
                videoTitle.setVisibility(View.GONE);
            // Details come only from the first element of getVideoData. A null or empty list
            // leaves the genre, year, short title and premium views as inflated and attaches no
            // click listener.
            if (bannerList.get(position).getVideoData() != null) {
                if (bannerList.get(position).getVideoData().size() > 0) {
                    // The genre text is built from the first genre name, the bullet_point string
                    // and the first web series title, joined by spaces. This needs
                    // getWebSeriesName to have at least one entry whenever genres exist.
                    if (!bannerList.get(position).getVideoData().get(0).getGenreData().isEmpty()) {
                        videoGenre.setText(bannerList.get(position).getVideoData().get(0).getGenreData().get(0).getName() + " "
                                + context.getResources().getString(R.string.bullet_point) + " "
                                + bannerList.get(position).getVideoData().get(0).getWebSeriesName().get(0).getTitle());
                    }
                    // The genre view ends up hidden whether or not text was set above.
                    videoGenre.setVisibility(View.GONE);
                    videoYear.setText(bannerList.get(position).getVideoData().get(0).getReleaseYear());
                    String secondTitle = bannerList.get(position).getVideoData().get(0).getSecondTitle();
                    shortTitle.setVisibility(View.GONE);
                    if (secondTitle != null) {
                        shortTitle.setText(secondTitle);
                    }
                    // The premium label shows only when getIsPremium equals exactly 1; any other
                    // value hides it.
                    if (bannerList.get(position).getVideoData().get(0).getIsPremium() == 1)
                        premiumText.setVisibility(View.VISIBLE);
                    else
                        premiumText.setVisibility(View.GONE);

                    root_banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The null and empty checks read the entry at viewPagerPosition. The
                            // id extra is taken from the entry at the position this page was built
                            // for.
                            if (bannerList.get(viewPagerPosition).getVideoData() != null) {
                                if (!bannerList.get(viewPagerPosition).getVideoData().isEmpty()) {
                                    Intent intent = new Intent(context, DetailPageActivity.class);
                                    // The extra key is the video_id string resource, so the
                                    // receiving activity must read it under that same key.
                                    intent.putExtra(context.getResources().getString(R.string.video_id), bannerList.get(position).getVideoData().get(
                                            0).getId());
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
            // adding the page to the container
            container.addView(itemView);
        }
        return itemView;
    }

    /**
     * The cast requires the page layout's root to be a RelativeLayout, and the object must be the
     * view that instantiateItem returned.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // removing the view
        container.removeView((RelativeLayout) object);
    }

    // update setCurrentItem position
    public void setPosition(int viewPagerPosition) {
        // Called by the pager's owner whenever the current item changes, so that click handling
        // checks the displayed entry.
        this.viewPagerPosition = viewPagerPosition;
    }
}
