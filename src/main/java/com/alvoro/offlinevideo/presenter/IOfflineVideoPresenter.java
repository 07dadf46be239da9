/*
 * Presenter contract with two request methods called by the view and two show methods called back
 * by the model with the loaded lists.
 */
package com.alvoro.offlinevideo.presenter;

import android.app.Activity;

import com.alvoro.localdb.DownloadVideo;

import java.util.List;

public interface IOfflineVideoPresenter {
    void getOfflineVideoDownloadingList(Activity context);
    void getAllOfflineVideoList(Activity context);
    void showOfflineVideoDownloadingList(List<DownloadVideo> list);
    void showOfflineVideoList(List<DownloadVideo> list);
}
