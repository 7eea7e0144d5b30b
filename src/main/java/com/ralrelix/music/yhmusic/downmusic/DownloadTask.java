/*
 * Downloads one song's URL into a file in the music download directory, on whichever thread runs
 * it, and records numeric status codes in the entity while reporting each stage to a
 * DownloadTaskListener. setDBEntity and setHttpClient must both be called before run, because run
 * reads the entity and the client. pause and cancel only change the stored status, and cancel also
 * deletes the file. The read loop checks that status on every chunk, and after the stream closes
 * the final status selects onPause, onCancel or onCompleted. While bytes are flowing, a runnable
 * on ScheduledTask reschedules itself and calls onDownloading every 500 ms.
 */
package com.ralrelix.music.yhmusic.downmusic;

import android.content.Context;
import android.widget.Toast;

import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.ScheduledTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载任务线程
 */

public class DownloadTask implements Runnable {
    private Music music;
    /**
     * Holds -1 while the server has sent no length; run replaces it with the byte count once the
     * stream ends without pause or cancel.
     */
    private long totalSize = 0;
    private long completedSize = 0;
    private int UPDATE_SIZE = 1024 * 50;
    private String TAG = "DownloadTask";
    private OkHttpClient client;
    private Context mContext;
    public DownloadTaskListener mListener;
    private RandomAccessFile file;
    private DownloadMusicEntity dbEntity;

    public DownloadTask(Context context, DownloadTaskListener listener) {
        mListener = listener;
        mContext = context.getApplicationContext();
    }

    /**
     * Builds the Music that supplies the URL and file name; getFilePath, equals and run all read
     * it, so this must be called first.
     */
    public void setDBEntity(DownloadMusicEntity downloadCacheEntity) {
        dbEntity = downloadCacheEntity;
        music = new Music(dbEntity);
    }

    /**
     * Falls back from the file name to the song name, and returns an empty string when neither is
     * set or no entity has been given.
     */
    public String getFileName() {
        if (music == null) {
            return "";
        }
        if (music.getFileName() != null) {
            return music.getFileName();
        }
        if (music.getSongName() != null) {
            return music.getSongName();
        }
        return "";
    }

    @Override
    public void run() {
        BufferedInputStream bis = null;
        InputStream is = null;
        // Status and counters are reset on every run, so a task started again after a pause or an
        // error counts from zero.
        dbEntity.setDownloadStatus(0);
        completedSize = 0;
        totalSize = 0;
        onPrepare();
        try {
            // "rwd" writes each content change to storage synchronously; an
            // IllegalArgumentException from getFilePath lands in the generic catch as status 4
            // with an IO error code.
            file = new RandomAccessFile(getFilePath(), "rwd");
            if (file.length() < completedSize)
                completedSize = file.length();
            long fileLen = file.length();
            if (fileLen != 0 && totalSize == fileLen) {
                dbEntity.setDownloadStatus(5);
                completedSize = fileLen;
                totalSize = fileLen;
                Toast.makeText(mContext, music.getFileName() + "已经下载完成", Toast.LENGTH_SHORT).show();
                onCompleted();
                return;
            }
            completedSize = 0;
            totalSize = 0;
            dbEntity.setDownloadStatus(1);
            onStart();
            // The range begins at completedSize, which is zero at this point, so the body is
            // written from the start of the file.
            Request request = new Request.Builder()
                    .url(music.getUrl())
                    .header("RANGE", "bytes=" + completedSize + "-")
                    .addHeader("Referer", music.getUrl())
                    .build();
            file.seek(completedSize);
            Response httpResponse = client.newCall(request).execute();
            ResponseBody response = httpResponse.body();
            // No body or an error status is an error: onError ends the task so the queue goes on.
            if (response == null || !httpResponse.isSuccessful()) {
                if (response != null)
                    response.close();
                dbEntity.setDownloadStatus(4);
                onError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
                return;
            }
            // Status 2 marks a live transfer; the size check after the finally block relies on it
            // to tell a natural end of the stream from a pause or a cancel.
            dbEntity.setDownloadStatus(2);
            if (totalSize <= 0) {
                // contentLength() is -1 when the server gives no length, and then the size read
                // is used once the stream ends.
                totalSize = response.contentLength();
            }
            is = response.byteStream();
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[4 * 1024];
            int len;
            int count = 0;
            // 3 = cancelled, 6 = paused
            if (dbEntity.getDownloadStatus() != 3 && dbEntity.getDownloadStatus() != 6) {
                // While this flag is set, OnDownloadTask keeps rescheduling itself; the flag is
                // cleared after the loop and again in finally, which stops the periodic callback.
                downloadingflag = true;
                startDownloading();
            }
            while ((len = bis.read(buffer)) > 0) {
                // A pause or cancel set from another thread takes effect at the next chunk of up
                // to 4 KB, and the partial file is kept.
                if (dbEntity.getDownloadStatus() == 3 || dbEntity.getDownloadStatus() == 6)
                    break;
                file.write(buffer, 0, len);
                completedSize += len;
                count += len;
                if (count >= UPDATE_SIZE) {
                    count = 0;
                }
            }
            downloadingflag = false;
            onDownloading();
        } catch (FileNotFoundException e) {
            dbEntity.setDownloadStatus(4);
            onError(DownloadTaskListener.DOWNLOAD_ERROR_FILE_NOT_FOUND);
            e.printStackTrace();
            return;
        } catch (IOException e) {
            dbEntity.setDownloadStatus(4);
            onError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            dbEntity.setDownloadStatus(4);
            onError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
            return;
        } finally {
            // This block runs on every path, including the returns in the catches and after a
            // failed response; those returns end run here, so the code below only runs when the
            // stream was read to its end or stopped by pause or cancel.
            downloadingflag = false;
            dbEntity.setFileName(this.music.getFileName());

            try {
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (file != null)
                    file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Example: with no Content-Length and 3,000,000 bytes read, totalSize becomes 3,000,000,
        // equal to completedSize, so the status turns to 5 and onCompleted fires.
        if (totalSize < 0 && dbEntity.getDownloadStatus() == 2) {
            totalSize = completedSize;
        }
        if (totalSize == completedSize && totalSize != 0) {
            dbEntity.setDownloadStatus(5);
        }

        // A status of 2 whose sizes differ, for example a body shorter than its declared length,
        // matches no case, so the last onDownloading is the only report.
        switch (dbEntity.getDownloadStatus()) {
            case 3:
                onCancel();
                break;
            case 6:
                onPause();
                break;
            case 5:
                onCompleted();
                break;
        }

    }

    public long getId() {
        return dbEntity.getDownloadId();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    int getDownloadStatus() {
        return dbEntity.getDownloadStatus();
    }

    void setDownloadStatus(int status) {
        dbEntity.setDownloadStatus(status);
    }

    DownloadMusicEntity getDbEntity() {
        return dbEntity;
    }

    void setHttpClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The status is set before the path check, so a file name outside the download directory still
     * stops a running loop but deletes nothing.
     */
    public void cancel() {
        setDownloadStatus(3);
        File file;
        try {
            file = new File(getFilePath());
        } catch (IllegalArgumentException e) {
            return;
        }
        if(file.exists()) {
            file.delete();
        }
    }

    public void pause() {
        setDownloadStatus(6);
    }

    private void onPrepare() {
        if (mListener == null)
            return;
        mListener.onPrepare(this);
    }

    private void onStart() {
        if (mListener == null)
            return;
        mListener.onStart(this);
    }

    private void onDownloading() {
        if (mListener == null)
            return;
        mListener.onDownloading(this);
    }

    private void onCompleted() {
        if (mListener == null)
            return;
        mListener.onCompleted(this);
    }

    private void onPause() {
        if (mListener == null)
            return;
        mListener.onPause(this);
    }

    private void onCancel() {
        if (mListener == null)
            return;
        mListener.onCancel(this);
    }

    private void onError(int errorCode) {
        if (mListener == null)
            return;
        mListener.onError(this, errorCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DownloadTask))
            return false;
        // Two tasks are equal when their URLs are equal, whatever their entities or progress.
        return this.music.getUrl().equals(((DownloadTask) obj).music.getUrl());
    }

    @Override
    public String toString() {
        return "DownloadTask{" + "totalsize = " + this.totalSize + " completesize = " + this.completedSize + " id='"
                + music.getId() + '\'' + ", url='" + music.getUrl() + '\'' + ", fileName='" + music.getFileName()
                + '\'' + '}';
    }

    public String getFilePath() {
        String dir = BasicConfig.getInstance().getMusicDownLoadDir().getPath();
        String filePath = dir + File.separator
                + music.getFileName();
        checkInsideDir(dir, filePath);
        return filePath;
    }

    /**
     * Both paths are canonicalised and the base gets a trailing separator, so "dir/../x.mp3" or a
     * sibling such as "dir2/x.mp3" fails the prefix test and throws.
     */
    private static void checkInsideDir(String dir, String filePath) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(filePath).getCanonicalPath();
            if (!target.startsWith(base)) {
                throw new IllegalArgumentException("Invalid download file name");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid download file name", e);
        }
    }

    private boolean downloadingflag = false;
    /**
     * This runnable runs on ScheduledTask rather than on the download thread, so onDownloading can
     * arrive from either thread.
     */
    Runnable OnDownloadTask = new Runnable() {
        @Override
        public void run() {
            if (downloadingflag) {
                onDownloading();
                ScheduledTask.getInstance().removeCallbacks(OnDownloadTask);
                ScheduledTask.getInstance().scheduledDelayed(OnDownloadTask, 500);
            }
        }
    };

    /**
     * Removing the callback first keeps only one pending callback when a task is run again.
     */
    private void startDownloading() {
        ScheduledTask.getInstance().removeCallbacks(OnDownloadTask);
        ScheduledTask.getInstance().scheduledDelayed(OnDownloadTask, 500);
    }
}
