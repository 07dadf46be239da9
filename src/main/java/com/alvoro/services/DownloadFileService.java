/*
 * Downloads a document or audio file named in an intent into a per-user folder on external storage
 * through the system DownloadManager, and reports the download's state with toasts. onHandleIntent
 * reads the URL, type, subfolder, title and user id from the intent extras and posts
 * getOutputMedia to the main thread. getOutputMedia builds and checks the target path, enqueues a
 * request unless the file already exists, and then registers the broadcast receiver. The receiver
 * maps completion broadcasts to status messages and turns notification clicks into a cancel
 * dialog. The fields downloadManager and notificationId are set in these steps and read by the
 * later ones.
 */
package com.alvoro.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alvoro.R;

import java.io.File;
import java.io.IOException;

public class DownloadFileService extends IntentService {

    /**
     * System download service, assigned in getOutputMedia just before enqueueing and read by
     * onReceiverProcessing and cancelFileDownload.
     */
    public DownloadManager downloadManager;
    /**
     * Id that enqueue returned for the most recent request from this service.
     */
    public long referenceDownload;
    /**
     * Id taken from the last completion or notification-click broadcast, 0 when the extra is
     * absent; cancelFileDownload removes the download with this id.
     */
    public long notificationId;
    /**
     * Name handed to IntentService for its worker thread.
     */
    public static final String DOWNLOAD_FILES = "DownloadFiles";

    /**
     * Handles completion and notification-click broadcasts; created in onCreate and registered for
     * both download actions by publishResults.
     */
    public BroadcastReceiver receiver;

    /**
     * Queries the single download with this id and shows a toast for its status; failed and paused
     * downloads go to helpers along with the reason column. If the query returns no row, or the
     * status is not one of the five cases, nothing is shown.
     */
    private void onReceiverProcessing(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // The reason column is read for every status but is passed on only for failed
            // downloads (an error code) and paused ones (a pause code).
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            switch (downloadStatus) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    //Dispaly success toast message.
                    Toast.makeText(this, R.string.download_success_message, Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadFailedReason(reason);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    downloadPausedReason(reason);
                    break;
                case DownloadManager.STATUS_PENDING:
                    Toast.makeText(this, R.string.notification_pending_message, Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Toast.makeText(this, R.string.notification_running_message, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    public DownloadFileService() {
        super(DOWNLOAD_FILES);
    }

    /**
     * Five error codes get their own text; any other code keeps the file_error text and is passed
     * to failureSwitch, which shows its own toast before the toast at the end of this method is
     * also shown.
     */
    private void downloadFailedReason(int reason) {
        String reasonText = getString(R.string.file_error);
        switch (reason) {
            case DownloadManager.ERROR_CANNOT_RESUME:
                reasonText = getString(R.string.cannot_resume);
                break;
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                reasonText = getString(R.string.not_found);
                break;
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                reasonText = getString(R.string.already_exist);
                break;
            case DownloadManager.ERROR_FILE_ERROR:
                reasonText = getString(R.string.error_file);
                break;
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                reasonText = getString(R.string.http_data_error);
                break;
            default:
                failureSwitch(reason);
                break;

        }
        Toast.makeText(this, getString(R.string.failed_message) + reasonText, Toast.LENGTH_LONG).show();
    }


    private void downloadPausedReason(int reason) {
        // An unlisted pause code leaves this empty, so the toast shows only the paused prefix.
        String reasonText = "";
        switch (reason) {
            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                reasonText = getString(R.string.paused_queue);
                break;
            case DownloadManager.PAUSED_UNKNOWN:
                reasonText = getString(R.string.paused_unknown);
                break;
            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                reasonText = getString(R.string.waiting_for_network);
                break;
            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                reasonText = getString(R.string.paused_retry);
                break;
        }
        Toast.makeText(this, getString(R.string.paused_message) + reasonText, Toast.LENGTH_LONG).show();
    }

    /**
     * Second lookup for error codes; a code not listed here keeps the invalid_url text.
     */
    private void failureSwitch(int reason) {
        String reasonText = getString(R.string.invalid_url);
        switch (reason) {
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                reasonText = getString(R.string.insufficient_space);
                break;
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                reasonText = getString(R.string.too_many_erro);
                break;
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                reasonText = getString(R.string.unknown_handle_error);
                break;
            case DownloadManager.ERROR_UNKNOWN:
                reasonText = getString(R.string.error_unknown);
                break;
        }

        Toast.makeText(this, getString(R.string.failed_message) + reasonText, Toast.LENGTH_LONG).show();
    }


    /**
     * Registers the receiver for both download actions; getOutputMedia calls this at its end
     * whether or not a request was enqueued.
     */
    private void publishResults() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(receiver, filter);
    }

    /**
     * Shown on a notification click: the positive button only closes the dialog, while the
     * negative one removes the download stored in notificationId.
     */
    public void cancelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_pause);

        builder.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel_download, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancelFileDownload();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Removes the download whose notification was clicked, as the receiver stored its id.
     */
    public void cancelFileDownload() {

        downloadManager.remove(notificationId);
        Toast.makeText(this, R.string.error_message_cancelled, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds <external storage>/<app name>/<username>/<subDirectory>/<title>.<ext>, where "word"
     * gives .doc, "pdf" gives .pdf and any other type gives .mp3. Example: username "u1",
     * subDirectory "docs", title "Notes", type "pdf" gives .../u1/docs/Notes.pdf.
     */
    public void getOutputMedia(final String url, String fileType, final String subDirectory, final String title, String username) {
        String fileName;
        // Base app folder, created if missing; both containment checks below compare against it.
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.name));
        if (!file.exists()) {
            file.mkdirs();
        }
        //Make folder with user name and subfolder.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.name) + File.separator + username + File.separator + subDirectory);
        // A username or subDirectory holding ".." can resolve outside the base folder; for example
        // "../../x" does, and the method then returns before any folder is created.
        if (!isInsideFolder(file, mediaStorageDir)) {
            return;
        }
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        //Create File name according to type.
        if (fileType.equals("word"))
            fileName = title + ".doc";
        else if (fileType.equals("pdf"))
            fileName = title + ".pdf";
        else
            fileName = title + ".mp3";

        File filePath = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.name) + File.separator + username + File.separator + subDirectory + File.separator + fileName);
        // The title is part of the path too, so the check is repeated once the file name is
        // appended.
        if (!isInsideFolder(file, filePath)) {
            return;
        }
        // Only a file that does not exist yet is enqueued; an existing one produces a toast naming
        // it instead.
        if (!filePath.exists()) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri Download_Uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
            // Wi-Fi and mobile data are allowed but roaming is not. The destination is the file
            // checked above (from API 29 a public directory must be a standard one).
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(title)
                    .setDescription(getString(R.string.description))
                    .setDestinationUri(Uri.fromFile(filePath));
            // This id comes back as EXTRA_DOWNLOAD_ID in the later broadcasts.
            referenceDownload = downloadManager.enqueue(request);
        } else {
            Toast.makeText(this, getString(R.string.file_or_folder_with_the_name) + fileName + getString(R.string.already_exixts), Toast.LENGTH_SHORT).show();
        }
        publishResults();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator keeps a sibling
     * such as "<name>Other" from matching the prefix "<name>", and it also makes the base folder
     * itself count as outside. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Listens for the action whose name is the completed string resource, in the default
        // category.
        IntentFilter intentFilter = new IntentFilter(getString(R.string.completed));
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        //registering our receiver
        registerReceiver(receiver, intentFilter);
        // Both branches store the broadcast's download id in notificationId before handling it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    notificationId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    onReceiverProcessing(notificationId);
                } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    notificationId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    cancelDialog();
                }
            }
        };
}

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               Context#startService(Intent)}.
     *               This may be null if the service is being restarted after
     *               its process has gone away; see
     *               {@link android.app.Service#onStartCommand}
     *               for details.
     */
    @Override
    public void onHandleIntent(@Nullable final Intent intent) {
        // Extras are keyed by string resources; the value under the key resource is the file type
        // that getOutputMedia receives as fileType.
        final String url = intent.getStringExtra(getString(R.string.url));
        final String key = intent.getStringExtra(getString(R.string.key));
        final String path = intent.getStringExtra(getString(R.string.path));
        final String title = intent.getStringExtra(getString(R.string.title_name));
        final String userId = intent.getStringExtra(getString(R.string.user_id));

        // post a runnable to the main thread
       new Handler(DownloadFileService.this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // this code will be executed on the main thread
                getOutputMedia(url, key, path, title, userId);
            }
        });
    }
}
