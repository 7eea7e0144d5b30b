/*
 * Receives DownloadTask lifecycle callbacks for a DownloadManager, copies each task's status onto
 * the manager's entity list and announces each stage on RxBus under a string tag. On completion or
 * error it removes the id from the queue and clears the manager's current task. It then calls
 * startTask through the main-thread handler so the queue keeps moving. Completion also scans the
 * downloaded file and adds it to the cached scan list.
 */
package com.ralrelix.music.yhmusic.downmusic;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.ScanMusicUtil;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.model.Music;

import java.io.File;
import java.util.List;

class DownloadManagerListener implements DownloadTaskListener {

    final DownloadManager manager;

    DownloadManagerListener(DownloadManager manager) {
        this.manager = manager;
    }


    @Override
    public void onPrepare(DownloadTask task) {

    }

    @Override
    public void onStart(DownloadTask task) {
        manager.updateDownloadMusicEntityDownloadStatus(task.getDbEntity());
        RxBus.get().post("DOWNLOAD_START", task);
    }

    @Override
    public void onDownloading(DownloadTask task) {
        manager.updateDownloadMusicEntityDownloadStatus(task.getDbEntity());
        // Subscribers must use this tag exactly as written to receive progress updates.
        RxBus.get().post("DWONLOAD_PROCESS", task);

    }

    @Override
    public void onPause(DownloadTask task) {
        RxBus.get().post("DOWNLOAD_PAUSE", task);
    }

    @Override
    public void onCancel(DownloadTask task) {
        RxBus.get().post("DOWNLOAD_CANCEL", task);
    }

    @Override
    public void onCompleted(DownloadTask task) {
        manager.updateDownloadMusicEntityDownloadStatus(task.getDbEntity());
        manager.removeDownloadTask(task.getId());
        // The entity is taken out of the manager's list before its database row is updated, so the
        // list keeps only unfinished downloads.
        DataBaseAccessor.getInstance().updateDownMusic(task.getDbEntity());

        //下载完成，从下载等待列表中移除
        manager.prepareTaskList.remove(Long.valueOf(manager.currentTask.getId()));
        manager.currentTask.mListener = null;
        manager.currentTask = null;
        // Feeds the completed count shown in the notification title.
        manager.downTaskDownloaded++;
        String filePath =
                BasicConfig.getInstance().getMusicDownLoadDir() + File.separator + task.getFileName();
        File file = new File(filePath);


        // DOWNLOAD_COMPLETE is posted only from the scan callback, after the new Music has been
        // added to the cached scan list, so subscribers find the cache already updated.
        new ScanMusicUtil(manager.mContext, file, () -> {
            List<Music> scanMusic = CacheManager.getInstance().getScanMusic();
            DownloadMusicEntity dbEntity = task.getDbEntity();
            Music music = new Music(dbEntity);
            scanMusic.add(music);
            CacheManager.getInstance().setScanMusic(scanMusic);
            RxBus.get().post("DOWNLOAD_COMPLETE", task);
        });
        //下载完成,执行下载任务队列中的任务
        manager.mHandler.post(()->{manager.startTask();});
    }

    @Override
    public void onError(DownloadTask task, int status) {

        manager.updateDownloadMusicEntityDownloadStatus(task.getDbEntity());
        //下载错误，从下载等待列表中移除
        manager.prepareTaskList.remove(Long.valueOf(task.getId()));
        manager.currentTask.mListener = null;
        manager.currentTask = null;
        // Both the bus post and the next start run on the main thread, with the error event first.
        manager.mHandler.post(()->{
            RxBus.get().post("DOWNLOAD_ERROR", task);
            //下载错误,执行下载任务队列中的任务
            manager.startTask();});

    }


}
