/*
 * Shows a web page inside this activity's WebView, loading the "url" intent extra and keeping
 * every link the page follows in the same WebView. The "orientation" extra is stored when the
 * activity is created and requested again on leaving, since both the back key and the title-bar
 * back icon go through onBackPressed. The theme follows the app's dark-theme setting and is
 * applied before the layout is inflated.
 */
package com.alvoro.detailpage.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;

import com.alvoro.R;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;

public class CastWebView extends AppCompatActivity {

    public String url;

    public ImageView backButton;
    public WebView webView;
    public int orientation;

    @Override
    public void onBackPressed() {
        // Restores the orientation read in onCreate before the activity finishes.
        setRequestedOrientation(orientation);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is used when the launching intent has no "orientation" extra.
        orientation = getIntent().getIntExtra("orientation",ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.logInfo("web orientation :: "+ orientation);
        int themeResourceId = R.style.AppTheme;
        if (Utils.isDarkThemeEnabled()) {
            themeResourceId = R.style.AppThemeDark;
        }
        // Applied before super.onCreate and setContentView so the inflated layout uses the chosen
        // theme.
        setAppTheme(themeResourceId);
        getRequestedOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_web);
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.title_bar_back);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl(url);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void setAppTheme(@StyleRes int resid) {
        setTheme(resid);
    }
}
