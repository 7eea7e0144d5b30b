/*
 * Operations a download manager offers: queue a Music, pause, resume or cancel one task by its
 * long id, or pause or start all tasks.
 */
package com.ralrelix.music.yhmusic.downmusic;

import com.ralrelix.music.yhmusic.model.Music;

public interface IDownloadManager {

    public void addDownloadTask(Music task);

    public void pauseDownloadTask(long id);

    public void resumeStartDownloadTask(long id);

    public void cancelDownloadTask(long id);

    public void pauseAllDownloadTask();

    public void startAllDownloadTask();
}
