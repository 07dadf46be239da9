/*
 * Links an offline-video view to its model: the view's requests go to the model, and the model's
 * results are handed back to the view.
 */
package com.alvoro.offlinevideo.presenter;

import android.app.Activity;

import com.alvoro.localdb.DownloadVideo;
import com.alvoro.offlinevideo.model.OfflineVideoModel;
import com.alvoro.offlinevideo.view.IOfflineVideoView;

import java.util.List;

public class OfflineVideoPresenter implements IOfflineVideoPresenter{
    IOfflineVideoView iOfflineVideoView;
    OfflineVideoModel offlineVideoModel;
    public OfflineVideoPresenter(IOfflineVideoView iOfflineVideoView){this.iOfflineVideoView = iOfflineVideoView;
        // The model is given this presenter so it can call the show methods back with its query
        // results.
        this.offlineVideoModel = new OfflineVideoModel(this);
    }
    @Override
    public void getAllOfflineVideoList(Activity context) {
        offlineVideoModel.getAllOfflineVideoList(context);
    }

    @Override
    public void getOfflineVideoDownloadingList(Activity context) {
        offlineVideoModel.getAllOfflineVideoDownloadingList(context);
    }


    /**
     * Each show method passes the list to the matching view callback without changing it.
     */
    @Override
    public void showOfflineVideoDownloadingList(List<DownloadVideo> list) {
        iOfflineVideoView.getOfflineVideoDownloadingList(list);
    }

    @Override
    public void showOfflineVideoList(List<DownloadVideo> list) {
        iOfflineVideoView.getOfflineVideoList(list);
    }

}
