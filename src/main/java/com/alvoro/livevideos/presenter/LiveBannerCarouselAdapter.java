/*
 * Supplies the banner carousel pages, each an inflated item_bannerimage view that shows one item's
 * banner image and title. The page view itself serves as the key object ViewPager tracks.
 * instantiateItem adds the view to the container and returns it, isViewFromObject compares by
 * identity, and destroyItem removes that view again.
 */
package com.alvoro.livevideos.presenter;

import android.content.Context;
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
import com.alvoro.model.HomePageData;

import java.util.List;

public class LiveBannerCarouselAdapter extends PagerAdapter {
    public final ViewPager viewPager;
    public Context context;
    public List<HomePageData> bannerList;
    public LayoutInflater mLayoutInflater;

    public LiveBannerCarouselAdapter(Context context, List<HomePageData> bannerList, ViewPager viewPager, String subtype) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.bannerList = bannerList;
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of item_bannerimage to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Reads the size of the list shared with the banner row, so the page count follows that
        // list.
        return bannerList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_bannerimage, container, false);

        if (view != null) {
            RelativeLayout layout = view.findViewById(R.id.root_banner);
            ImageView itemImage = view.findViewById(R.id.banner_thumb);
            TextView itemName = view.findViewById(R.id.title);
            TextView premiumText= view.findViewById(R.id.premium_text);
            Utils.glideLoadPosterImage(context, bannerList.get(position).getBannerUrl(), itemImage);
            // The page has to be in the container before it is returned, because ViewPager lays
            // out only the children it holds.
            container.addView(view);
            itemName.setText(bannerList.get(position).getTitle());
            // The premium label stays hidden on every banner page.
            premiumText.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
