/*
 * Shows radio categories as rows in a vertical list, one row per category that has items. onCreate
 * sets the title, onCreateView applies the stored language and inflates and binds the layout, and
 * onViewCreated sets the toolbar, creates the presenter, starts the shimmer and asks for the radio
 * list. The presenter answers through onApiResult, which rebuilds four parallel lists and installs
 * a fresh RadioRecyclerAdapter; the failure callbacks show error or no-internet views whose retry
 * buttons repeat the same request. The unbinder field is non-null only while views are bound, and
 * the callbacks that check it use it to tell whether the views are still there.
 */
package com.alvoro.subcategory.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.RadioListAdapter;
import com.alvoro.subcategory.presenter.RadioRecyclerAdapter;
import com.alvoro.subcategory.presenter.SubCategoryVideoAdapter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class RadioCategoryActivity extends Fragment implements ISubCategoryView, RadioListAdapter.LoadMoreListener {
    /**
     * categoryTypes, radioCategoryVideos, homeCategoryModels and homeCategoryInfoList are filled
     * together in onApiResult, so entry i of each describes the same category row.
     */
    public ArrayList<String> categoryTypes;
    public int adapterPosition;
    public List<HomePageResponse> radioCategoryVideos;
    public ISubCategoryPresenter iSubCategoryPresenter;
    public RadioRecyclerAdapter radioAdapter;
    public User userResponse;
    public Context context;
    @BindView(R.id.videos_recycler)
    public RecyclerView categoryrv;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    public SubCategoryVideoAdapter adapter;
    /**
     * Empty only until loadLocale runs in onCreateView; after that it always holds the stored
     * language or "en".
     */
    public String languageCode = "";
    public String categoryType;
    public String strTitle, isWebSeries;
    /**
     * Static, so it is shared by every instance and by any class that reads it; onCreate sets it
     * to the radio title string only when the fragment has arguments.
     */
    public static String categoryTitle;
    /**
     * Unlike radioCategoryVideos and categoryTypes, this list and homeCategoryInfoList are cleared
     * and refilled in place on each result, so the same list objects are handed to each new
     * adapter.
     */
    public List<List> homeCategoryModels = new ArrayList<>();
    public List<HomeCategoryInfo> homeCategoryInfoList = new ArrayList<>();
    /**
     * Set in onCreateView and set back to null in onDestroyView, so the callbacks that check it
     * can detect a reply that arrives after the views are gone.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        loadLocale();
        // Runs before inflate, so any locale change the call makes is already in place when the
        // layout is read; requireNonNull throws NullPointerException if the fragment has no host
        // activity.
        Utils.changeLocale(languageCode, getActivity(), Objects.requireNonNull(getActivity()));
        view = inflater.inflate(R.layout.activity_main_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    private void loadLocale() {
        languageCode = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing it stops a second unbind, which the binding class rejects with
            // IllegalStateException, and it is the signal the callbacks check.
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a language chosen on another screen takes effect when the
        // user comes back.
        loadLocale();
        Utils.changeLocale(languageCode, getContext(), getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so the retry handlers can pass the same context to the presenter later.
        context = getActivity();

        MainActivity.Companion.gettoolbartext().setText(R.string.is_cat_radio);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        categoryrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter exists only from this point, so the retry handlers depend on onViewCreated
        // having run first.
        iSubCategoryPresenter = new SubcategoryPresenter(this);
        mShimmer.startShimmer();
        // The shimmer keeps running until onApiResult stops and hides it.
        iSubCategoryPresenter.getRadioSubcatList(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            categoryType = bundle.getString("type");
            // The title always comes from the radio string resource, whatever the arguments hold;
            // only "type" and "isWebSeries" are read from the bundle.
            strTitle = getString(R.string.is_cat_radio);
            isWebSeries = bundle.getString("isWebSeries");
            categoryTitle = strTitle;
        }
    }

    @Override
    public void onApiResult(boolean login, Response<UserResponse> response, String page) {
        // A reply that comes after onDestroyView has no views left to fill.
        if (unbinder == null) {
            return;
        }
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        userResponse = response.body().getUserDetails();

        homeCategoryModels.clear();
        homeCategoryInfoList.clear();
        // These two lists are replaced with new ones rather than cleared, so the lists held by the
        // previous adapter keep their old contents.
        radioCategoryVideos = new ArrayList<>();
        categoryTypes = new ArrayList<>();

        // radioAdapter is null on the first result; on later results the old adapter is emptied
        // and notified before it is replaced.
        if (radioAdapter != null) {
            radioAdapter.clearData();
            radioAdapter.notifyDataSetChanged();
        }
        if (userResponse.getRadioCategoryVideos() != null) {
            for (int i = 0; i < userResponse.getRadioCategoryVideos().size(); i++) {
                // Only categories with at least one item get a row, in all four lists, so the
                // adapter reads them with one index.
                if (userResponse.getRadioCategoryVideos().get(i).getData().size() >= 1) {
                    radioCategoryVideos.add(userResponse.getRadioCategoryVideos().get(i));
                    categoryTypes.add(userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                    homeCategoryModels.add(userResponse.getRadioCategoryVideos().get(i).getData());
                    // The next page to fetch is stored as current page plus one: with currentPage
                    // 1 and lastPage 3, the row records 2 as its next page and 3 as its last.
                    HomeCategoryInfo morecategoryinfo = new HomeCategoryInfo(userResponse.getRadioCategoryVideos().get(i).getTotal(), userResponse.getRadioCategoryVideos().get(i).getCurrentPage() + 1, userResponse.getRadioCategoryVideos().get(i).getLastPage(),
                            userResponse.getRadioCategoryVideos().get(i).getRadioCategoryName(), userResponse.getRadioCategoryVideos().get(i).getCategoryType());
                    homeCategoryInfoList.add(morecategoryinfo);
                }
            }
        }

        // A new adapter is built on every result, with this fragment as its listener and the four
        // parallel lists in the order the constructor expects.
        radioAdapter = new RadioRecyclerAdapter(getActivity(), radioCategoryVideos, categoryTypes, this, homeCategoryModels, homeCategoryInfoList);
        categoryrv.setAdapter(radioAdapter);
        radioAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // Retry repeats the radio rows request.
        iSubCategoryPresenter.getRadioSubcatList(context);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Same request as retryApi, after hiding the no-internet view instead of the error view.
        iSubCategoryPresenter.getRadioSubcatList(context);
    }

    @Override
    public void onApiResultAllRadio(boolean login, Response<RadioResponse> response) {

    }

    @Override
    public void onApiFailure(String message) {
        if (unbinder == null) {
            return;
        }
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(String pageNumber, int currentPage, int pos, int size, RadioListAdapter catAdapter) {

    }

    @Override
    public void onApiLoadMoreSuccess(boolean login, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onLoadBanner(boolean login, Response<UserResponse> response) {

    }
}
