/*
 * Checks the local database's DAOs: a downloaded video is found only for the user id and video id
 * it was saved with, and notification rows are looked up by video id and deleted as a list.
 */
package com.alvoro.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @After
    public void tearDown() {
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).close();
        // Closing and destroying the shared instance makes the next getAppDatabase call build a
        // new one, so each test starts empty instead of reusing a closed database.
        AppDatabase.destroyInstance();
    }

    @Test
    public void downloadedVideoIsFoundOnlyForItsUser() {
        VideoDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).videoDao();
        DownloadVideo video = new DownloadVideo();
        video.setUserId(7);
        video.setVideoId(42);
        video.setVideoTitle("A film");
        video.setDownload(true);
        dao.insertAll(video);

        DownloadVideo found = dao.loadDownloadedVideo(42, 7);
        assertNotNull(found);
        assertEquals("A film", found.getVideoTitle());
        assertEquals(1, dao.loadAllByIds(7).size());
        // Same video 42 but user 8 finds nothing, so the lookup matches on both ids.
        assertNull(dao.loadDownloadedVideo(42, 8));
        assertTrue(dao.loadAllByIds(8).isEmpty());
    }

    @Test
    public void notificationRowIsFoundByVideoIdAndDeleted() {
        NotificationDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).notificationDao();
        NotificationUpdateCount row = new NotificationUpdateCount();
        row.setVideoId(42);
        dao.insertAll(row);

        List<NotificationUpdateCount> rows = dao.loadByVideoId(42);
        assertEquals(1, rows.size());
        assertTrue(dao.loadByVideoId(43).isEmpty());
        // delete takes the very list loaded by video id, after which video 42 has no rows.
        dao.delete(rows);
        assertTrue(dao.loadByVideoId(42).isEmpty());
    }
}
