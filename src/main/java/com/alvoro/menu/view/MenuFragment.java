/*
 * Menu tab that shows a vertical list of entries whose contents depend on the logged_in
 * preference. onCreateView applies the saved language and the theme, inflates the layout and binds
 * the views. onViewCreated then builds the list and the header, and onResume refreshes the header
 * for logged-in users. The fragment also drives the shared toolbar from MainActivity: it hides it
 * while resumed and shows it again on stop. The IHomeView callbacks are implemented with empty
 * bodies.
 */
package com.alvoro.menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.HomePresenter;
import com.alvoro.home.presenter.HomeVideosAdapter;
import com.alvoro.home.view.IHomeView;
import com.alvoro.menu.presenter.MenuListingAdapter;
import com.alvoro.model.MenuData;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

public class MenuFragment extends Fragment implements IHomeView
{
    /**
     * Instance Declaration
     **/
    public List<MenuData> menuItems;
    public MenuData menuData;

    @BindView(R.id.menu_recycler)
    public RecyclerView menuRecycler;

    @BindView(R.id.profile_picture)
    public ImageView profilePic;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.profile_edit)
    public RelativeLayout profileEdit;

    /**
     * Set in onViewCreated from the logged_in preference and false until then. onResume reads it,
     * and so does the profile-header click handler in the binding class.
     */
    public boolean isLogged;
    public String language;
    /**
     * Subscription status read from preferences for logged-in users only; it is 0 when the
     * preference is absent.
     */
    public int isSubscribed;
    public HomePresenter homePresenter;

    /**
     * Instance Declaration
     **/
    public HomeVideosAdapter homeVideosAdapter;

    /**
     * method to load locale
     **/
    private void loadLocale() {
        // Falls back to "en" when no language has been saved.
        language = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onApiFailure(String message, Response<UserResponse> response)
    {
    }

    @Override
    public void onSpecialCategorySuccess(boolean errorFlag, UserResponse response) {

    }

    @Override
    public void onSuccessLoadBanner(boolean errorFlag, UserResponse response) {

    }

    @Override
    public void onSuccessLoadWebSeries(boolean errorFlag, UserResponse response) {

    }

    @Override
    public void onFavouriteSuccess(String success, boolean errorFlag, int position) {

    }

    @Override
    public void onFollowSuccess(String response,int position) {

    }

    @Override
    public void onUnFollowSuccess(String response,int position) {

    }

    @Override
    public void onInternetFailure(String message) {
    }

    @Override
    public void onSendToModel(boolean errorFlag, UserResponse response) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        loadLocale();
        // The locale is applied before inflating so the layout's strings resolve in the chosen
        // language. requireNonNull throws if the fragment has no activity.
        Utils.changeLocale(language, getContext().getApplicationContext(), Objects.requireNonNull(getActivity()));
        //Set the theme from preferences
        LayoutInflater inflaterContext = inflater.cloneInContext(Utils.isDarkThemeEnabled() ? new ContextThemeWrapper(getActivity(),R.style.AppThemeDark) : new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // Uses the cloned inflater so the layout takes the themed context chosen above.
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflaterContext.inflate(R.layout.fragment_menu, container, false);
        //Calling bind view to create instance
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible();

        // For logged-in users, picture and name are read again on every resume, so values saved
        // while another screen was open show up on return.
        if (isLogged) {
            String profile = AppController.getStringPreference("profile_picture", "");
            Utils.profileUpdate(getActivity(), profile, profilePic);
            name.setText(AppController.getStringPreference("name", ""));
        }
        // onViewCreated shows the toolbar, but onResume runs after it, so the toolbar ends up
        // hidden while the menu is in front. onStop makes it visible again.
        MainActivity.Companion.showToolbar().setVisibility(View.GONE);

    }

    @Override
    public void onStop() {
        super.onStop();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        //Variable declaration
        menuItems = new ArrayList<>();
        // Icons and labels are parallel arrays: entry i of an icon array pairs with entry i of the
        // matching label array. Both must keep the same order and length.
        int[] iconsUnLogged =
                {
                        R.drawable.sign_in,
                        R.drawable.pricing,
                        R.drawable.settings,
                        R.drawable.contact
                };

        String[] strIdsUnLogged =
                {
                        getString(R.string.sign_in),
                        getString(R.string.pricing_text),
                        getContext().getString(R.string.settings),
                        getString(R.string.contact_us)
                };

        int[] icons =
                {
                        R.drawable.ic_favourite,
                        R.drawable.ic_playlist,
                        R.drawable.ic_watch_history,
                        R.drawable.ic_settings,
                        R.drawable.transactions,
                        R.drawable.notification_toolbar,
                        R.drawable.ic_subscriptions,
                        R.drawable.contact
                };

        String[] strIds =
                {
                        getContext().getString(R.string.my_favourite),
                        getContext().getString(R.string.my_playlist),
                        getContext().getString(R.string.history),
                        getContext().getString(R.string.settings),
                        getContext().getString(R.string.my_transactions),
                        getContext().getString(R.string.notification_text),
                        getContext().getString(R.string.subscription_text_menu),
                        getString(R.string.contact_us)
                };



        //Init LayoutManager
        LinearLayoutManager layoutManager;
        RecyclerView.Adapter adapter;

        //noinspection ConstantConditions,ConstantConditions
        if (isLogged = AppController.getBooleanPreference("logged_in", false)) {
            // The bound 8 must equal the length of icons and strIds. Adding an entry without
            // raising the bound drops that entry, and shrinking an array below 8 throws
            // ArrayIndexOutOfBoundsException.
            for (int i=0;i<8; i++)
            {
                menuData = new MenuData(strIds[i], icons[i]);
                menuItems.add(menuData);
            }

            isSubscribed = AppController.getIntegerPreferences("is_subscribed", 0);

            String profile = AppController.getStringPreference("profile_picture", "");
            AppController.getStringPreference(getActivity().getString(R.string.subscribed_plan), "");

            Utils.profileUpdate(getActivity(), profile, profilePic);
            name.setText(AppController.getStringPreference("name", ""));

            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            adapter = new MenuListingAdapter(getActivity(), menuItems);

        }
        else
        {

            // Same rule for the guest arrays: the bound 4 must match both of their lengths.
            for (int i=0;i<4; i++)
            {
                menuData = new MenuData(strIdsUnLogged[i], iconsUnLogged[i]);
                menuItems.add(menuData);
            }

            // Guests see no picture and a welcome text in place of a user name.
            profilePic.setVisibility(View.GONE);
            name.setText(R.string.welcome_vplayed);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            adapter = new MenuListingAdapter(getActivity(), menuItems);

        }


        // Both branches produce a vertical manager and a MenuListingAdapter over menuItems; only
        // the entries differ.
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setAdapter(adapter);


    }
}
