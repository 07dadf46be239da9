/*
 * Builds a full-screen dialog that lists every track of one renderer from ExoPlayer's mapped track
 * info as checkable rows, then applies the row the user picks to a DefaultTrackSelector as a
 * selection override or a disabled renderer. showSelectionDialog must run first: it captures the
 * track groups, each group's adaptive flag and the selector's current disabled flag and override,
 * then buildView inflates the rows. A row click goes through onClick(View), which updates the
 * shared isDisabled and override fields, pushes them into the selector through submitValues,
 * reports the row text to the listener and closes the dialog. updateViews redraws check marks from
 * those same fields, and the static helpers build readable track names from a Format.
 */
package com.alsavio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.alvoro.R;
import com.alvoro.app.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * One instance keeps the state of one dialog at a time, because each showSelectionDialog call
 * overwrites the track, view and selection fields.
 */
public final class SubtitleTrackSelection implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * submitValues calls onSubtitleSelected when rendererIndex is 2 and onAudioSelected when it is
     * 1, passing the clicked row's label; for any other index neither method is called.
     */
    public interface SubtitleSelected {
        void onSubtitleSelected(String subtitle);

        void onAudioSelected(String audio);
    }

    /**
     * Read when the dialog opens, and written by submitValues and by onClick(DialogInterface,
     * int).
     */
    public final DefaultTrackSelector selector;
    /**
     * Only checked against null: when null, no group is marked adaptive, so the random adaptation
     * row is never created.
     */
    public final TrackSelection.Factory adaptiveVideoTrackSelectionFactory;

    public CheckedTextView disableView;
    public CheckedTextView defaultView;
    public CheckedTextView enableRandomAdaptationView;
    /**
     * Indexed as [group][track], matching trackGroups; rows hidden because their name is Unknown
     * are still stored here, so indices stay aligned with the tag pairs.
     */
    public CheckedTextView[][] trackViews;

    public static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();
    public static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();

    /**
     * Mirrors the renderer-disabled flag; set by the Off row, or when the only track of an
     * adaptive override is deselected.
     */
    public boolean isDisabled = false;
    /**
     * Current selection; null means no override, which updateViews shows as no track checked.
     */
    public DefaultTrackSelector.SelectionOverride override;
    public DialogCloseInterface dialogCloseInterface;
    public int rendererIndex;
    public Activity activity;
    public TrackNameProvider trackNameProvider;
    public MappingTrackSelector.MappedTrackInfo trackInfo;
    public TrackGroupArray trackGroups;
    public boolean[] trackGroupsAdaptive;
    /**
     * audioTrackList receives one name per track in group order, duplicates included, while
     * audioTrack keeps only the first occurrence of each name.
     */
    public ArrayList<String> audioTrack;
    public ArrayList<String> audioTrackList;
    /**
     * True from construction until the first click; while true, buildView may preselect a default
     * track for rendererIndex 1, and after a click the stored override is kept instead.
     */
    public boolean start;
    /**
     * Filled by loadLocale and used only to localize the random adaptation label.
     */
    public String language = "";
    public SubtitleSelected selectionListener;
    public Context context;
    public Dialog dialog;
    public String trackName = "";
    /**
     * @param selector                           A {@link DefaultTrackSelector} with the source of the track. Must not be null.
     * @param adaptiveVideoTrackSelectionFactory A factory for creating selections for adaptive tracks
     *                                           or null if the selection view should not support adaptive tracks.
     * @param selectionListener                  Notified with the text of the selected entry.
     */
    public SubtitleTrackSelection(DefaultTrackSelector selector,
                                  TrackSelection.Factory adaptiveVideoTrackSelectionFactory,
                                  SubtitleSelected selectionListener) {
        this.selector = selector;
        this.adaptiveVideoTrackSelectionFactory = adaptiveVideoTrackSelectionFactory;
        this.selectionListener = selectionListener;
        // Lets the first buildView call choose a default audio track.
        this.start = true;
    }

    /**
     * Populate the dialog with the given arguments and display it
     *
     * @param activity             The {@link Activity} showing the dialog
     * @param title                The dialog title
     * @param trackInfo            A {@link MappingTrackSelector.MappedTrackInfo} with the source of the track
     * @param rendererIndex        The index of the renderer
     * @param dialog               Not used
     * @param dialogCloseInterface Notified when the dialog is closed with the back button
     */
    public void showSelectionDialog(Activity activity,
                                    CharSequence title,
                                    MappingTrackSelector.MappedTrackInfo trackInfo,
                                    int rendererIndex,
                                    Dialog dialog, DialogCloseInterface dialogCloseInterface) {
        // These fields must be set before buildView, which reads rendererIndex, trackGroups,
        // trackGroupsAdaptive, activity and dialogCloseInterface.
        this.trackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        this.dialogCloseInterface = dialogCloseInterface;
        this.activity = activity;
        trackNameProvider = new DefaultTrackNameProvider(activity.getResources());
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        trackGroupsAdaptive = new boolean[trackGroups.length];
        audioTrack = new ArrayList<>();
        audioTrackList = new ArrayList<>();
        for (int i = 0; i < trackGroups.length; i++) {
            // A group is adaptive only when a factory was supplied, the renderer reports adaptive
            // support other than ADAPTIVE_NOT_SUPPORTED, and it holds more than one track, so a
            // single-track group never is.
            trackGroupsAdaptive[i] = adaptiveVideoTrackSelectionFactory != null
                    && trackInfo.getAdaptiveSupport(rendererIndex, i, false)
                    != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                    && trackGroups.get(i).length > 1;
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; j++) {
                audioTrackList.add(trackNameProvider.getTrackName(group.getFormat(j)));
                if (!audioTrack.contains(
                        trackNameProvider.getTrackName(group.getFormat(j))))
                    audioTrack.add(trackNameProvider.getTrackName(group.getFormat(j)));
            }
        }
        // Reading the current parameters makes the dialog open with the renderer's existing
        // disabled state and override already checked.
        DefaultTrackSelector.Parameters parameters = selector.getParameters();
        isDisabled = parameters.getRendererDisabled(rendererIndex);
        override = parameters.getSelectionOverride(rendererIndex, trackGroups);
        buildView(activity, title);
    }

    @SuppressLint("InflateParams")
    private void buildView(Context context, CharSequence title) {
        this.context = context;
        // The fullscreen theme plus MATCH_PARENT layout and a transparent background make the
        // dialog cover the screen behind its own layout.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(null);
        // The back key can cancel the dialog, but no cancel listener is set, so only the
        // back_dialog icon below calls dialogCloseInterface.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.track_selection_dialog);
        TextView txtQualityTrack = dialog.findViewById(R.id.quality_track);
        txtQualityTrack.setText(title);
        ImageView backDialog = dialog.findViewById(R.id.back_dialog);


        // Dismisses and then notifies dialogCloseInterface, which must have been supplied to
        // showSelectionDialog.
        backDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogCloseInterface.onDialogClosed();
            }
        });

        // Inflate track options list view.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup root = dialog.findViewById(R.id.root);
        Resources resources = context.getResources();
        int sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20, resources.getDisplayMetrics());
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -70, resources.getDisplayMetrics());
        // Resolves the theme's selectableItemBackground to a drawable id (0 if unresolved);
        // recycle returns the TypedArray, so the id is read first.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0);
        attributeArray.recycle();

        // Create the list options.
        disableView = (CheckedTextView) inflater.inflate(R.layout.checked_layout_player, root, false);
        disableView.setBackgroundResource(selectableItemBackgroundResourceId);
        disableView.setText(activity.getString(R.string.str_off));
        disableView.setFocusable(true);
        disableView.setOnClickListener(this);
        disableView.setVisibility(View.VISIBLE);
        if (rendererIndex == 2)
            root.addView(disableView);
        // defaultView is never added to root here, so the removeView call for index 2 finds
        // nothing; the Auto row exists only as a reference for onClick.
        defaultView = (CheckedTextView) inflater.inflate(R.layout.checked_layout_player, root, false);
        defaultView.setBackgroundResource(selectableItemBackgroundResourceId);
        defaultView.setText(activity.getString(R.string.auto));
        defaultView.setFocusable(true);
        defaultView.setOnClickListener(this);

        if (rendererIndex == 2)
            root.removeView(defaultView);
        trackViews = new CheckedTextView[trackGroups.length][];
        boolean enableAdaptiveSelections = false;
        boolean haveSupportedTracks = false;
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            enableAdaptiveSelections |= trackGroupsAdaptive[i];
            trackViews[i] = new CheckedTextView[group.length];
            for (int j = 0; j < group.length; j++) {
                CheckedTextView trackView = (CheckedTextView) inflater.inflate(R.layout.checked_layout_player, root, false);
                trackView.setBackgroundResource(selectableItemBackgroundResourceId);
                trackView.setText(trackNameProvider.getTrackName(group.getFormat(j)));
                // Bit 1 of the selection flags marks the default track.
                boolean selection = (buildSelection(group.getFormat(j)) & 1) != 0;
                String text = trackNameProvider.getTrackName(group.getFormat(j));
                // On first display for rendererIndex 1, a track with the default flag or named
                // Auto or Default becomes the override; later matches replace earlier ones, e.g.
                // default tracks at (0,0) and (1,0) leave (1,0), except inside an adaptive group
                // that already holds the override.
                if (this.start == true) {
                    if (rendererIndex == 1) {
                        if (selection || text.equalsIgnoreCase("Auto") || text.equalsIgnoreCase("Default")) {
                            if (!trackGroupsAdaptive[i] || override == null || override.groupIndex != i) {
                                this.override = new DefaultTrackSelector.SelectionOverride(i, j);
                            }
                        }
                    }
                }
                boolean startTrans = this.start;
                // Upper-cases only the first character, e.g. "english" becomes "English", and
                // relies on the name having at least one character.
                text = text.substring(0, 1).toUpperCase() + text.substring(1);

                trackView.setText(text);
                String name = trackNameProvider.getTrackName(group.getFormat(j));

                int index = audioTrackList.indexOf(name);
                // Only tracks the renderer reports as FORMAT_HANDLED get a Pair(group, track) tag
                // and a listener; the track branch of onClick and submitValues read that tag, so
                // unhandled rows are disabled and never clicked.
                if (trackInfo.getTrackSupport(rendererIndex, i, j)
                        == RendererCapabilities.FORMAT_HANDLED) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                    haveSupportedTracks = true;
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                trackViews[i][j] = trackView;
                // A row whose name is "Unknown" in any letter case stays in trackViews but is not
                // added to the layout.
                if (!trackNameProvider.getTrackName(group.getFormat(j)).equalsIgnoreCase("Unknown"))
                    root.addView(trackView);

            }
        }

        // The random adaptation row needs both a clickable track and at least one adaptive group.
        if (haveSupportedTracks && enableAdaptiveSelections) {
            enableRandomAdaptationView =
                    (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_multiple_choice,
                            root, false);
            enableRandomAdaptationView.setBackgroundResource(selectableItemBackgroundResourceId);
            // The label is resolved from a Configuration using the stored app language preference
            // rather than the device locale.
            loadLocale();
            Configuration configuration = new Configuration(activity.getResources().getConfiguration());
            configuration.locale = new Locale(language);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Resources resources1 = activity.createConfigurationContext(configuration).getResources();
            enableRandomAdaptationView.setText(resources1.getString(R.string.enable_random_adaptation));
            // The row is attached but hidden, so it takes no space until made visible.
            enableRandomAdaptationView.setVisibility(View.GONE);
            enableRandomAdaptationView.setOnClickListener(this);
            root.addView(enableRandomAdaptationView);
        }
        // updateViews runs after show so check marks reflect isDisabled and override as read from
        // the selector or chosen above.
        dialog.show();
        selector.getSelectionOverride(1, trackGroups);
        updateViews();
    }

    /**
     * Returns the raw selectionFlags bitmask; callers test single bits.
     */
    public static int buildSelection(Format format) {
        return format.selectionFlags;
    }

    // implements View.OnClickListener
    @Override
    public void onClick(View view) {
        // Clearing start means later dialogs keep the user's choice instead of choosing a default.
        start = false;
        // Off disables the renderer and clears the override; submitValues gets no grid, so it
        // reports the Off label.
        if (view == disableView) {
            isDisabled = true;
            override = null;
            submitValues(null, view);
        } else if (view == defaultView) {
            isDisabled = false;
            override = null;
            submitValues(null, view);
        } else if (view == enableRandomAdaptationView) {
            boolean enableRandomTrackSelection = !((CheckedTextView) view).isChecked();
            setOverride(
                    override.groupIndex, override.tracks, enableRandomTrackSelection);
        } else {
            // Clearing override first means trackSelected with false always reaches its last
            // branch and sets a single-track override (group, track) for the clicked row.
            override = null;
            trackSelected(view, false, trackViews);
            submitValues(trackViews, view);
        }
        // Redraws check marks from the state that submitValues just applied.
        updateViews();
    }

    /**
     * @param view             Clicked view
     * @param hasAudioRenderer Whether only the clicked view is checked and highlighted
     * @param trackViews       The {@link CheckedTextView} grid to use
     */
    public void trackSelected(View view, boolean hasAudioRenderer, CheckedTextView[][] trackViews) {
        // Picking any track re-enables the renderer.
        isDisabled = false;
        // The view must be a track row tagged in buildView; untagged rows give a null tag.
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
        int groupIndex = tag.first;
        int trackIndex = tag.second;
        // With true, the given grid replaces this.trackViews and only check marks change in that
        // group; override and the selector are left untouched.
        if (hasAudioRenderer) {
            this.trackViews = trackViews;
            for (int i = 0; i < this.trackViews[groupIndex].length; i++) {
                this.trackViews[groupIndex][i].setChecked(false);
            }
            this.trackViews[groupIndex][trackIndex].setChecked(true);
            String color_main = "#0c83bd";
            int color_main_int = Color.parseColor(color_main);
            this.trackViews[groupIndex][trackIndex].setHighlightColor(color_main_int);
        } else {
            // Multi-select within an adaptive group: with override tracks {0,2}, clicking checked
            // 2 leaves {0}, clicking unchecked 1 gives {0,2,1}, and deselecting the only track
            // clears override and disables the renderer; this path reads
            // enableRandomAdaptationView, which exists only when that row was built.
            if (trackGroupsAdaptive[groupIndex]
                    && override != null
                    && override.groupIndex == groupIndex) {
                boolean isCurrentlySelected = ((CheckedTextView) view).isChecked();
                // Exclude override if its the only selected track
                int trackCount = override.length;
                if (isCurrentlySelected) {
                    if (trackCount == 1) {
                        override = null;
                        isDisabled = true;
                    } else {
                        setOverride(
                                groupIndex,
                                getTracksRemoving(override, trackIndex),
                                enableRandomAdaptationView.isChecked());
                    }
                } else {
                    for (int i = 0; i < this.trackViews[groupIndex].length; i++) {
                        this.trackViews[groupIndex][i].setChecked(false);
                    }
                    this.trackViews[groupIndex][trackIndex].setChecked(true);
                    setOverride(groupIndex, getTracksAdding(override, trackIndex), enableRandomAdaptationView.isChecked());
                }

            } else {
                override = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            }
        }
    }


    /**
     * Returns an array that is a copy of the override's tracks with {@code trackIndex} appended.
     *
     * @param override   The override to add the track to.
     * @param trackIndex The track index to add.
     * @return The new tracks.
     */
    public static int[] getTracksAdding(DefaultTrackSelector.SelectionOverride override, int trackIndex) {
        // Arrays.copyOf pads the copy with one zero that is then replaced, so the override's own
        // array is unchanged; e.g. {0,2} plus 1 gives {0,2,1}, with no duplicate check.
        int[] tracks = override.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = trackIndex;
        return tracks;
    }

    /**
     * Returns an array that is a copy of the override's tracks with {@code trackIndex} removed.
     * The override is expected to contain {@code trackIndex}.
     *
     * @param override   The override to remove the track from.
     * @param trackIndex The track index to remove.
     * @return The new tracks.
     */
    public static int[] getTracksRemoving(DefaultTrackSelector.SelectionOverride override, int trackIndex) {
        // Copies every other entry in order, e.g. {0,2,3} removing 2 gives {0,3}, and a one-track
        // override gives an empty array.
        int[] tracks = new int[override.length - 1];
        int trackCount = 0;
        for (int i = 0; i < tracks.length + 1; i++) {
            int track = override.tracks[i];
            if (track != trackIndex) {
                tracks[trackCount++] = track;
            }
        }
        return tracks;
    }

    /**
     * Updates the checked state of the views from the current selection
     */
    private void updateViews() {
        // The Off row is only synced for rendererIndex 2, the only case where it is shown.
        if (rendererIndex == 2)
            disableView.setChecked(isDisabled);
        for (int i = 0; i < trackViews.length; i++) {
            for (int j = 0; j < trackViews[i].length; j++) {
                // A row is checked only when override points at its group and contains its index,
                // so a null override leaves every track unchecked.
                trackViews[i][j].setChecked(override != null && override.groupIndex == i
                        && override.containsTrack(j));
            }
        }
        if (enableRandomAdaptationView != null) {
            // Shuffling is offered only when the renderer is enabled and the override holds at
            // least two tracks.
            boolean enableShuffle = !isDisabled && override != null && override.length > 1;
            enableRandomAdaptationView.setEnabled(enableShuffle);
            enableRandomAdaptationView.setFocusable(enableShuffle);
        }
    }


    // implements DialogInterface.OnClickListener
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Builds new parameters from the current ones: when enabled with an override, both are
        // applied and it returns early; otherwise only clearSelectionOverrides for this renderer
        // is applied.
        start = false;
        DefaultTrackSelector.ParametersBuilder builder = selector.buildUponParameters();
        if (!isDisabled) {
            builder.setRendererDisabled(rendererIndex, isDisabled);
            if (override != null) {
                builder.setSelectionOverride(rendererIndex, trackGroups, override);
                selector.setParameters(builder.build());
                return;
            }
        }
        builder.clearSelectionOverrides(rendererIndex);
        selector.setParameters(builder.build());
    }

    /**
     * Applies the selection to the track selector, notifies the listener and closes the dialog
     */
    private void submitValues(CheckedTextView[][] trackViews, View view) {
        // Applies state straight to the selector: the disabled flag first, then either the
        // override or clearing this renderer's overrides.
        selector.setRendererDisabled(rendererIndex, isDisabled);
        if (override != null) {
            this.selector.setSelectionOverride(rendererIndex, trackGroups, this.override);

        } else {
            this.selector.clearSelectionOverrides(rendererIndex);
        }
        // A non-null grid means a track row was clicked, and the listener receives that row's
        // displayed, capitalized text; Off and Auto report their labels, and the dialog closes in
        // every case.
        if (trackViews != null) {
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            int groupIndex = tag.first;
            int trackIndex = tag.second;
            if (this.rendererIndex == 2) {
                selectionListener.onSubtitleSelected(trackViews[groupIndex][trackIndex].getText().toString());
            } else if (this.rendererIndex == 1) {
                selectionListener.onAudioSelected(trackViews[groupIndex][trackIndex].getText().toString());
            }
        } else if (view == disableView) {
            if (this.rendererIndex == 2) {
                selectionListener.onSubtitleSelected(disableView.getText().toString());
            } else if (this.rendererIndex == 1) {
                selectionListener.onAudioSelected(disableView.getText().toString());
            }
        } else if (view == defaultView) {
            if (this.rendererIndex == 2) {
                selectionListener.onSubtitleSelected(defaultView.getText().toString());
            } else if (this.rendererIndex == 1) {
                selectionListener.onAudioSelected(defaultView.getText().toString());
            }
        }
        dialog.dismiss();
    }

    /**
     * Replaces override with a new SelectionOverride for the group and the given track indices.
     */
    public void setOverride(int groupIndex, int[] tracks, boolean enableRandomAdaptation) {
        int length = tracks.length;
        override = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);

    }

    /**
     * Video gives only the resolution; other types join language, audio properties (audio only),
     * bitrate and id, e.g. "en, 2ch, 48000Hz, 0.13Mbit, id:1" for English stereo 48000 Hz at
     * 128000 bit/s with id 1, and an empty result becomes "unknown".
     */
    public static String buildTrackName(Format format) {
        String trackName;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackName = buildResolutionString(format);
        } else {
            trackName =
                    joinWithSeparator(
                            joinWithSeparator(
                                    MimeTypes.isAudio(format.sampleMimeType)
                                            ? joinWithSeparator(buildLanguageString(format), buildAudioPropertyString(format))
                                            : buildLanguageString(format),
                                    buildBitrateString(format)),
                            buildTrackIdString(format));
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    public static String joinWithSeparator(String text1, String text2) {
        // Skips empty parts, so no stray separators appear, e.g. ("", "x") gives "x".
        return text1.length() == 0 ? text2 : (text2.length() == 0 ? text1 : text1 + ", " + text2);
    }

    public static String buildTrackIdString(Format format) {
        return format.id == null ? "" : ("id:" + format.id);
    }

    public static String buildAudioPropertyString(Format format) {
        // Both channel count and sample rate must be known, or the part is dropped.
        return format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE
                ? ""
                : (format.channelCount + "ch, " + format.sampleRate + "Hz");
    }

    public static String buildLanguageString(Format format) {
        // "und", the ISO 639 code for an undetermined language, is treated as no language.
        return TextUtils.isEmpty(format.language) || "und".equals(format.language)
                ? ""
                : format.language;
    }

    public static String buildBitrateString(Format format) {
        int bitrate = format.bitrate;
        // Locale.US keeps a dot as the decimal separator; e.g. 2500000 gives "2.50Mbit".
        return bitrate == Format.NO_VALUE
                ? ""
                : String.format(Locale.US, "%.2fMbit", bitrate / 1000000f);
    }

    public static String buildResolutionString(Format format) {
        // Width is only checked for NO_VALUE; the label uses height, e.g. 1920x1080 gives "1080p".
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                ? ""
                : (format.height + "p");
    }

    private void loadLocale() {
        // Reads the "language" preference through AppController.getStringPreference, passing "en"
        // as the fallback value.
        language = AppController.getStringPreference("language", "en");
    }
}
