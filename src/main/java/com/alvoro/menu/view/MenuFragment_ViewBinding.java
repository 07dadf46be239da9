/*
 * Performs the ButterKnife binding for MenuFragment. It stores the list, picture, name and
 * profile-edit views in the fragment and attaches a debounced click handler to the profile-edit
 * area. The clicked view is also kept in profileEditView, so unbind can remove the listener after
 * clearing the fragment's fields.
 */
package com.alvoro.menu.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

/**
 * View binding for menu fragment
 *
 */
public class MenuFragment_ViewBinding implements Unbinder {
    public MenuFragment target;

    /**
     * Kept separately from target.profileEdit so the listener can still be detached after unbind
     * has set the fragment's field to null.
     */
    public View profileEditView;

    @UiThread
    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.menu_recycler, "field 'menuRecycler'", RecyclerView.class);
        target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePic'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.profile_edit, "field 'profileEdit' and method 'onProfileClick'");
        target.profileEdit = Utils.castView(view, R.id.profile_edit, "field 'profileEdit'", RelativeLayout.class);
        profileEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Only logged-in users can open their account
                if (target.isLogged) {
                    // Navigates to the my-account action using the NavController found from the
                    // fragment's view.
                    Navigation.findNavController(target.getView()).navigate(R.id.action_my_account);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuRecycler = null;
        target.profilePic = null;
        target.name = null;
        target.profileEdit = null;

        profileEditView.setOnClickListener(null);
        profileEditView = null;
    }
}
