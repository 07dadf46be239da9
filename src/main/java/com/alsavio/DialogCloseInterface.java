package com.alsavio;

/**
 * Told when a track selection dialog is closed with its back icon, so the host can return to the
 * screen the dialog was opened from.
 */
public interface DialogCloseInterface {
    void onDialogClosed();
}
