/*
 * Checks the server for a newer app version and, if one exists, shows a dialog whose confirm
 * button starts an APK download through DownloadManager. The download id is stored in AppCache's
 * download list with the tag "download_update", so completion handling can recognise it. Other
 * helpers open the app's store page and read the installed version name. checkUpdate returns its
 * Disposable so the caller can cancel the request when the screen goes away.
 */
package com.ralrelix.music.yhmusic.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.network.schedulers.SchedulerProvider;
import com.ralrelix.music.yhmusic.personal.model.UpdateInfo;

import io.reactivex.disposables.Disposable;

public class UpdateUtils {

    /**
     * When success is true, a "no new version" toast is shown; when false, that result stays
     * silent. A failure is always shown as a toast with the throwable's message.
     */
    public static Disposable checkUpdate(final Activity activity, final boolean success) {
        Disposable disposable = NetworkManager.getWebService().getAppUpdateInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(info -> {
                    // Results that arrive after the activity has started finishing are dropped, so
                    // no dialog is shown on a closing window.
                    if (!activity.isFinishing()) {
                        // Only upgrade == 1 counts as an update; any other value is handled as no
                        // new version.
                        if (info.upgrade == 1) {
                            updateDialog(activity, info).show();
                        } else {
                            if (success) {
                                Toast.makeText(activity, "暂时没有检测到新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, throwable -> {
                    Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
        return disposable;
    }

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app can handle the market URI, the exception is printed and nothing else
            // happens.
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static AlertDialog.Builder updateDialog(final Activity activity, final UpdateInfo info) {
        // The regex matches a literal backslash followed by n in the server text. In the
        // replacement, the backslash escapes the newline, so each escaped "\n" becomes a real line
        // break.
        MLog.debug("update", "info:" + info.info.replaceAll("\\\\n", "\\\n"));
        // The message reads "v" plus the new version, then a blank line, then the release notes.
        String message = String.format("v %1$s\n\n%2$s",
                new Object[] { info.newversion, info.info.replaceAll("\\\\n", "\\\n") });
        return new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UmengEventUtils.clickUpdate(activity);
                        download(activity, info);
                    }
                }).setNegativeButton("稍后提醒", null);
    }

    private static void download(Activity activity, UpdateInfo info) {
        // The version is part of the file name, so each release downloads to its own file in the
        // public Downloads folder.
        final String fileName = String.format("snowmusic_%s.apk", info.newversion);

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(info.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(activity.getString(R.string.app_name));
        request.setDescription("正在更新…");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        // Mobile and Wi-Fi are both allowed, but roaming is not.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        long id = downloadManager.enqueue(request);
        // The queue id maps to the tag so the finished download can be told apart from others in
        // the shared list.
        AppCache.getDownloadList().put(id, "download_update");

        ToastUtils.show("正在后台下载");
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A null or empty name returns ""; an exception also returns "", because versionName
            // keeps its initial value.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            MLog.debug("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
