/*
 * Screen that lists the current user's finished offline videos in a grid and lets them be deleted
 * one at a time or all at once. OfflineVideoPresenter loads the list on create and on each resume,
 * and calls back into getOfflineVideoList, which builds a new OfflineVideoAdapter or shows the
 * empty view. Each delete removes the download through DownloadTracker and the row through the
 * database DAO, then asks the presenter to load the list again. The user id for database calls
 * comes from preferences, with 0 when unset.
 */
package com.alvoro.offlinevideo.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.DownloadTracker;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.offlinevideo.presenter.OfflineVideoPresenter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.util.List;

/**
 * Views are bound by ButterKnife in onCreate, so they are usable only after that call.
 */
public class OfflineVideoFragment extends Activity implements IOfflineVideoView, OfflineVideoAdapter.DeleteFromDatabase {

    @BindView(R.id.offline_video_list)
    public RecyclerView offlineVideoList;
    @BindView(R.id.empty_txt)
    public TextView emptyListItem;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.clear_button)
    public Button btnClearAll;
    public OfflineVideoPresenter offlineVideoPresenter;
    public DownloadTracker downloadTracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the inflated layout picks up its styles.
        int theme = Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme;
        setAppTheme(theme);
        setContentView(R.layout.fragment_offline_video);
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.offline_video));
        // The same span count drives both the grid manager and the spacing decoration, so column
        // count and gaps stay in step.
        final int setSpanCount = Utils.setSpanCount(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, setSpanCount);

        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        offlineVideoList.addItemDecoration(new GridSpaceItemDecoration(setSpanCount, spacing, true, 0));
        offlineVideoList.setLayoutManager(gridLayoutManager);
        offlineVideoPresenter = new OfflineVideoPresenter(this);
        offlineVideoPresenter.getAllOfflineVideoList(this);

        // The download tracker comes from the application object; both delete paths depend on it.
        downloadTracker = ((AppController) getApplication()).getDownloadTracker();
    }

    /**
     * <h2>setAppTheme</h2>
     * <p>
     * this method is called to set theme
     * </p>
     *
     * @param theme Contains the Application Themes
     */
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * <h>getOfflineVideoList</h>
     * @param offlineVideoResult  list of offline videos
     */

    @Override
    public void getOfflineVideoList(List<DownloadVideo> offlineVideoResult) {

        // Each non-empty result replaces the adapter with a new one, and the clear button shows
        // only when there is something to clear.
        if (!offlineVideoResult.isEmpty()) {
            final OfflineVideoAdapter offlineVideoAdapter = new OfflineVideoAdapter(this, this, offlineVideoResult, this);
            offlineVideoList.setAdapter(offlineVideoAdapter);
            emptyView.setVisibility(View.GONE);
            offlineVideoList.setVisibility(View.VISIBLE);
            btnClearAll.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.offline_empty_text);
            offlineVideoList.setVisibility(View.GONE);
            btnClearAll.setVisibility(View.GONE);
        }
    }

    /**
     * <h>getOfflineVideoDownloadingList</h>
     * to get the download list of videos
     * @param downloadVideoList          contains the list of downloading video list
     */

    @Override
    public void getOfflineVideoDownloadingList(List<DownloadVideo> downloadVideoList) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on other screens, such as a download
        // finished or removed elsewhere.
        offlineVideoPresenter.getAllOfflineVideoList(this);

    }

    /**
     * <h>removeDownloadedVideoFromList</h>
     *
     * @param videoId videoId
     */
    public void removeDownloadedVideoFromList(int videoId, String videoUrl, String videoTitle) {

        // The file goes first through the tracker, then the database row for this user; the reload
        // that follows rebuilds the adapter without the item.
        int userId = AppController.getIntegerPreferences("user_id", 0);
        downloadTracker.deleteDownload(videoTitle, Uri.parse(videoUrl), "");
        AppDatabase.getAppDatabase(this)
                .videoDao()
                .deleteVideoBasedId(videoId, userId);

        offlineVideoPresenter.getAllOfflineVideoList(this);
    }


    /**
     * Reached through the clear button's binding.
     */
    @OnClick(R.id.clear_button)
    public void clearAllVideos() {
        int userId = AppController.getIntegerPreferences("user_id", 0);

        // Reads the current user's downloaded rows, the ones this list shows; another user's stay.
        List<DownloadVideo> downloadVideoList = AppDatabase.getAppDatabase(this)
                .videoDao()
                .loadAllByIds(userId);

        // Each row's download and database record are removed in turn; the list is then reloaded,
        // which shows the empty view once nothing is left.
        if (!downloadVideoList.isEmpty()) {
            for (int i = 0; i < downloadVideoList.size(); i++) {

                downloadTracker.deleteDownload(downloadVideoList.get(i).getVideoTitle(), Uri.parse(downloadVideoList.get(i).getVideoUrl()), "");

                AppDatabase.getAppDatabase(this)
                        .videoDao()
                        .deleteVideoBasedId(downloadVideoList.get(i).getVideoId(), userId);
            }
        }
        offlineVideoPresenter.getAllOfflineVideoList(this);
    }
}
