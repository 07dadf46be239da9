/*
 * Shows a grid of artists with a close control. newInstanceValue stores the artist list and the
 * close listener in static fields, and onViewCreated later reads them to build the adapter and to
 * forward close clicks. Because both fields are static, every instance shares them and a later
 * newInstanceValue call replaces them. Column count comes from Utils.setSpanCount and spacing from
 * the grid_layout_margin dimension.
 */
package com.alsavio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.XRay;
import com.alvoro.views.GridSpaceItemDecoration;

import java.util.List;

public class ArtistGridFragment extends Fragment {

    public ArtistGridAdapter artistGridAdapter;
    public static CloseClickListener closeListener;
    public RecyclerView artistRecycler;
    public TextView closeTv;
    public static List<XRay> artists;

    public interface CloseClickListener {
        void onCloseClick();
    }

    /**
     * Has to run before this fragment's view is created, since onViewCreated reads artists and
     * closeListener; nothing goes into the fragment's arguments bundle.
     */
    public static Fragment newInstanceValue(List<XRay> rays, CloseClickListener listener) {
        ArtistGridFragment artistGridFragment = new ArtistGridFragment();
        closeListener = listener;
        artists = rays;
        return artistGridFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gridartist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        artistRecycler = view.findViewById(R.id.artist_recycler);
        closeTv = view.findViewById(R.id.close_tv);
        artistGridAdapter = new ArtistGridAdapter(getActivity(), artists);
        // The same span count feeds the decoration and the layout manager, so the spacing lines up
        // with the grid's columns.
        int spanCount = Utils.setSpanCount(getActivity());
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        boolean includeEdge = true;

        // includeEdge set to true asks the decoration to space the outer edges as well as the gaps
        // between cells.
        artistRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, includeEdge, 0));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        artistRecycler.setLayoutManager(layoutManager);
        artistRecycler.setAdapter(artistGridAdapter);

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is read when the click happens, so the listener stored most
                // recently by newInstanceValue is the one called.
                closeListener.onCloseClick();
            }
        });
    }
}
