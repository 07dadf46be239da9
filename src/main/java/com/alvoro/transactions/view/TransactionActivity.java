/*
 * Shows the user's transactions in a RecyclerView inside a NestedScrollView and pages through them
 * with TransactionPresenter. onCreate binds the views, builds the adapter over the shared
 * transactions list and installs a scroll listener. onResume resets to page 1 and asks for the
 * first ten items. The presenter answers through the ITransactionView callbacks.
 * onTransactionSuccess appends rows and moves currentPage forward, while each failure callback
 * only shows an error or offline view whose retry button restarts from page 1. isLoading gates
 * requests, so a new page is requested only after the previous one has succeeded.
 */
package com.alvoro.transactions.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.alvoro.model.CategoryModel;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.TransactionResponse;
import com.alvoro.transactions.presenter.TransactionAdapter;
import com.alvoro.transactions.presenter.TransactionPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class TransactionActivity extends AppCompatActivity implements ITransactionView, TransactionAdapter
        .LoadMoreListener {

    @BindView(R.id.transaction_recycler)
    public RecyclerView transactionRecycler;

    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.no_video)
    public ImageView noTransaction;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.progress_loader)
    public ProgressBar transactionLoader;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView transactionScrollView;
    @BindView(R.id.error_message)
    public View errorMessage;

    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;

    /**
     * Backing list shared with the adapter; it is only assigned in onCreate and afterwards changed
     * in place, so the adapter always works on this same instance.
     */
    public List<HomeCategory> transactions;
    public TransactionPresenter presenter;
    public TransactionAdapter adapter;
    /**
     * currentPage is the next page to request; lastPage comes from the latest response and caps
     * loads started by scrolling.
     */
    public int currentPage = 1, lastPage;
    /**
     * True means reaching the bottom may start a request; it is set false when a request starts
     * and true again on success.
     */
    public boolean isLoading = true;
    public String language = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it is in effect when the window and views are
        // created.
        setAppTheme(R.style.AppThemeNoActionBar);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

   // Binding has to follow setContentView because the views are looked up in the inflated layout.
   ButterKnife.bind(this);

        presenter = new TransactionPresenter(this);

        transactions = new ArrayList<>();

        // Builds a separate Resources whose locale is the saved language, so the toolbar title is
        // read in that language rather than through the activity's own resources.
        loadLocale();
        Configuration config = getResources().getConfiguration();
        String lang = language;
        Locale locale = new Locale(lang);
        config.locale = locale;
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        Resources resources = new Resources(getAssets(), dm, config);
        toolbarTitle.setText(resources.getString(R.string.my_transactions));

        adapter = new TransactionAdapter(this, this, transactions, this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        transactionRecycler.setLayoutManager(manager);
        transactionRecycler.setHasFixedSize(false);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, which is why
        // paging listens to it instead of to the RecyclerView.
        transactionRecycler.setNestedScrollingEnabled(false);
        transactionRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        transactionScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                int bottom = transactionScrollView.getChildAt(transactionScrollView.getChildCount() - 1).getBottom();
                int height = transactionScrollView.getHeight();
                // A zero gap means the view sits exactly at the bottom: last child bottom 2000,
                // height 800 and scrollY 1200 give 2000 - 2000 = 0.
                if (bottom - (transactionScrollView.getScrollY() + height) == 0) {
                                // Example: after page 2 arrives currentPage is 3; with lastPage 3
                                // one more request is sent, after which currentPage 4 stops
                                // further loads.
                                if (currentPage <= lastPage) {
                                    if (isLoading) {
                                        // Cleared before the request so repeated scroll events at
                                        // the bottom don't send several requests for the same
                                        // page.
                                        isLoading = false;
                                        transactionLoader.setVisibility(View.VISIBLE);

                                        mShimmer.startShimmer();

                                        presenter.onGetTransactionsList(TransactionActivity.this, "", "",
                                                "", String.valueOf(currentPage), "10");
                                    }

                                }
                }
            }
        });
    }

    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts over from page 1; isLoading stays false until the response arrives,
        // so scrolling can't request another page in the meantime.
        transactions.clear();
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        currentPage = 1;
        isLoading = false;
        presenter.onGetTransactionsList(TransactionActivity.this, "", "", "",
                String.valueOf(1), "10");
    }

    @Override
    public void onTransactionSuccess(Boolean shouldAppend, Response<TransactionResponse> response) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // Re-enables loading on scroll now that this page has been handled.
        isLoading = true;
        CategoryModel categoryModel = response.body().getTransactionData();

        if (currentPage == 0){
            transactions.clear();
        }

        int total = categoryModel.getTotal();
        // The next request uses the server's page plus one; for example, a response for page 1
        // sets currentPage to 2.
        currentPage = categoryModel.getCurrentPage() + 1;
        lastPage = categoryModel.getLastPage();

        adapter.getTotalCount(total);

        transactionLoader.setVisibility(View.GONE);
        // When shouldAppend is false the list is left unchanged, but the paging state above is
        // still updated and the empty check below still runs.
        if (shouldAppend) {
            transactions.addAll(categoryModel.getData());
            adapter.notifyDataSetChanged();
        }

        // An empty list swaps the recycler for the empty view, with its message read in the saved
        // language in the same way as the toolbar title.
        if (transactions.isEmpty()) {

            loadLocale();
            Configuration config = getResources().getConfiguration();
            String lang = language;
            Locale locale = new Locale(lang);
            config.locale = locale;
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            Resources resources = new Resources(getAssets(), dm, config);
            emptyMessage.setText(resources.getString(R.string.no_transactions));

            noTransaction.setImageResource(R.drawable.no_transaction_found);


            emptyView.setVisibility(View.VISIBLE);
            transactionRecycler.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            transactionRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onApiFailure(String msg) {
        // The msg text is not displayed; the error view's retry button leads to retryApi.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String internetFailError) {
        noInternet.setVisibility(View.VISIBLE);
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * Restarts from page 1 once the offline view is hidden; the list is cleared and the adapter
     * notified before the request so old rows disappear at once.
     */
    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        transactions.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.onGetTransactionsList(TransactionActivity.this, "", "",
                "", String.valueOf(1), "10");
    }

    /**
     * Same restart as retryInternet, but for the API error view.
     */
    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        transactions.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.onGetTransactionsList(TransactionActivity.this, "", "",
                "", String.valueOf(1), "10");

    }
}
