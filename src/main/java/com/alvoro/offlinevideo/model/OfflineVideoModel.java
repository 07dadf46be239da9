/*
 * Reads the current user's offline video rows from the local database and passes each list
 * straight back to the presenter that owns this model.
 */
package com.alvoro.offlinevideo.model;

import android.app.Activity;

import com.alvoro.app.AppController;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.offlinevideo.presenter.OfflineVideoPresenter;

import java.util.List;

public class OfflineVideoModel implements IOfflineVideoModel{
    OfflineVideoPresenter presenter;
    public OfflineVideoModel(OfflineVideoPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getAllOfflineVideoDownloadingList(Activity context) {
        // The user id comes from preferences and defaults to 0 when none is stored.
        int user_id = AppController.getIntegerPreferences("user_id",0);
        // The in-progress query is run and its result passed to the presenter within this call, so
        // the view gets it through the presenter's show method.
        List<DownloadVideo> allOfflineVideoDownloadingList = AppDatabase.getAppDatabase(context).videoDao().listOfflineVideos(user_id);
        presenter.showOfflineVideoDownloadingList(allOfflineVideoDownloadingList);
    }

    @Override
    public void getAllOfflineVideoList(Activity context) {
        int user_id = AppController.getIntegerPreferences("user_id",0);
        // Finished videos come from loadAllByIds, filtered by the same user id.
        List<DownloadVideo> allOfflineVideoList = AppDatabase.getAppDatabase(context).videoDao().loadAllByIds(user_id);
        presenter.showOfflineVideoList(allOfflineVideoList);
    }

}
