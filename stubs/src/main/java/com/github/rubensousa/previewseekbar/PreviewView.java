// Stand-in for previewseekbar's PreviewView (2.0-era API): a seek bar that previews while scrubbed.
package com.github.rubensousa.previewseekbar;

public interface PreviewView {

    /** Told when a preview starts, moves and stops. */
    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }

    void setPreviewEnabled(boolean enabled);

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);
}
