/*
 * Loads offline video records for the current user, split into downloads still running and
 * finished ones.
 */
package com.alvoro.offlinevideo.model;

import android.app.Activity;

public interface IOfflineVideoModel {
    void getAllOfflineVideoDownloadingList(Activity context);
    void getAllOfflineVideoList(Activity context);
}
