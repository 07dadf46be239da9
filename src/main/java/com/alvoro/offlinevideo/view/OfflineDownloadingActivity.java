/*
 * Lists the current user's offline videos whose downloads are still running and lets the user
 * pause, resume or remove each one. The presenter loads rows from the local database into
 * downloadVideoList, which the adapter shows. Pause, resume and remove change the download manager
 * or tracker and the database row, then reload the list through the presenter. The tracker
 * listener is registered only between onStart and onStop.
 */
package com.alvoro.offlinevideo.view;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavio.DownloadTracker;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.offlinevideo.presenter.OfflineVideoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class lists the offline videos whose downloads are still in progress.
 */
public class OfflineDownloadingActivity extends AppCompatActivity implements IOfflineVideoView, OfflineDownloadingVideoAdapter.DeleteFromDatabase, OfflineDownloadingVideoAdapter.LoadData, DownloadTracker.Listener {

    @BindView(R.id.offline_video_list)
    RecyclerView offlineVideoDownloadingList;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.empty_txt)
    TextView emptyListItem;

    @BindView(R.id.empty_layout)
    View emptyView;

    @BindView(R.id.title_bar_back)
    ImageView backIv;

    @BindView(R.id.clear_button)
    Button btnClearAll;

    /**
     * Tracker and manager are taken from the application object, so this screen shares them with
     * the rest of the app.
     */
    private DownloadTracker downloadTracker;
    private OfflineDownloadingVideoAdapter offlineVideo;
    private List<DownloadVideo> downloadVideoList;
    private OfflineVideoPresenter offlineVideoPresenterDownloading;
    private DownloadManager downloadManager;

    protected void setAppTheme(@StyleRes int themeResId) {
        setTheme(themeResId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with the dark or light
        // style.
        setAppTheme(Utils.isDarkThemeEnabled() ?R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.fragment_offline_video);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        toolbarTitle.setText(getString(R.string.offline_video));
        offlineVideoDownloadingList.setLayoutManager(layoutManager);
        offlineVideoPresenterDownloading = new OfflineVideoPresenter(this);
        downloadVideoList = new ArrayList<>();
        // The adapter shares downloadVideoList and gets this activity for its delete, load and
        // pause/resume callbacks.
        offlineVideo = new OfflineDownloadingVideoAdapter(this, this, downloadVideoList, this,this);
        offlineVideoDownloadingList.setAdapter(offlineVideo);
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();
        downloadManager = ((AppController) getApplication()).getDownloadManager();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop so the tracker holds no reference to the
        // activity while it is stopped.
        downloadTracker.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        downloadTracker.removeListener(this);
    }


    @Override
    public void getOfflineVideoList(List<DownloadVideo> video) {

    }

    @Override
    public void getOfflineVideoDownloadingList(List<DownloadVideo> downloading) {
        // The list is emptied first so a reload replaces the rows rather than adding duplicates.
        downloadVideoList.clear();
        if (!downloading.isEmpty()) {
            downloadVideoList.addAll(downloading);
            offlineVideo.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            offlineVideoDownloadingList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.offline_empty_download_text);
            offlineVideoDownloadingList.setVisibility(View.GONE);
        }
    }

    /*
   Reloads the list of downloads in progress.
    */
    @Override
    public void loadData() {
        // Called by the adapter when it needs the in-progress list reloaded from the database.
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);

    }

    @Override
    public void pauseDownload(int id) {
        //To pause the download on the progress list
        downloadManager.stopDownloads();
        int user_id = AppController.getIntegerPreferences("user_id",0);
        AppDatabase.getAppDatabase(this).videoDao().updatePauseStatus(id,user_id);
        // Reloading after the status update makes the adapter show the new paused state.
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);
    }

    @Override
    public void resumeDownload(int id) {
        // startDownloads also has no id and restarts the manager as a whole; the row for this id
        // and user is marked resumed.
        downloadManager.startDownloads();
        int user_id = AppController.getIntegerPreferences("user_id",0);
        AppDatabase.getAppDatabase(this).videoDao().updateResumeStatus(id,user_id);
        offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(this);
    }


    @Override
    public void onDownloadsChanged() {
    }

    @Override
    public void removeDownloadedVideoFromList(int id,String videoUri,String downloadId , boolean download, OfflineDownloadingVideoAdapter.OfflineVideoHolder holder) {
        // The removal only happens after the user confirms in a custom dialog; the no button just
        // closes it.
        final Dialog dialogCustom = new Dialog(this);
        dialogCustom.setContentView(R.layout.activity_custom_dialog);
        dialogCustom.show();
        TextView yesButton = dialogCustom.findViewById(R.id.yes);
        TextView noButton = dialogCustom.findViewById(R.id.no);
        TextView cancelText= dialogCustom.findViewById(R.id.text_cancel);
        cancelText.setText(R.string.confirm_remove_download);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //removing the offline video from the local OfflineDB
                int user_id = AppController.getIntegerPreferences("user_id",0);
                // The tracker download is deleted first, then the database row for this id and
                // user, then the holder's progress is cleared and the list reloaded.
                downloadTracker.deleteDownload(downloadId,Uri.parse(videoUri), "");
                AppDatabase.getAppDatabase(OfflineDownloadingActivity.this).videoDao().deleteVideoBasedId(id,user_id);
                offlineVideo.clearProgress(holder);
                offlineVideoPresenterDownloading.getOfflineVideoDownloadingList(OfflineDownloadingActivity.this);
                dialogCustom.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCustom.dismiss();
            }
        });
    }

}
