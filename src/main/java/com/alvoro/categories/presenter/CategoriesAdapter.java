/*
 * Shows each HomeCategory title in a category_item row and decides where a tap leads. Routing
 * compares the tapped title with four fixed resource strings resolved in the stored app language.
 * The fragment builds its fixed entries from the same strings, so they match whatever the device
 * locale is. Every other category opens either the web-series destination or the category-videos
 * destination, with its id, slug and title in a Bundle.
 */
package com.alvoro.categories.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.livevideos.view.EventsActivity;
import com.alvoro.livevideos.view.LiveVideosFragment;
import com.alvoro.model.HomeCategory;
import com.alvoro.radio.view.RadioActivity;

import java.util.List;
import java.util.Locale;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
    /**
     * Held by reference from the caller. Changes the fragment makes to its list appear here once
     * the adapter is notified.
     */
    public List<HomeCategory> categories;
    public Context context;
    public Activity activity;
    /**
     * Stays empty until the first tap fills it through reloadLocale.
     */
    public String language = "";

    public CategoriesAdapter(Context context, Activity activity, List<HomeCategory> categories) {
        this.context = context;
        this.activity = activity;
        this.categories = categories;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private void loadLocale() {
        // Falls back to "en" when no language preference has been stored.
        language = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        holder.setData(categories.get(position));
        // A new listener is set on every bind, so a recycled row always routes using the position
        // of its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereading the preference on each tap means a language change made after binding
                // is still honoured.
                reloadLocale(CategoriesAdapter.this);
                // A copy of the current configuration with only the locale swapped.
                // createConfigurationContext then returns resources in that language without
                // altering the app's own configuration.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.locale = new Locale(language);
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                Resources resources = context.createConfigurationContext(configuration).getResources();

                // All fixed entries are matched against the stored-language resources.
                if (categories.get(position).getTitle().equalsIgnoreCase(resources.getString(R.string.is_cat_kids))) {
                    Navigation.findNavController(v).navigate(R.id.action_kids);
                } else if (categories.get(position).getTitle().equalsIgnoreCase(resources.getString(R.string.is_cat_radio))) {
                    Intent i = new Intent(context, RadioActivity.class);
                    context.startActivity(i);
                }else if (categories.get(position).getTitle().equalsIgnoreCase(resources.getString(R.string.is_cat_live))) {
                    Intent i = new Intent( context, LiveVideosFragment.class);
                    context.startActivity(i);
                }else if (categories.get(position).getTitle().equalsIgnoreCase(resources.getString(R.string.is_cat_events))) {
                    Intent i = new Intent(context, EventsActivity.class);
                    context.startActivity(i);
                } else {
                    // A flag of exactly 1 chooses the web-series screen. Any other value goes to
                    // category videos, which also receives the flag as a string.
                    if (categories.get(position).getIsWebSeries() == 1) {
                        Bundle instant = new Bundle();
                        // The numeric id travels under the key "type" as text. For example, id 12
                        // becomes "12".
                        instant.putString("type", String.valueOf(categories.get(position).getId()));
                        instant.putString("slug", String.valueOf(categories.get(position).getSlug()));
                        instant.putString("title", categories.get(position).getTitle());
                        Navigation.findNavController(v).navigate(R.id.action_webseries, instant);
                    } else {
                        Bundle instant = new Bundle();
                        instant.putString("type", String.valueOf(categories.get(position).getId()));
                        instant.putString("title", categories.get(position).getTitle());
                        instant.putString("slug", String.valueOf(categories.get(position).getSlug()));
                        instant.putString("isWebSeries", String.valueOf(categories.get(position).getIsWebSeries()));
                        Navigation.findNavController(v).navigate(R.id.action_category_videos, instant);
                    }
                }
            }
        });
    }

    /**
     * A static entry point that simply runs loadLocale on the given adapter.
     */
    public static void reloadLocale(CategoriesAdapter catAdapter) {
        catAdapter.loadLocale();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(v);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so each rebind of a recycled row reuses
            // it.
            categoryText = itemView.findViewById(R.id.category_text);
        }

        public void setData(HomeCategory categoryDetailsData) {
            categoryText.setText(categoryDetailsData.getTitle());
        }
    }
}
