/*
 * Shows a vertical list of live videos. newInstance records the api path, and onCreateView
 * inflates the layout and binds the RecyclerView. onViewCreated then configures that list and asks
 * a MoreVideoPresenter built around this fragment to fetch from the recorded path. The response
 * comes back to onPresenterSuccess.
 */
package com.alvoro.morevideodetails.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.model.UserResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;

import java.io.IOException;

import retrofit2.Response;

public class LiveMoreVideoDetailFragment extends Fragment implements ILiveMoreVideoView {
    /**
     * Static copy of the last api passed to newInstance, shared by all instances of this fragment.
     * onViewCreated reads it only when the fragment has no arguments.
     */
    public static String type;

    public LiveMoreVideoDetailFragment() {

    }

    private static final String ARG_TYPE = "type";

    /**
     * Stores api in the fragment's arguments and in the static type field, then returns a new fragment.
     */
    public static Fragment newInstance(String api) {
        LiveMoreVideoDetailFragment liveMoreVideoDetailFragment = new LiveMoreVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, api);
        liveMoreVideoDetailFragment.setArguments(args);
        type = api;
        return liveMoreVideoDetailFragment;
    }


    @BindView(R.id.favourites_recycler)
    public RecyclerView loadMoreView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favourites, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created on each view creation and held only in this local. It uses
        // the ILiveMoreVideoView constructor, so onLiveMoreVideoApiSuccess has a non-null target.
        MoreVideoPresenter moreVideoPresenter = new MoreVideoPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        loadMoreView.setLayoutManager(linearLayoutManager);
        loadMoreView.setFocusable(false);
        loadMoreView.setHasFixedSize(true);
        loadMoreView.setNestedScrollingEnabled(false);
        Bundle args = getArguments();
        // Prefers the argument bundle, which the fragment manager keeps across recreation, over
        // the static type. The static field holds whatever the most recent newInstance call set,
        // possibly for another instance.
        moreVideoPresenter.onGetMoreLiveVideos(getActivity(), args != null ? args.getString(ARG_TYPE) : type);
    }

    @Override
    public void onPresenterSuccess(Boolean b, Response<UserResponse> response) throws IOException {
    }


}
