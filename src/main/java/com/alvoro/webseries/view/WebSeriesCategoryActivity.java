/*
 * Shows a web-series category as a banner image above a vertical list of rows, where each row
 * holds its own paged list of videos. onViewCreated requests the banner and page 1 of the main
 * sections, type "1". The "1" callback rebuilds the rows, installs a new adapter and requests the
 * genre sections, type "2". The "2" callback appends genre rows after the main ones and decides
 * whether the empty view shows. A row asks for more pages through onLoadMore, and the result is
 * handed back to the row adapter remembered there. subCategoryVideoList and subCategoryInfos grow
 * in step, one entry each for every non-empty section.
 */
package com.alvoro.webseries.view;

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
import com.alvoro.model.RadioResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.WebSeriesCategoryDetail;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subcategory.model.SubCategoryInfo;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;
import com.alvoro.subcategory.view.ISubCategoryView;
import com.alvoro.webseries.presenter.WebSeriesDetailPresenter;
import com.alvoro.webseries.presenter.WebSeriesSubCategoryAdapter;
import com.alvoro.webseries.presenter.WebSeriesSubCategoryVideoAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WebSeriesCategoryActivity extends Fragment implements IWebseriesDetailView,
    WebSeriesSubCategoryVideoAdapter.LoadMoreListener, ISubCategoryView {
  /**
   * This is static, so every instance shares it, and the fragment created most recently overwrites
   * it in onCreate.
   */
  public static String categoryTitle;
  /**
   * These hold video counts, not row counts. Their sum decides in the genre callback whether the
   * empty view is shown.
   */
  public int mainDataSize = 0, subCategoryVideoSize = 0, genreVideoSize = 0;
  /**
   * These two lists are parallel: index i of each describes the same row, so they must always be
   * appended together.
   */
  public List<List> subCategoryVideoList = new ArrayList<>();
  public List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
  /**
   * Records which row and row adapter asked for more videos, for use by onLoadMoreCategorySuccess.
   * Only one request is tracked, so a later onLoadMore replaces an earlier one.
   */
  public int adapterPosition;
  public WebSeriesSubCategoryVideoAdapter adapter;
  public User user;
  public List<WebSeriesCategoryDetail> mainData;
  @BindView(R.id.videos_recycler) public RecyclerView categoryrv;
  public WebSeriesDetailPresenter detailPresenter;
  public WebSeriesSubCategoryAdapter subCategoryAdapter;
  public String strTitle, categoryType, slug;
  @BindView(R.id.empty_layout) public View emptyView;
  @BindView(R.id.emptytitle_bar_back) public ImageView emptyBarBack;
  @BindView(R.id.back_internet) public ImageView backInternet;
  @BindView(R.id.no_internet_view) public View noInternet;
  @BindView(R.id.error_message) public View errorMessage;
  /**
   * Filled by loadLocale from the stored preference, which defaults to "en".
   */
  public String language = "";
  @BindView(R.id.empty_message)
  public TextView emptyMessage;
  //Shimmer loader
  @BindView(R.id.shimmer) public ShimmerFrameLayout mShimmer;
  @BindView(R.id.banner_image) public ImageView categoryBannerImage;
  @BindView(R.id.banner_overlay) public ImageView bannerOverlay;
  public ISubCategoryPresenter iSubCategoryPresenter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, categoryType, strTitle and slug stay null, and the later requests and the
    // toolbar title receive null.
    Bundle bundleFragment = getArguments();
    if (bundleFragment != null) {
      categoryType = bundleFragment.getString("type");
      strTitle = categoryTitle = bundleFragment.getString("title");
      slug = bundleFragment.getString("slug");
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The locale is applied before inflating, so the strings in the layout come out in the chosen
    // language.
    loadLocale();
    Utils.changeLocale(language, getActivity(), getActivity());
    View view = inflater.inflate(R.layout.activity_main_category, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The toolbar belongs to the host, which these MainActivity companion calls reach, so the
    // fragment expects to be shown inside MainActivity.
    MainActivity.Companion.gettoolbartext().setText(strTitle);
    MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
    categoryrv.setHasFixedSize(true);
    categoryrv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mShimmer.startShimmer();
    detailPresenter = new WebSeriesDetailPresenter(this);
    iSubCategoryPresenter = new SubcategoryPresenter(this);
    iSubCategoryPresenter.getBannerImage(getActivity(), slug);
    // Requests page 1 with type "1" (main sections). The genre request only happens once this
    // result arrives.
    detailPresenter.onGetWebSeriesCategorySection(getActivity(), categoryType, 1, "1");
  }

  @Override public void onLoadMore(String type, int page, int adapterPosition, int lastPage,
      String videoType, String genreVideoId, WebSeriesSubCategoryVideoAdapter adapter) {
    this.adapterPosition = adapterPosition;
    this.adapter = adapter;
    // Nothing is requested past the last page. For example, page 3 with lastPage 2 does nothing,
    // while page 2 with lastPage 2 still loads.
    if (page <= lastPage) {
      // Genre rows page with type "2" plus their genre id. Main rows use "1" and an empty id.
      if (type.equals(getString(R.string.gener_text))) {
        detailPresenter.onLoadMoreWebSeriesCategorySection(getActivity(), categoryType, page,
            "2", genreVideoId);
      } else {
        detailPresenter.onLoadMoreWebSeriesCategorySection(getActivity(), categoryType, page,
            "1", "");
      }
    }
  }

  @Override public void onApiResult(boolean result, Response<UserResponse> response, String code) {

  }

  @Override public void onApiResultAllRadio(boolean result, Response<RadioResponse> response) {

  }

  @Override public void onWebSeriesCategorySuccess(Response<UserResponse> response,
      String videoType) {
    mShimmer.stopShimmer();
    mShimmer.setVisibility(View.GONE);
    // The response body is read without a check, so a success callback with an empty body would
    // throw here.
    user = response.body().getUserDetails();
    if (videoType == "1") {
      // A main-section result starts over: both row lists and the main and genre counters are
      // reset before the rows are rebuilt.
      subCategoryVideoList.clear();
      subCategoryInfos.clear();
      mainDataSize = 0;
      genreVideoSize = 0;
      mainData = user.getWebSeriesCategoryResponse();
      // The genre request is sent before the main rows are added, but its rows are appended by the
      // other branch onto the lists built here.
      detailPresenter.onGetWebSeriesCategorySection(getActivity(), categoryType, 1, "2");
      addMainCategoryVideos();
      // A fresh adapter is built for every main result. The genre branch below relies on this
      // adapter already being set.
      subCategoryAdapter =
          new WebSeriesSubCategoryAdapter(getActivity(), this, subCategoryVideoList, 1);
      subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
      categoryrv.setAdapter(subCategoryAdapter);
    } else {
      addGenreCategoryVideos();
      subCategoryAdapter.setSubCategoryInfos(subCategoryInfos);
      // For example, main sections with 0 videos and genres with 0 videos give a sum of 0, so the
      // empty view shows. Any video at all hides it.
      if ((mainDataSize + subCategoryVideoSize + genreVideoSize) == 0) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
      // A full refresh is used because the genre rows were appended to lists the adapter already
      // holds.
      subCategoryAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onWebSeriesDetailSuccess(Response<UserResponse> response) {

  }

  @Override public void onLoadMoreCategorySuccess(Response<UserResponse> response, String videoType) {
    // Main load-more takes the first entry of the category response list as the new page. Genre
    // load-more takes the series list.
    if ((videoType == "1")) {
      subCategoryAdapter.setLoadMoreData(
          response.body().getUserDetails().getWebSeriesCategoryResponse().get(0), adapterPosition,
          adapter);
    } else {
      subCategoryAdapter.setLoadMoreData(
          response.body().getUserDetails().getMoreWebSeries().getSeriesList(), adapterPosition,
          adapter);
    }
  }

  @Override public void onApiFailure(String message) {
    // This overlay stays visible until retryApi hides it.
    errorMessage.setVisibility(View.VISIBLE);
  }

  @Override public void onInternetFailure(String message) {
    noInternet.setVisibility(View.VISIBLE);
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onApiLoadMoreSuccess(boolean result, Response<UserResponse> response)
      throws IOException {

  }

  private void addMainCategoryVideos() {
    for (int i = 0; i < mainData.size(); i++) {
      // Empty sections still add to the count, but they add 0. For example, sections holding 3
      // videos, 0 videos and null give mainDataSize 3 and a single row.
      mainDataSize = mainDataSize
          + (mainData.get(i).getData() != null ? mainData.get(i).getData().size() : 0);
      if (mainData.get(i).getData() != null && !mainData.get(i).getData().isEmpty()) {
        subCategoryVideoList.add(mainData.get(i).getData());
        subCategoryInfos.add(
            new SubCategoryInfo(mainData.get(i).getTotal(), mainData.get(i).getCurrentPage() + 1,
                mainData.get(i).getLastPage(), getString(R.string.main_text), "", categoryType,
                mainData.get(i).getCategoryName()));
      }
    }
    subCategoryVideoList.size();
    subCategoryInfos.size();
  }

  private void addGenreCategoryVideos() {
    for (int i = 0; i < user.getGenreWebSeries().size(); i++) {
      genreVideoSize = genreVideoSize
          + (user.getGenreWebSeries().get(i).getSeriesList().getData() != null
          ? user.getGenreWebSeries().get(i).getSeriesList().getData().size() : 0);
      if (user.getGenreWebSeries().get(i).getSeriesList().getData() != null
          && !user.getGenreWebSeries().get(i).getSeriesList().getData().isEmpty()) {
        // The genre id is kept as a string, so onLoadMore can send it back with type "2" for this
        // row.
        subCategoryInfos.add(new SubCategoryInfo(
            user.getGenreWebSeries().get(i).getSeriesList().getTotal(),
            user.getGenreWebSeries().get(i).getSeriesList().getCurrentPage() + 1,
            user.getGenreWebSeries().get(i).getSeriesList().getLastPage(),
            getString(R.string.genre_text), String.valueOf(user.getGenreWebSeries().get(i).getId()),
            categoryType, user.getGenreWebSeries().get(i).getName()));
        subCategoryVideoList.add(user.getGenreWebSeries().get(i).getSeriesList().getData());
      }
    }
  }

  @Override public void onSeasonListSuccess(Response<UserResponse> response) {

  }

  @Override public void onLoadBanner(boolean result, Response<UserResponse> response) {
    RelativeLayout.LayoutParams bannerImageLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    boolean istablet = getContext().getResources().getBoolean(R.bool.isTablet);
    // The banner height is a fraction passed to getViewpagerHeight: 0.35 on tablets and 0.5 on
    // phones. The same params object sizes both the image and the overlay, so the overlay covers
    // the image exactly.
    bannerImageLayoutParams.height =
        Utils.getViewpagerHeight(getActivity(), istablet ? 0.35 : 0.5);
    categoryBannerImage.setLayoutParams(bannerImageLayoutParams);
    bannerOverlay.setLayoutParams(bannerImageLayoutParams);
    User user = response.body().getUserDetails();
    String imageUrl;
    // Tablets use the category image URL and phones use the mobile one. A null or empty URL hides
    // both the image and the overlay, so no blank banner space is left.
    if (istablet) {
      imageUrl = user.getCategoryImageUrl();
      if (imageUrl != null && !imageUrl.isEmpty()) {
        categoryBannerImage.setVisibility(View.VISIBLE);
        bannerOverlay.setVisibility(View.VISIBLE);
        Utils.glideLoadPosterImage(getActivity(), imageUrl, categoryBannerImage);
      } else {
        categoryBannerImage.setVisibility(View.GONE);
        bannerOverlay.setVisibility(View.GONE);
      }
    } else {
      imageUrl = user.getMobileCategoryImageUrl();
      if (imageUrl != null && !imageUrl.isEmpty()) {
        categoryBannerImage.setVisibility(View.VISIBLE);
        bannerOverlay.setVisibility(View.VISIBLE);
        Utils.glideLoadPosterImage(getActivity(), imageUrl, categoryBannerImage);
      } else {
        categoryBannerImage.setVisibility(View.GONE);
        bannerOverlay.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Hides the error overlay and restarts at page 1 of the main sections, which again triggers the
   * genre request. The banner is not requested again.
   */
  @OnClick(R.id.button_retry) public void retryApi() {
    errorMessage.setVisibility(View.GONE);
    detailPresenter.onGetWebSeriesCategorySection(getActivity(), categoryType, 1, "1");
  }

  @OnClick(R.id.retry_button) public void retryInternet() {
    noInternet.setVisibility(View.GONE);
    detailPresenter.onGetWebSeriesCategorySection(getActivity(), categoryType, 1, "1");
  }

  @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
    // The stored locale is applied again before the superclass handles the change, so a
    // configuration change does not fall back to the system language.
    loadLocale();
    Utils.changeLocale(language, getContext(), getActivity());
    super.onConfigurationChanged(newConfig);
  }

  private void loadLocale() {
    language = AppController.getStringPreference("language", "en");
  }
}
