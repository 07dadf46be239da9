/*
 * Shows a paged list of purchased videos, asking PurchaseVideoPresenter for pages of 10 items. The
 * presenter is built with this activity as its view, and page results are handled in
 * onPurchaseVideoListPresenterSuccess. onResume and both retry handlers reset to page 1 with an
 * empty list. The scroll listener asks for the next page when the scroll view reaches its bottom.
 * mCurrentPage, mLastPage and mIsStillLoading are shared between the scroll listener and the
 * success callback to decide which page comes next and to send one scroll request at a time.
 * Localized strings come from a Resources object built with the language stored in preferences.
 */
package com.alvoro.purchasevideo.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.CategoryModel;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.purchasevideo.presenter.PurchaseVideoAdapter;
import com.alvoro.purchasevideo.presenter.PurchaseVideoPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class PurchaseVideoActivity extends AppCompatActivity implements IPurchaseVideoView {

    public PurchaseVideoPresenter purchaseVideoPresenter;
    public PurchaseVideoAdapter purchaseVideoAdapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear or
     * addAll and never reassigned.
     */
    public List<HomeCategory> purchasedVideoList;

    /**
     * Next page to request: 1 after any reset, otherwise the server's current page plus one after
     * each success.
     */
    public int mCurrentPage;
    public int mLastPage;
    /**
     * Gate for scroll-triggered loads: cleared just before a scroll request is sent and set again
     * when a page arrives.
     */
    public boolean mIsStillLoading;
    public String languageCode = "";

    @BindView(R.id.toolbar_title)
    public TextView mPurchaseVideoTitle;
    @BindView(R.id.transaction_recycler)
    public RecyclerView mPurchaseRecycler;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mPurchaseShimmer;
    @BindView(R.id.progress_loader)
    public ProgressBar mPurchaseVideoLoader;
    @BindView(R.id.empty_layout)
    public View noPurchaseVideosView;
    @BindView(R.id.no_video)
    public ImageView noPurchaseVideoImage;
    @BindView(R.id.empty_message)
    public TextView noPurchaseVideoMessage;
    @BindView(R.id.no_internet_view)
    public View mNoInternetView;
    @BindView(R.id.error_message)
    public View mErrorMessageView;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView mPurchaseVideoScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the views inflated from
        // the layout use it.
        int theme = Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme;
        setAppTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        // Must run before any @BindView field is touched, since those fields are null until bound.
        ButterKnife.bind(this);
        purchasedVideoList = new ArrayList<>();
        purchaseVideoPresenter = new PurchaseVideoPresenter(this);

        // Builds a Resources object with the preferred language so the title text is in that
        // language rather than the device locale.
        loadLocale();
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(languageCode);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources menuResources = new Resources(getAssets(), dm, config);
        mPurchaseVideoTitle.setText(menuResources.getString(R.string.my_purchase_video));

        purchaseVideoAdapter = new PurchaseVideoAdapter(this, this, purchasedVideoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPurchaseRecycler.setLayoutManager(layoutManager);
        mPurchaseRecycler.setHasFixedSize(false);
        mPurchaseRecycler.setNestedScrollingEnabled(false);
        mPurchaseRecycler.setAdapter(purchaseVideoAdapter);

        mPurchaseVideoScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content. With a content bottom of 2000, a height
                // of 800 and scrollY 1200, diff is 0, which means the user has reached the end.
                View view = mPurchaseVideoScrollView.getChildAt(mPurchaseVideoScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mPurchaseVideoScrollView.getHeight() + mPurchaseVideoScrollView.getScrollY()));
                if (diff == 0) {
                    // Example: after page 3 of 3 succeeds, mCurrentPage is 4 and mLastPage is 3,
                    // so no further request is made.
                    if (mCurrentPage <= mLastPage && mIsStillLoading) {
                        mIsStillLoading = false;
                        mPurchaseVideoLoader.setVisibility(View.VISIBLE);
                        mPurchaseShimmer.startShimmer();
                        purchaseVideoPresenter.getPurchasedVideoList(PurchaseVideoActivity.this, "", "", "", String.valueOf(mCurrentPage), "10");
                    }
                }
            }
        });
    }

    private void getPurchaseVideoByCurrentPage() {
        mPurchaseShimmer.setVisibility(View.VISIBLE);
        mPurchaseShimmer.startShimmer();
        mPurchaseRecycler.setVisibility(View.GONE);
        // Page number and page size are passed as strings. A fresh load hides the list behind the
        // shimmer until the success callback reveals it.
        purchaseVideoPresenter.getPurchasedVideoList(this, "", "", "", String.valueOf(mCurrentPage), "10");
    }

    @Override
    public void onResume() {
        super.onResume();
        purchasedVideoList.clear();
        // Each return to the screen refetches from page 1, discarding rows loaded earlier.
        mCurrentPage = 1;
        getPurchaseVideoByCurrentPage();
    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean isPaginated, Response<TransactionResponse> response) {
        mPurchaseShimmer.stopShimmer();
        mPurchaseShimmer.setVisibility(View.GONE);
        mIsStillLoading = true;
        CategoryModel purchaseResponse;

        // Assumes a non-null body; an empty or failed HTTP body would throw here.
        purchaseResponse = response.body().getTransactionData();
        if (mCurrentPage == 0) {
            purchasedVideoList.clear();
        }
        Logger.logInfo("onPurchaseVideoListPresenterSuccess ... totalDataCount :: " + purchaseResponse.getTotal().intValue());
        // Example: the server reports page 2, so the next scroll request asks for page 3.
        mCurrentPage = purchaseResponse.getCurrentPage() + 1;
        mLastPage = purchaseResponse.getLastPage();
        mPurchaseVideoLoader.setVisibility(View.GONE);
        mPurchaseRecycler.setVisibility(View.VISIBLE);
        // Rows are appended only for paginated responses, followed by a full adapter refresh.
        if (isPaginated) {
            purchasedVideoList.addAll(response.body().getTransactionData().getData());
            purchaseVideoAdapter.notifyDataSetChanged();
        }
        loadLocale();
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(languageCode);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources menuResources = new Resources(getAssets(), dm, config);
        // show the empty view when no purchased videos are loaded
        if (purchasedVideoList.isEmpty()) {
            noPurchaseVideoMessage.setText(menuResources.getString(R.string.no_purchase_videos_found));
            noPurchaseVideoImage.setImageResource(R.drawable.no_transaction_found);
            noPurchaseVideosView.setVisibility(View.VISIBLE);
            mPurchaseRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInternetFailure(String message) {
        // The panel's retry button leads to retryInternet, which hides it again and reloads.
        mNoInternetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        mErrorMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void purchaseVideoSuccess(Response<UserResponse> _callback) {
    }

    @OnClick({R.id.retry_button})
    public void retryInternet() {
        mNoInternetView.setVisibility(View.GONE);
        mCurrentPage = 1;
        purchasedVideoList.clear();
        getPurchaseVideoByCurrentPage();
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        mErrorMessageView.setVisibility(View.GONE);
        mCurrentPage = 1;
        purchasedVideoList.clear();
        getPurchaseVideoByCurrentPage();
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    private void loadLocale() {
        // Falls back to "en" when no "language" preference is stored.
        languageCode = AppController.getStringPreference("language", "en");
    }
}
