/*
 * Reacts to DownloadManager broadcasts for downloads that have a title recorded in AppCache's
 * download list. When a download finishes under the title "download_update", its local file is
 * looked up and handed to the package installer. Any other title only toasts a success message
 * naming it. Clicking a download notification removes those downloads instead.
 */
package com.ralrelix.music.yhmusic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            String noticeTitle = AppCache.getDownloadList().get(downId);

            // A missing or empty title stops handling, so only downloads with a recorded title are
            // acted on.
            if (TextUtils.isEmpty(noticeTitle)) {
                return;
            }
            if (noticeTitle.equals("download_update")) {

                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
                Cursor cursor = downloadManager.query(query);

                if (cursor == null) {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                if (cursor.moveToFirst()) {
                    String uri = cursor.getString(columnIndex);
                    MLog.debug("DownReceiver", "uri:" + uri);
                    if (!TextUtils.isEmpty(uri)) {
                        String path = uri.replace("file://", "");
                        MLog.debug("DownReceiver", "path:" + path);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                install(context, file);
                            }
                        }

                    } else {
                        // A finished row without a local URI is reported as a failed update.
                        ToastUtils.show(R.string.update_fail);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            } else {
                String toastHint = context.getString(R.string.download_success, noticeTitle);
                ToastUtils.show(toastHint);
            }
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // DownloadManager.remove cancels the clicked downloads and deletes their files, then a
            // fixed toast is shown.
            downloadManager.remove(ids);
            ToastUtils.show("已取消下载");
        }

    }

    private void install(Context context, File file) {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.ralrelix.music.yhmusic" + ".fileprovider", file);
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because a receiver's context is not an Activity.
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentInstall);
    }

}
