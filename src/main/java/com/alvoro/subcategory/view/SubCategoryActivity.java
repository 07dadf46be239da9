/*
 * Shows one category's videos as a banner above a list of rows made up of main, subcategory and
 * genre groups. onCreate reads type, slug, title and isWebSeries from the arguments, and
 * onViewCreated requests the banner and page "1" of the list. The page "1" reply resets state,
 * builds the main rows, installs the adapter and chains a request for page "2". The page "2" reply
 * appends subcategory and genre rows and decides whether to show the empty view. Loading more goes
 * through onLoadMore, then the presenter, then onApiLoadMoreSuccess, with the target position and
 * row adapter kept in fields between those calls.
 */
package com.alvoro.subcategory.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.SubCategoryData;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subcategory.model.SubCategoryInfo;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.SubCategoryAdapter;
import com.alvoro.subcategory.presenter.SubCategoryVideoAdapter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SubCategoryActivity extends Fragment implements ISubCategoryView, SubCategoryVideoAdapter.LoadMoreListener {
    public ISubCategoryPresenter iSubCategoryPresenter;
    /**
     * Item totals for the three groups, reset on page "1"; their sum decides whether the empty
     * view shows after page "2".
     */
    public int mainDataSize = 0, subCategoryVideoSize = 0, genreVideoSize = 0;
    public User user;
    /**
     * The main groups from the page "1" reply, read by addMainCategoryVideos through getMainData.
     */
    public List<SubCategoryData> mainData;
    public Context context;
    public String languageCode = "";
    @BindView(R.id.videos_recycler)
    public RecyclerView categoryrv;
    @BindView(R.id.banner_image)
    public ImageView categoryBannerImage;
    @BindView(R.id.banner_overlay)
    public ImageView bannerOverlay;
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

    public String categoryType, slug, strTitle;
    public SubCategoryAdapter subCategoryAdapter;
    /**
     * Parallel to subCategoryInfos: each add appends one video list here and one SubCategoryInfo
     * there, so index i in both describes the same row.
     */
    public List<List> subCategoryVideoList = new ArrayList<>();
    public List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
    /**
     * Set by onLoadMore and read by onApiLoadMoreSuccess; a second onLoadMore before the first
     * reply arrives overwrites both.
     */
    public int adapterPosition;
    public SubCategoryVideoAdapter adapter;
    public String isWebSeries;

    /**
     * Static, shared by all instances; it takes the "title" argument when arguments exist.
     */
    public static String categoryTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.activity_main_category, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    private void loadLocale() {
        languageCode = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLocale();
        Utils.changeLocale(languageCode, getContext(), getActivity());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The stored language is applied again before the superclass handles the configuration
        // change.
        loadLocale();
        Utils.changeLocale(languageCode, getContext(), getActivity());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();

        // strTitle comes from the "title" argument and stays null when the fragment has no
        // arguments.
        MainActivity.Companion.gettoolbartext().setText(strTitle);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        categoryrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        iSubCategoryPresenter = new SubcategoryPresenter(this);
        mShimmer.startShimmer();
        // The banner and list requests are separate; their replies arrive through onLoadBanner and
        // onApiResult, in either order.
        iSubCategoryPresenter.getBannerImage(context, slug);
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            categoryType = bundle.getString("type");
            slug = bundle.getString("slug");
            strTitle = bundle.getString("title");
            isWebSeries = bundle.getString("isWebSeries");
            categoryTitle = strTitle;
        }
    }

    @Override
    public void onApiResult(boolean login, Response<UserResponse> response, String page) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        user = response.body().getUserDetails();
        // Page "1" resets the rows and counters and installs a new adapter; any other page value
        // appends to the existing adapter.
        if (page == "1") {
            subCategoryVideoList.clear();
            subCategoryInfos.clear();
            mainDataSize = 0;
            subCategoryVideoSize = 0;
            genreVideoSize = 0;
            mainData = user.getCategoryMainDataList();
            // Page "2" is requested before the adapter is built; the else branch depends on
            // subCategoryAdapter having been set here before that reply arrives.
            iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "2");
            addMainCategoryVideos();
            subCategoryAdapter = new SubCategoryAdapter(getActivity(), this, subCategoryVideoList, user.getIsWebSeries());
            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
            categoryrv.setAdapter(subCategoryAdapter);
        } else {
            addSubCategoryVideos();
            addGenreCategoryVideos();
            subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
            // Counts items, not rows: with main 0, subcategory 3 and genre 0 the sum is 3, so the
            // empty view is hidden.
            if (mainDataSize + subCategoryVideoSize + genreVideoSize == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            subCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiResultAllRadio(boolean login, Response<RadioResponse> response) {

    }

    private void addMainCategoryVideos() {
        for (int i = 0; i < getMainData().size(); i++) {
            // A group whose data is null adds 0 to the count, and a group whose data is null or
            // empty adds no row.
            mainDataSize = mainDataSize + (getMainData().get(i).getVideoList().getData() == null ? 0 : getMainData().get(i).getVideoList().getData().size());
            if (getMainData().get(i).getVideoList().getData() != null && !getMainData().get(i).getVideoList().getData().isEmpty()) {
                subCategoryVideoList.add(getMainData().get(i).getVideoList().getData());
                // Arguments are total, next page (current page plus one, so 1 becomes 2), last
                // page, the main_text label, the category id as text, the group's own category
                // type, and its title.
                SubCategoryInfo mainCategory = new SubCategoryInfo
                        (getMainData().get(i).getVideoList().getTotal(), getMainData().get(i).getVideoList().getCurrentPage() + 1,
                                getMainData().get(i).getVideoList().getLastPage(), getString(R.string.main_text), String.valueOf(getMainData().get(i).getCategoryId()), getMainData().get(i).getCategoryType(), getMainData().get(i).getTitle());
                subCategoryInfos.add(mainCategory);
            }
        }
    }

    private void addSubCategoryVideos() {
        // user was replaced by the page "2" reply in onApiResult, so these groups come from that
        // reply.
        for (int i = 0; i < getUser().getSubCategoryVideos().size(); i++) {
            subCategoryVideoSize = subCategoryVideoSize + (getUser().getSubCategoryVideos().get(i).getVideoList().getData() == null ? 0 : getUser().getSubCategoryVideos().get(i).getVideoList().getData().size());
            if (getUser().getSubCategoryVideos().get(i).getVideoList().getData() != null && !getUser().getSubCategoryVideos().get(i).getVideoList().getData().isEmpty()) {
                SubCategoryInfo subCategorySubCategory = new SubCategoryInfo
                        (getUser().getSubCategoryVideos().get(i).getVideoList().getTotal(), getUser().getSubCategoryVideos().get(i).getVideoList().getCurrentPage() + 1,
                                getUser().getSubCategoryVideos().get(i).getVideoList().getLastPage(), getString(R.string.category_text), String.valueOf(getUser().getSubCategoryVideos().get(i).getCategoryId()), "category", getUser().getSubCategoryVideos().get(i).getTitle());
                subCategoryInfos.add(subCategorySubCategory);
                // The info is appended before the list here, unlike the main rows, but each row
                // still appends to both lists once, so their indexes stay aligned.
                subCategoryVideoList.add(getUser().getSubCategoryVideos().get(i).getVideoList().getData());
            }
        }
    }

    private void addGenreCategoryVideos() {
        for (int i = 0; i < getUser().getGenreVideos().size(); i++) {
            genreVideoSize = genreVideoSize + (getUser().getGenreVideos().get(i).getVideoList().getData() == null ? 0 : getUser().getGenreVideos().get(i).getVideoList().getData().size());
            if (getUser().getGenreVideos().get(i).getVideoList().getData() != null && !getUser().getGenreVideos().get(i).getVideoList().getData().isEmpty()) {
                SubCategoryInfo subCategoryGenre = new SubCategoryInfo
                        (getUser().getGenreVideos().get(i).getVideoList().getTotal(), getUser().getGenreVideos().get(i).getVideoList().getCurrentPage() + 1,
                                getUser().getGenreVideos().get(i).getVideoList().getLastPage(), getString(R.string.genre_text), String.valueOf(getUser().getGenreVideos().get(i).getCategoryId()), categoryType, getUser().getGenreVideos().get(i).getGenreName());
                subCategoryInfos.add(subCategoryGenre);
                subCategoryVideoList.add(getUser().getGenreVideos().get(i).getVideoList().getData());
            }
        }

    }

    @Override
    public void onLoadBanner(boolean login, Response<UserResponse> response) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String posterImage;
        // Tablets use an offset of 0.35 and phones 0.5, and getViewpagerHeight turns that offset
        // into the banner height.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        double offset = 0.5;
        if (isTablet)
            offset = 0.35;
        layoutParams.height = Utils.getViewpagerHeight(getActivity(), offset);
        categoryBannerImage.setLayoutParams(layoutParams);
        // The banner and its overlay share one params object, so the overlay always matches the
        // banner's size.
        bannerOverlay.setLayoutParams(layoutParams);

        User user = response.body().getUserDetails();
        // Tablets read getCategoryImageUrl and phones getMobileCategoryImageUrl; a null or empty
        // URL hides both the banner and the overlay.
        if (isTablet) {
            posterImage = user.getCategoryImageUrl();
            if (posterImage == null || posterImage.isEmpty()) {
                bannerOverlay.setVisibility(View.GONE);
                categoryBannerImage.setVisibility(View.GONE);
            } else {
                categoryBannerImage.setVisibility(View.VISIBLE);
                bannerOverlay.setVisibility(View.VISIBLE);
                Utils.glideLoadPosterImage(context, posterImage, categoryBannerImage);
            }
        } else {
            posterImage = user.getMobileCategoryImageUrl();
            if (posterImage == null || posterImage.isEmpty()) {
                bannerOverlay.setVisibility(View.GONE);
                categoryBannerImage.setVisibility(View.GONE);
            } else {
                categoryBannerImage.setVisibility(View.VISIBLE);
                bannerOverlay.setVisibility(View.VISIBLE);
                Utils.glideLoadPosterImage(context, posterImage, categoryBannerImage);
            }
        }
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // A retry restarts from page "1", which clears the rows and chains page "2" again; the
        // banner is not requested again.
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        iSubCategoryPresenter.getSubCategoryList(context, categoryType, isWebSeries, "1");
    }

    @Override
    public void onApiFailure(String message) {
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    public List<SubCategoryData> getMainData() {
        return mainData;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void onLoadMore(String type, int pageNo, int update, int foldeId, String mainPos, String subPos, SubCategoryVideoAdapter catAdapter) {
        adapterPosition = update;
        adapter = catAdapter;
        // Loads only while pageNo is at most foldeId: pageNo 3 with foldeId 3 sends a request, and
        // pageNo 4 sends nothing.
        if (pageNo <= foldeId) {
            // For the gener_text type the presenter gets type, mainPos and subPos; for every other
            // type it gets mainPos, subPos and an empty string in those same three positions.
            if (type.equals(getString(R.string.gener_text))) {
                iSubCategoryPresenter.getVideosLoadMore(context, type, mainPos, subPos, pageNo, isWebSeries);
            } else {
                iSubCategoryPresenter.getVideosLoadMore(context, mainPos, subPos, "", pageNo, isWebSeries);
            }
        }

    }

    @Override
    public void onApiLoadMoreSuccess(boolean login, Response<UserResponse> response) throws IOException {
        // The new page is the video list under getCategoryMoreVideos, and it goes to the adapter
        // with the position and row adapter stored by the last onLoadMore.
        HomePageResponse homeCategoryVideo = response.body().getUserDetails().getCategoryMoreVideos().getVideoList();
        subCategoryAdapter.setLoadMoreData(homeCategoryVideo, adapterPosition, adapter);
    }
}
