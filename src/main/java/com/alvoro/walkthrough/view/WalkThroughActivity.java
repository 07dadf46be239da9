/*
 * Shows the walkthrough screen: a fixed welcome text, a join button leading to login, and a
 * one-page banner pager filled once the landing-page request answers. onCreate starts the request
 * through a new presenter before wiring the rest of the layout, so the pager has no adapter until
 * onSuccess runs on the callback. onSuccess picks the banner URL, builds the adapter and hides the
 * page indicator.
 */
package com.alvoro.walkthrough.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvoro.R;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.Data;
import com.alvoro.model.UserResponse;
import com.alvoro.walkthrough.presenter.WalkThorughPresenter;
import com.alvoro.walkthrough.presenter.WalkthroughPagerAdapter;
import com.rd.PageIndicatorView;

import retrofit2.Response;

public class WalkThroughActivity extends AppCompatActivity implements IWalkThroughView
{
    public ViewPager viewPager;

    public PageIndicatorView pageIndicatorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_through);

        //get the content from the strings.xml file
        String[] strings = {getString(R.string.welocme_text), getString(R.string.walkthrough_message2), getString(R.string.walkthrough_msg2)};

        viewPager =  findViewById(R.id.view_pager);

        //initialize the presenter class
        new WalkThorughPresenter(this).getLandingPageData(this);


        final TextView textView   = findViewById(R.id.tv_banner);

        StringBuilder builder =new StringBuilder();
        // The text joins the first and third strings with a blank line between them; the middle
        // string is never shown.
        builder.append(strings[0] +"\n\n");
        builder.append(strings[2]);
        textView.setText(builder.toString());
        final Button button   = findViewById(R.id.button_join);


       button.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View view)
           {
               Intent intent=new Intent(WalkThroughActivity.this,LoginActivity.class);
               startActivity(intent);
               // finish removes this screen from the back stack, so pressing back from login does
               // not return here.
               finish();
           }
       });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //success method
    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> response)
    {
        String bannerUrl;
          // The model in this document always passes true, so the empty-string branch serves other
          // callers.
          if(isSuccess)
          {
              // Takes the first entry of the data list, so the list must be non-empty or get(0)
              // throws.
              bannerUrl = ((Data) response.body().getUserDetails().getData().get(0)).getMobileLandingPageUrl();
          }
        else
          {
              bannerUrl ="";
          }
          WalkthroughPagerAdapter view_pager = new WalkthroughPagerAdapter(WalkThroughActivity.this,bannerUrl,viewPager);
          viewPager.setAdapter(view_pager);
          pageIndicatorView =  findViewById(R.id.pageIndicatorView);
          // With a single page there is nothing to indicate, so the indicator is hidden.
          pageIndicatorView.setVisibility(View.GONE);

    }


    @Override
    public void onFailure(String mMessage)
    {

    }
}
