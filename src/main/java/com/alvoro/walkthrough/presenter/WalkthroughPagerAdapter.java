/*
 * Supplies a ViewPager with one page showing a banner image loaded from a single URL string.
 * instantiateItem inflates the page layout, loads the image into it, attaches it to the container
 * and returns the view itself as the page key. isViewFromObject then matches pages by identity,
 * and destroyItem detaches that same view.
 */
package com.alvoro.walkthrough.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvoro.R;
import com.alvoro.app.Utils;

public class WalkthroughPagerAdapter extends PagerAdapter
{
    public Context context;
    public LayoutInflater mLayoutInflater;
    public final ViewPager viewPager;
    public boolean isLive;



    public String bannerList;


    public WalkthroughPagerAdapter(Context context,String bannerList,ViewPager viewPager)
    {
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        this.bannerList = bannerList;

        this.viewPager = viewPager;

    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getCount()
    {

        // Fixed at one page, which is why instantiateItem ignores position.
        return 1;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        // Inflated without attaching, then added to the container explicitly below so it is
        // attached exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.item_walkthrough, container, false);

        if (itemView != null) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_thumb);

            Utils.glideLoadPosterImage(context, bannerList,imageView);
            container.addView(itemView);
        }


            return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {

            // The cast requires the root of item_walkthrough to be a RelativeLayout; any other
            // root type throws ClassCastException here.
            container.removeView((RelativeLayout) object);


    }
}
