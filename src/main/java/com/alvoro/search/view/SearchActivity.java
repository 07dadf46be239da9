/*
 * Search screen fragment: typed text is debounced, sent through SearchPresenter, and the paged
 * replies are appended to a shared list shown in a grid. searchText marks the search in effect,
 * and any reply carrying other text is ignored, so late replies for earlier text cannot mix in.
 * Paging runs off the scroll view reaching its bottom, gated by currentPage, lastPage and
 * isLoading, which each reply updates. onCreateView must bind the views before onViewCreated
 * builds the presenter, the listeners and the adapter.
 */
package com.alvoro.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.Data;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.search.presenter.SearchAdapter;
import com.alvoro.search.presenter.SearchPresenter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class SearchActivity extends Fragment implements ISearchView,FavouriteVideo,SearchAdapter.LoadMoreListener{

    @BindView(R.id.search_recycler)
    public RecyclerView searchRecyclerView;

    @BindView(R.id.empty_layout)
    public View emptyView;

    @BindView(R.id.no_video)
    public ImageView noSearch;

    @BindView(R.id.empty_message)
    public TextView emptyMessage;

    @BindView(R.id.search_view)
    public SearchView searchView;

    @BindView(R.id.progress_loader)
    public ProgressBar loader;

    @BindView(R.id.nest_scrollview)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.empty_search_text)
    public TextView emptySearch;

    public SearchAdapter searchAdapter;
    /**
     * The list the adapter reads; it is cleared and refilled in place and never reassigned, so the
     * adapter keeps seeing it.
     */
    public List<Data> searchResult = new ArrayList<>();
    /**
     * currentPage is the next page to request; lastPage starts at 0, so no scroll paging happens
     * before the first reply sets it.
     */
    public int currentPage = 1, lastPage;
    /**
     * Latest typed text, read by the debounce runnable when it fires; searchText below holds the
     * text actually searched.
     */
    public String searchQuery = "";
    /**
     * isLoading is true when no page request is in flight; the scroll handler and a new search set
     * it false before their requests.
     */
    public boolean isLoading = true;
    /**
     * ID of the last video sent to follow or unfollow; the success callbacks read it, so a second
     * toggle before the first reply overwrites it.
     */
    public int isFavouriteVideoId;
    public String searchText;
    public SearchPresenter searchPresenter;
    public String language;

    public SearchActivity() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchPresenter = new SearchPresenter(this);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child holds the content; diff is how far its bottom sits below the
                // visible bottom edge, e.g. content bottom 2000, view height 800 and scrollY 1200
                // give 0, the end.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff == 0) {
                    // Loads only while pages remain and no page request is pending; clearing
                    // isLoading keeps later scroll events from sending the same page again until a
                    // reply sets it back.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loader.setVisibility(View.VISIBLE);
                        searchPresenter.onSearchVideoList(getActivity(),searchText, currentPage);
                    }
                }
            }
        });

        // Recolors every TextView inside the search view; the search field's text color set
        // further down replaces this one, while its hint color stays.
        changeSearchViewTextColor(searchView);
        EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        try {
            // Sets TextView's private cursor drawable field to 0 through reflection; any exception
            // is only logged, so the rest of setup still runs.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, 0);
        } catch (Exception e) {
            Logger.logError(e);
        }

        searchTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_white));
        searchView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.toolbar_color_dark));

        searchView.onActionViewExpanded();
        // The query listener is attached only further down, so clearing the text here schedules no
        // search.
        searchView.setQuery("", false);
        searchView.setQueryHint(getResources().getString(R.string.search_videos));
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        emptySearch.setVisibility(View.GONE);
        searchView.clearFocus();
        ImageView searchfragementeIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        ViewGroup linearLayoutSearchView = (ViewGroup) searchfragementeIcon.getParent();
        // Removing and re-adding moves the icon to the end of its parent layout.
        linearLayoutSearchView.removeView(searchfragementeIcon);
        linearLayoutSearchView.addView(searchfragementeIcon);
        // Hide the search icon
        searchfragementeIcon.setAdjustViewBounds(true);
        searchfragementeIcon.setMaxWidth(0);
        searchfragementeIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchfragementeIcon.setImageDrawable(null);
        // Each text change restarts the debounce; submit returns false, leaving the default
        // handling, and starts no search itself.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public final StringBuilder queryBuilder = new StringBuilder();
            public Handler mHandler = new Handler();
            // Runs on the main thread handler and reads searchQuery when it fires, so it searches
            // the latest text, not the text at posting time.
            public Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    // A screen left before the delay ran out has no view to search into.
                    if (getView() != null) onSearchResult(searchQuery);
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchChangeListener(newText, queryBuilder, false, mHandler, mRunnable);
                return false;
            }
        });

        searchResultBind();
    }

    /**
     * Walks the view tree depth first: a TextView gets hint and text color and ends that branch, a
     * ViewGroup passes the call to each child, and other views are left alone.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(getResources().getColor(R.color.tab_unselected));
                ((TextView) view).setTextColor(getResources().getColor(R.color.tab_unselected));
                return;
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    changeSearchViewTextColor(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    private void loadLocale() {
        // Reads the saved language code, falling back to "en" when none is stored.
        language = AppController.getStringPreference("language", "en");
    }

    // Debounces the query: the search runs 500 ms after the last text change
    private void searchChangeListener(String newText, StringBuilder queryBuilder, boolean skipSearch, Handler mHandler, Runnable mRunnable) {
        for (int i = 0; i < newText.length(); i++) {
            queryBuilder.append(Character.toString(newText.charAt(i)));
        }
        if (!skipSearch) {
            searchQuery = newText;
            // Removing the pending run before posting restarts the 500 ms wait, e.g. typing c, ca,
            // cat within half a second leaves one search, for cat.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    private void searchResultBind() {
        if (!searchResult.isEmpty()) {
            searchResult.clear();
        }
        // Resets to page 1 and an empty list before the adapter is created on that same list.
        currentPage = 1;
        searchAdapter = new SearchAdapter(getActivity(), searchResult, searchText, this);
        int spanCount = Utils.setSpanCount(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // Item decorations add up rather than replace, so this setup runs once per view.
        searchRecyclerView.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));
        searchRecyclerView.setLayoutManager(gridLayoutManager);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void favouriteOrUnfavouriteVideos(int isFavouriteVideoId, boolean isFollow) {
        this.isFavouriteVideoId = isFavouriteVideoId;
        if (isFollow){
            searchPresenter.followVideo(getActivity(),isFavouriteVideoId);
        }
        else {
            searchPresenter.unFollowVideo(getActivity(),isFavouriteVideoId);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        loadLocale();
        // The locale is switched before inflating, so the layout's strings resolve in the chosen
        // language.
        Utils.changeLocale(language, getContext().getApplicationContext(), Objects.requireNonNull(getActivity()));
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);
        // Fills the @BindView fields; onViewCreated, which runs after this method returns, relies
        // on them.
        ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {
        // Uses the ID saved by favouriteOrUnfavouriteVideos, since the reply carries only a
        // message.
        searchAdapter.addToFavourite(isFavouriteVideoId);
        searchAdapter.notifyDataSetChanged();
        Logger.showShortMessage(getActivity(), message);
    }

    @Override
    public void onLoadMore() {
        // Guards on the page range only, then asks for the current page of the search in effect.
        if (currentPage <= lastPage) {
            loader.setVisibility(View.VISIBLE);
            searchPresenter.onSearchVideoList(getActivity(),searchText, currentPage);
        }
    }

    @Override
    public void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response, String searchText) throws IOException {

        // Replies for any text but the search in effect are dropped, e.g. a late page for "ca"
        // after "cat" was searched; case is ignored in the comparison.
        if (searchText.equalsIgnoreCase(this.searchText)) {
            loader.setVisibility(View.GONE);
            // A failed request lets paging ask again and tells the user.
            if (!aBoolean) {
                isLoading = true;
                Logger.showShortMessage(getActivity(), getString(R.string.check_internet));
                return;
            }
            // Reached only with true, which the model sends only for a reply with a body.
            User data=response.body().getUserDetails();
           int totalValue =data.getTotalValue();
            // The next request asks for the page after the one reported, e.g. current 2 and last 3
            // leave currentPage 3; after page 3, currentPage 4 exceeds lastPage and paging stops.
            currentPage = data.getCurrentPage() + 1;
            lastPage = data.getLastPage();
            searchAdapter.getTotalCount(totalValue);
            searchResult.addAll(data.getData());
            // Reopens paging now that the reply is in.
            isLoading = true;
            emptySearch.setVisibility(View.GONE);

            // An empty list after adding means the search had no matches: the empty view shows and
            // paging resets to page 1.
            if (searchResult.isEmpty()) {
                noSearch.setImageResource(R.drawable.no_record_found);
                emptyMessage.setText(getString(R.string.no_search_videos));
                searchAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                currentPage = 1;
            } else {
                // When the search in effect is empty, rows are cleared again and paging resets, so
                // nothing is shown.
                if (this.searchText.length() < 1) {
                    searchResult.clear();
                    currentPage = 1;
                } else {
                    emptyView.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                }
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onSearchResult(String searchText) {
        // Blank or whitespace-only text clears the screen instead of searching.
        if (!searchText.trim().isEmpty()) {
            this.searchText = searchText;
            searchResult.clear();
            if (Utils.checkNetworkAndShowDialog(getContext())) {

                searchResult.clear();
                currentPage = 1;
                // Blocks scroll paging until this first page replies.
                isLoading = false;
                searchPresenter.onSearchVideoList(getActivity(),searchText, currentPage);
                searchAdapter.setSearchText(searchText);
                // The list was emptied above, so the grid shows no rows until the reply arrives.
                searchAdapter.notifyDataSetChanged();
            } else {
                // The emptied list is told to the adapter, so no row keeps a position that is gone.
                searchAdapter.notifyDataSetChanged();
                Logger.showShortMessage(getActivity(), getString(R.string.check_internet));
            }
        } else {
            // Kept too, so a reply still on its way for the text before is dropped.
            this.searchText = searchText;
            searchResult.clear();

            if (null != searchAdapter) {
                searchAdapter.notifyDataSetChanged();
            }
            if (null != searchRecyclerView && emptyView != null) {
                searchRecyclerView.setVisibility(View.GONE);
                emptySearch.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {
        // Same saved-ID use as the follow reply, removing instead of adding.
        searchAdapter.removeFromFavourite(isFavouriteVideoId);
        searchAdapter.notifyDataSetChanged();
        Logger.showShortMessage(getActivity(), message);
    }
}
