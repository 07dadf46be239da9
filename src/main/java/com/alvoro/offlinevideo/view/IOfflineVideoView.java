/*
 * View callbacks that receive the current user's in-progress and finished offline video lists.
 */
package com.alvoro.offlinevideo.view;

import com.alvoro.localdb.DownloadVideo;

import java.util.List;

public interface IOfflineVideoView {
    void getOfflineVideoDownloadingList(List<DownloadVideo> downloading);
    void getOfflineVideoList(List<DownloadVideo> downloaded);

}
