/*
 * Binds each MenuData to a row inflated from menu_list_item, setting its icon and title, and gives
 * the row a click listener that routes by title. open() compares the title with the activity's
 * strings. Four branches start activities: sign-in, subscription for either the pricing or the
 * subscription text, contact and transactions. Five others navigate with the NavController found
 * from the clicked view. The adapter reads menuItems live, so the list it was given decides the
 * rows.
 */
package com.alvoro.menu.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.aboutus.ContactUsActivity;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.MenuData;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.transactions.view.TransactionActivity;

import java.util.List;

/**
 * <h>MenuListingAdapter Class</h>
 *
 * <p>Rows of the menu, an icon and a title each; a tap opens the entry's screen, a fragment of the
 * menu's navigation graph or an activity.</p>
 */
public class MenuListingAdapter extends RecyclerView.Adapter<MenuListingAdapter.MenuViewHolder> {
    /**
     * Used both to inflate rows and to resolve the strings that open() compares titles against.
     */
    public FragmentActivity activity;
    public List<MenuData> menuItems;

    public MenuListingAdapter(FragmentActivity activity, List<MenuData> menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        return new MenuViewHolder(LayoutInflater.from(activity).inflate(R.layout.menu_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MenuData item = menuItems.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.title);
        // The lambda captures this position's item, so a recycled holder gets a fresh listener on
        // every bind and never opens a stale entry.
        holder.itemView.setOnClickListener(view -> open(view, item.title));
    }

    @Override
    public int getItemCount() {
        // The list is not copied; after changing it, a notify call is needed for the rows to
        // match.
        return menuItems.size();
    }

    /** The entries are told apart by their titles, the strings MenuFragment gives them. */
    public void open(View view, String title) {
        // Titles are matched with getString at click time, so they must equal the strings in the
        // current locale; a title matching no branch does nothing.
        if (title.equals(activity.getString(R.string.sign_in))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (title.equals(activity.getString(R.string.pricing_text))
                || title.equals(activity.getString(R.string.subscription_text_menu))) {
            activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        } else if (title.equals(activity.getString(R.string.contact_us))) {
            activity.startActivity(new Intent(activity, ContactUsActivity.class));
        } else if (title.equals(activity.getString(R.string.my_transactions))) {
            activity.startActivity(new Intent(activity, TransactionActivity.class));
        } else if (title.equals(activity.getString(R.string.settings))) {
            // findNavController walks up from the tapped row to the nearest NavController, so the
            // list must sit inside a NavHostFragment whose graph holds these destination ids.
            Navigation.findNavController(view).navigate(R.id.settings_fragment);
        } else if (title.equals(activity.getString(R.string.my_favourite))) {
            Navigation.findNavController(view).navigate(R.id.favourites_fragment);
        } else if (title.equals(activity.getString(R.string.my_playlist))) {
            Navigation.findNavController(view).navigate(R.id.playlist_fragment);
        } else if (title.equals(activity.getString(R.string.history))) {
            Navigation.findNavController(view).navigate(R.id.history_fragment);
        } else if (title.equals(activity.getString(R.string.notification_text))) {
            Navigation.findNavController(view).navigate(R.id.notification_fragment);
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder, not on every bind.
            icon = itemView.findViewById(R.id.menu_icon);
            title = itemView.findViewById(R.id.menu_title);
        }
    }
}
