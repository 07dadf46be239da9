/*
 * Shows the category list. On view creation it makes its presenter, starts a shimmer placeholder
 * and requests page 1. Each successful response appends that page's categories plus four fixed
 * entries (live, radio, kids, events) titled in the stored language, then installs a fresh adapter
 * over the accumulated list. Pull-to-refresh and both retry buttons clear the list and restart at
 * page 1. The failure callbacks hide the shimmer and reveal the error or no-internet panel. Paging
 * fields are shared between these callbacks and the scroll listener.
 */
package com.alvoro.categories.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.categories.presenter.CategoriesAdapter;
import com.alvoro.categories.presenter.CategoriesPresenter;
import com.alvoro.model.CategoryModel;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.views.CategoryScrollListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Class responsible for displaying category list
 */

public class CategoriesFragment extends Fragment implements ICategoriesView {

    /**
     * Filled by ButterKnife.bind in onCreateView, and nulled again by the binding's unbind.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView categoryRecyclerView;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.swipeCategory)
    public SwipeRefreshLayout swipeCategories;
    /**
     * currentCategories holds only the latest page. allCategories accumulates every page plus the
     * fixed entries, and it is the list the adapter shows.
     */
    public List<HomeCategory> currentCategories;
    public List<HomeCategory> allCategories;
    public CategoriesAdapter categoriesAdapter;
    public CategoriesPresenter categoriesPresenter;

    /**
     * Both values come from the server response: totalCategoryData is the reported item total and
     * lastPage is the last page number.
     */
    public int lastPage, totalCategoryData;
    public boolean isLoading = false;
    /**
     * Holds the next page to ask for: the response's current page plus one. For example, page 3
     * arriving sets it to 4.
     */
    public int currentPage;
    public String locale = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.Companion.showbackarrow().setVisibility(View.GONE);
        currentCategories = new ArrayList<>();

        allCategories = new ArrayList<>();

        categoriesPresenter = new CategoriesPresenter(this);

        // Clearing and notifying before the request removes stale rows at once. The page and total
        // are then reset so loading starts over from page 1.
        swipeCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                allCategories.clear();
                if (categoriesAdapter != null) {
                    categoriesAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                totalCategoryData = 0;
                categoriesPresenter.getCategoryDetails(getActivity(), currentPage);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(mLayoutManager);

        // The shimmer starts just before the first request, so the placeholder shows while
        // waiting.
        mShimmer.startShimmer();
        categoriesPresenter.getCategoryDetails(getActivity(), 1);

        MainActivity.Companion.gettoolbartext().setText(R.string.category_text);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked in onCreate, before any view is built.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The preference is reread first so that Utils.changeLocale receives the current stored
        // language, not an older value of locale.
        loadLocale();
        Utils.changeLocale(locale,getContext(),getActivity());
        super.onConfigurationChanged(newConfig);
    }

    private void loadLocale() {
        locale = AppController.getStringPreference("language", "en");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the inflater in a ContextThemeWrapper makes the layout inflate with the dark or
        // light app theme regardless of the activity's theme.
        if(Utils.isDarkThemeEnabled()){
            inflater= inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
        }else {
            inflater= inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        }
        View v = inflater.inflate(R.layout.activity_categories, container, false);
        // The fields must be bound here, because onViewCreated uses them straight away.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onSuccessPresenter(boolean isApiSuccess, Response<UserResponse> response) throws IOException {

        // This assumes the nested userDetails and categoryModel are present. A null here raises a
        // NullPointerException, which passes through the presenter and is logged by the model's
        // catch.
        CategoryModel categoryModel = response.body().getUserDetails().getCategoryModel();
        // Clearing the flag lets the scroll listener request the next page again.
        isLoading = false;

        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeCategories.setRefreshing(false);

        currentCategories = categoryModel.getData();
        totalCategoryData = categoryModel.getTotal();
        currentPage = categoryModel.getCurrentPage() + 1;
        lastPage = categoryModel.getLastPage();
        // Pages are appended, so the list keeps growing until refresh or retry clears it.
        allCategories.addAll(currentCategories);

        loadLocale();
        // Resources are resolved in the stored language the same way the adapter does, so these
        // titles equal the strings the adapter compares on tap.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.locale = new Locale(locale);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = getActivity().createConfigurationContext(configuration).getResources();

        // The fixed entries carry only a title, and the adapter routes them by that title alone.
        // They are appended after each page's data.
        HomeCategory live = new HomeCategory();
        live.setTitle(resources.getString(R.string.is_cat_live));
        allCategories.add(live);

        HomeCategory radio = new HomeCategory();
        radio.setTitle(resources.getString(R.string.is_cat_radio));
        allCategories.add(radio);

        HomeCategory kids = new HomeCategory();
        kids.setTitle(resources.getString(R.string.is_cat_kids));
        allCategories.add(kids);

        HomeCategory events = new HomeCategory();
        events.setTitle(resources.getString(R.string.is_cat_events));
        allCategories.add(events);

        if (allCategories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter replaces the previous one on every successful load. The activity
            // serves as both its Context and its Activity.
            categoriesAdapter = new CategoriesAdapter(getActivity(), getActivity(), allCategories);
            categoryRecyclerView.setAdapter(categoriesAdapter);
        }
    }

    /**
     * Adds a scroll listener that reports the paging and loading state of the list
     *
     * @param mLayoutManager to get the item count
     */
    private void onCategoriesScrollChange(LinearLayoutManager mLayoutManager) {
        categoryRecyclerView.addOnScrollListener(new CategoryScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request goes out, and cleared again in onSuccessPresenter when
                // the page arrives.
                isLoading = true;
                categoriesPresenter.getCategoryDetails(getActivity(), currentPage);
            }

            @Override
            public boolean isLastPage() {
                // True once the accumulated list size equals the server total, for example 20
                // items against a total of 20.
                return totalCategoryData == allCategories.size();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    @Override
    public void onApiFailure(String errorMsg) {
        // errorMsg is not displayed; only the fixed error panel becomes visible.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeCategories.setRefreshing(false);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String internetMsg) {
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeCategories.setRefreshing(false);
        // The retry button inside this panel triggers retryInternet.
        noInternet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        // The placeholder is restored, the panel hidden, the list cleared and page 1 requested.
        // The adapter is not notified here; it is replaced when the next success arrives.
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        noInternet.setVisibility(View.GONE);
        allCategories.clear();
        currentPage = 1;
        categoriesPresenter.getCategoryDetails(getActivity(), currentPage);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Same restart as retryInternet, but it hides the API error panel instead.
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        errorMessage.setVisibility(View.GONE);
        allCategories.clear();
        currentPage = 1;
        categoriesPresenter.getCategoryDetails(getActivity(), currentPage);
    }

    @Override
    public void onResume() {
        // The toolbar belongs to MainActivity, so its title and arrow visibility are reset on
        // every resume.
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.showbackarrow().setVisibility(View.GONE);
        MainActivity.Companion.gettoolbartext().setText(R.string.category_text);
        super.onResume();
    }
}
