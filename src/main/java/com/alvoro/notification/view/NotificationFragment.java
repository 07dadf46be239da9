/*
 * Shows the user's notifications in a paged RecyclerView and reacts to the presenter's callbacks
 * for list, delete, mark-read and clear-all results. onViewCreated builds the adapter over
 * dataArray, creates the presenter and requests the first page. Each onSuccess appends a page,
 * records the next page number and the last page, and toggles between the list and the empty-state
 * view. Delete and mark-read reset paging to page 1 and refetch. Clear-all instead empties the
 * list and shows the empty state without refetching.
 */
package com.alvoro.notification.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.Data;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.notification.presenter.INotificationPresenter;
import com.alvoro.notification.presenter.NotificationAdapter;
import com.alvoro.notification.presenter.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

/**
 * Fragment listing the user's notifications.
 */
public class NotificationFragment extends Fragment implements INotificationView, NotificationAdapter.LoadMoreListener, NotificationAdapter.ItemClickNotificationInterface, View.OnKeyListener {

    @BindView(R.id.notification_recycler)
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify call
     * on the adapter to show up on screen.
     */
    List<Data> dataArray;
    private NotificationAdapter notificationAdapter;

    @BindView(R.id.no_video)
    ImageView noNotification;
    @BindView(R.id.empty_txt)
    TextView emptyText;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.empty_layout)
    View emptyView;


    /**
     * Holds the next page to request, not the last page shown; it starts at 1 and is advanced from
     * each server response.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server; it stays 0 until the first response arrives.
     */
    private int lastPage;

    private INotificationPresenter notificationPresenter;
    private String language;

    /**
     * Reloads the saved language code, falling back to "en", so that changeLocale gets the current
     * choice each time it runs.
     */
    private void loadLocale()
    {
        //reading the updated language from preference and updating it in the object
        language = AppController.getStringPreference("language", "en");
    }

    /**
     * Locale is reapplied before the superclass handles the change, so the rest of the
     * configuration work sees the chosen language.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        loadLocale();
        Utils.changeLocale(language, this.getContext(), getActivity());
        super.onConfigurationChanged(newConfig);

    }


    /**
     * The locale is set before inflation so that the inflated strings use the chosen language.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadLocale();
        Utils.changeLocale(language,getContext().getApplicationContext(), Objects.requireNonNull(getActivity()));
        // The inflater is cloned with a theme wrapper so the layout picks the dark or light app
        // theme, whatever the activity's own theme is.
        LayoutInflater theInflater = inflater.cloneInContext(Utils.isDarkThemeEnabled() ? new ContextThemeWrapper(getActivity(), R.style.AppThemeDark) : new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        View rootView = theInflater.inflate(R.layout.notification_fragmentnew, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        // Setting the title of the fragment
        MainActivity.Companion.gettoolbartext().setText(R.string.notification_text);
        // show the back arrow in notification fragment
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        // A fresh list and adapter are built each time the view is created, so a recreated view
        // starts from an empty list.
        dataArray = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getActivity(), dataArray, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(notificationAdapter);

        notificationPresenter = new NotificationPresenter(this);
        // The first request uses the fixed arguments 1 and the all_text string, while later
        // requests pass 0 and null.
        notificationPresenter.getNotificationList(getActivity(), currentPage, 1, getString(R.string.all_text));
        // Focus is taken so key events reach onKey, which never consumes them.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(this);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        // Setting the title of the fragment
        MainActivity.Companion.gettoolbartext().setText(R.string.notification_text);
        // show the back arrow in notification fragment
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        loadLocale();
        Utils.changeLocale(language, this.getContext(), getActivity());

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false lets every key, including Back, fall through to the default handling.
        return false;
    }

    /*
    Loads the next page of notifications while pages remain.
     */
    @Override
    public void onLoadMore() {

        // Example: after page 2 of 3 loads, currentPage is 3 and 3 <= 3 fetches once more; after
        // page 3, currentPage is 4 and the fetches stop.
        if (currentPage <= lastPage)
            notificationPresenter.getNotificationList(getActivity(), currentPage, 0, null);
    }


    @Override
    public void onSuccess(boolean state, Response<UserResponse> response) {
        if (currentPage == 0)
            dataArray.clear();

        // Paging fields and the total count are read from the body before the state check, so they
        // are updated even when state is false.
        User userDetails = response.body().getUserDetails();
        int listCount = userDetails.getTotalValue();
        // The server's current page plus one becomes the next page to request on scroll.
        currentPage = userDetails.getCurrentPage() + 1;
        lastPage = userDetails.getLastPage();
        // Passes the server's total item count to the adapter.
        notificationAdapter.getTotalCount(listCount);
        if (state) {
            dataArray.addAll(userDetails.getData());
            // The emptiness check runs after the append, so the empty state only shows when no
            // earlier page left rows in the list.
            if (dataArray.isEmpty()) {
                noNotification.setImageResource(R.drawable.notification_empty);
                emptyMessage.setText(R.string.no_notifications_available);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                notificationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemDeleteListener(String id, int position) {
        notificationPresenter.deleteNotification(getActivity(), id);
    }
    @Override
    public void onItemReadListener(String id) {
        notificationPresenter.readNotification(getActivity(), id);
    }


    @Override
    public void onDeleteNotification(boolean state, Response<UserResponse> response) {
        if (state) {
            // After a delete, the list is emptied and refetched from page 1 so that later pages
            // are not shifted by the removed item.
            dataArray.clear();
            currentPage = 1;
            Logger.showShortMessage(getActivity(), response.body().getMessage());
            notificationPresenter.getNotificationList(getActivity(), currentPage, 0, null);
            // Notifying right after the clear removes the old rows at once, before the refetched
            // page arrives in onSuccess.
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void readNotifyResponse(boolean state, Response<UserResponse> response) {
        if (state) {
            // Same reset and refetch as after a delete, so the changed read state comes from the
            // server, without a toast.
            dataArray.clear();
            currentPage = 1;
            notificationPresenter.getNotificationList(getActivity(), currentPage, 0, null);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearAllNotification(boolean state, Response<UserResponse> response) {
        // Unlike delete and read, clear-all does not reset currentPage or refetch; it switches
        // straight to the empty-state view.
        if (state) {
            dataArray.clear();
            Logger.showShortMessage(getActivity(), response.body().getMessage());
            noNotification.setImageResource(R.drawable.notification_empty);
            emptyMessage.setText(R.string.no_notifications_available);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
        }
    }
}
