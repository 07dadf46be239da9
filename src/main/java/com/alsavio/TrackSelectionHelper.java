/*
 * Builds a track picker on top of ExoPlayer's DefaultTrackSelector. showSelectionDialog reads the
 * renderer's track groups and any current override. buildView then inflates a checkable row for
 * each track below an Auto row, and onClick turns the tapped row into an override or clears it.
 * The fields carry this state between those calls, so showSelectionDialog must run before any row
 * can be clicked. Each clickable track row carries its group and track index as a tag, and
 * updateViews checks rows by comparing those indexes with the override.
 */
package com.alsavio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.alvoro.R;

/**
 * Full-screen dialog that lists the tracks of one renderer (the video qualities for renderer 0)
 * with an "Auto" row first. Tapping a row applies it to the selector, tells the listener the row's
 * text and closes the dialog. "Auto" clears the override so the adaptive selection decides.
 */
public final class TrackSelectionHelper implements View.OnClickListener {

    /**
     * Receives the text of the tapped row, either the Auto label or a track name.
     */
    public interface TrackSelected {
        void onTrackSelected(String selectedTrack);
    }

    public final DefaultTrackSelector selector;
    public final TrackSelection.Factory adaptiveTrackSelectionFactory;
    public final TrackSelected trackSelectedListener;
    public final Context context;

    public Dialog dialog;
    public DialogCloseInterface dialogCloseInterface;
    public int rendererIndex;
    /**
     * These fields are replaced on each showSelectionDialog call, and buildView, onClick and
     * updateViews read them instead of taking parameters.
     */
    public MappingTrackSelector.MappedTrackInfo trackInfo;
    public TrackGroupArray trackGroups;
    public DefaultTrackSelector.SelectionOverride override;
    public CheckedTextView defaultView;
    /**
     * Indexed [group][track] in the same order as trackGroups, so an override's group and track
     * indexes point straight at its row.
     */
    public CheckedTextView[][] trackViews;

    public TrackSelectionHelper(DefaultTrackSelector selector,
                                TrackSelection.Factory adaptiveTrackSelectionFactory,
                                TrackSelected trackSelectedListener, Context context) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
        this.trackSelectedListener = trackSelectedListener;
        this.context = context;
    }

    /**
     * Shows the tracks of the renderer.
     *
     * @param activity             The activity showing the dialog
     * @param title                The dialog title
     * @param trackInfo            The mapped tracks of the selector
     * @param rendererIndex        The renderer whose tracks are listed
     * @param dialog               Not used
     * @param dialogCloseInterface Told when the dialog is closed with its back icon; may be null
     */
    public void showSelectionDialog(Activity activity, CharSequence title,
                                    MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex,
                                    Dialog dialog, DialogCloseInterface dialogCloseInterface) {
        this.trackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        this.dialogCloseInterface = dialogCloseInterface;
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        DefaultTrackSelector.Parameters parameters = selector.getParameters();
        // A disabled renderer is treated as having no override, so the dialog opens with Auto
        // checked.
        override = parameters.getRendererDisabled(rendererIndex)
                ? null : parameters.getSelectionOverride(rendererIndex, trackGroups);
        buildView(activity, title);
    }

    private void buildView(Context context, CharSequence title) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.track_selection_dialog);
        TextView titleView = dialog.findViewById(R.id.quality_track);
        titleView.setText(title);
        ImageView backView = dialog.findViewById(R.id.back_dialog);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the back icon calls dialogCloseInterface. Closing after a row tap, or
                // through the cancelable dialog's back key, does not.
                dialog.dismiss();
                if (dialogCloseInterface != null) {
                    dialogCloseInterface.onDialogClosed();
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup root = dialog.findViewById(R.id.root);
        // Looks up the theme's selectable background so every row gets the standard touch
        // feedback. The array is recycled once the id is read, and 0 is the fallback when the
        // theme has none.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.selectableItemBackground});
        int rowBackground = attributes.getResourceId(0, 0);
        attributes.recycle();

        defaultView = (CheckedTextView) inflater.inflate(R.layout.checked_layout_player, root, false);
        defaultView.setBackgroundResource(rowBackground);
        defaultView.setText(context.getString(R.string.auto));
        defaultView.setFocusable(true);
        defaultView.setOnClickListener(this);
        root.addView(defaultView);

        // One inner array for each group, sized to that group's track count. For example, groups
        // of 3 and 1 tracks give [3][1], which is four track rows after Auto.
        trackViews = new CheckedTextView[trackGroups.length][];
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            trackViews[i] = new CheckedTextView[group.length];
            for (int j = 0; j < group.length; j++) {
                CheckedTextView trackView =
                        (CheckedTextView) inflater.inflate(R.layout.checked_layout_player, root, false);
                trackView.setBackgroundResource(rowBackground);
                // A video track is named by its height, e.g. "720p".
                trackView.setText(SubtitleTrackSelection.buildTrackName(group.getFormat(j)));
                // Only tracks the renderer reports as handled get a tag and a click listener.
                // Other tracks are shown disabled, so onClick only ever receives Auto or a tagged
                // row.
                if (trackInfo.getTrackSupport(rendererIndex, i, j) == RendererCapabilities.FORMAT_HANDLED) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                trackViews[i][j] = trackView;
                root.addView(trackView);
            }
        }
        // Checks the row matching the current override before the dialog appears.
        updateViews();
        dialog.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        if (view == defaultView) {
            override = null;
        } else {
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            // Builds an override for the single track at group tag.first, track tag.second.
            override = new DefaultTrackSelector.SelectionOverride(tag.first, tag.second);
        }
        // Any choice turns the renderer back on, including a renderer that showSelectionDialog
        // treated as having no override because it was disabled.
        selector.setRendererDisabled(rendererIndex, false);
        if (override != null) {
            selector.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            // Clears every override of this renderer, not only the one for trackGroups.
            selector.clearSelectionOverrides(rendererIndex);
        }
        updateViews();
        // Passes the visible text of the row, so the listener gets the Auto label or the name
        // built for that track.
        trackSelectedListener.onTrackSelected(((CheckedTextView) view).getText().toString());
        dialog.dismiss();
    }

    /** Checks the row of the current override, or "Auto" when there is none. */
    private void updateViews() {
        // For example, an override of group 1, track 0 checks only trackViews[1][0]. Because
        // containsTrack is used, an override holding several tracks would check several rows of
        // the same group.
        defaultView.setChecked(override == null);
        for (int i = 0; i < trackViews.length; i++) {
            for (int j = 0; j < trackViews[i].length; j++) {
                trackViews[i][j].setChecked(override != null && override.groupIndex == i
                        && override.containsTrack(j));
            }
        }
    }
}
