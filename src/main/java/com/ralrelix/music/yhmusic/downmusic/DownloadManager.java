/*
 * Queues music downloads and runs them one at a time for a host Service, keeping a foreground
 * notification in step. Ids wait in prepareTaskList and are matched to entities in
 * mDownloadingMusicTaskList, which the constructor seeds from the database. startTask wraps the
 * entity for the head id in a DownloadTask and submits it to a single-thread executor. currentTask
 * marks that task until pause, cancel or a listener callback detaches it by nulling its listener
 * and the field, after which startTask moves to the next id. DownloadManagerListener shares both
 * lists and posts its follow-up startTask calls to the main thread through mHandler.
 */
package com.ralrelix.music.yhmusic.downmusic;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import com.ralrelix.music.yhmusic.album.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.HttpUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.CommonUtils;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载管理类（网络请求和回调在默认线程中，状态更新后的UI处理，需要post到AndroidUi线程中）
 */

public class DownloadManager implements IDownloadManager {
    private static final String TAG = "DownloadManager";

    Service mContext;
    private ExecutorService executorService;

    /**
     * 进程前台状态
     */
    private boolean isForeground;

    private NotificationManager mNotificationManager;
    private RemoteViews remoteViews;

    private boolean enabled = true;

    // TODO: 数据库存储当前正在下载的ID

    ArrayList<Long> prepareTaskList = new ArrayList();
    /**
     * Every known unfinished download entity. Queued ids in prepareTaskList are resolved against
     * this list, and an id with no entry here is dropped when it reaches the head of the queue.
     */
    private ArrayList<DownloadMusicEntity> mDownloadingMusicTaskList = new ArrayList();

    /**
     * The running download, or null when idle. startTask does nothing while this is set, which is
     * what keeps downloads to one at a time.
     */
    DownloadTask currentTask;
    /**
     * Completed-download count shown in the notification title. -1 means no count is active:
     * getNotification turns it into 0 before use, and cancleNotification sets it back to -1.
     */
    int downTaskDownloaded = -1;

    //状态栏Id
    private int notificationid = 10;
    /**
     * Bound to the main looper so listener callbacks, which arrive from the executor thread, can
     * run startTask and bus posts on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadTaskListener mListener = new DownloadManagerListener(this);


    public DownloadManager(Service context) {
        mContext = context;
        //状态栏管理类
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建任务栏通知渠道

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This channel id must match the one set on the builder in getNotification, or the
            // notifications are not shown on Android O and later.
            NotificationChannel channel = new NotificationChannel("notification_id",
                    "notification_name", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
        //下载任务
        executorService = Executors.newSingleThreadExecutor();
        //加载数据库中未完成的下载任务
        List<DownloadMusicEntity> downingMusic = DataBaseAccessor.getInstance().getDowningMusic();
        // Rows loaded here are only listed, not queued. They run once their id reaches
        // prepareTaskList through resume or start-all.
        if (downingMusic != null) {
            mDownloadingMusicTaskList.addAll(downingMusic);
        }
    }

    public ArrayList<Long> getPrepareTasks() {
        return prepareTaskList;
    }

    /**
     * 取消通知
     */
    public void onDestroy() {
        mNotificationManager.cancel(notificationid);
        // shutdownNow interrupts the running download as well as dropping any submission still
        // waiting.
        executorService.shutdownNow();
    }


    /**
     * 获取当前下载中任务
     *
     * @return {@link DownloadMusicEntity}
     */
    public DownloadMusicEntity getCurrentTask() {
        return currentTask != null ? currentTask.getDbEntity() : null;
    }

    public ArrayList<Long> getPrepareTaskList() {
        return prepareTaskList;
    }

    public ArrayList<DownloadMusicEntity> getDownloadingMusicTaskList() {
        return mDownloadingMusicTaskList;
    }

    /**
     * 获取下载保存的目录
     */
    private String getDownSave() {
        // Returns null after a toast when storage is not mounted, or when the download directory
        // neither exists nor can be created. Otherwise it returns the directory's absolute path.
        String path = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File musicDownLoadDir = BasicConfig.getInstance().getMusicDownLoadDir();
            boolean mkdirs = musicDownLoadDir.exists() || musicDownLoadDir.mkdirs();
            if (!mkdirs) {
                Toast.makeText(mContext, "储存卡无法创建文件", Toast.LENGTH_SHORT).show();
                return null;
            }
            path = musicDownLoadDir.getAbsolutePath();
        } else
            Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_SHORT).show();
        return path;
    }


    /**
     * 更新下载进度通知
     */
    private void upDateNotification() {
        // With nothing running there is no progress to show. The first update promotes the service
        // to the foreground with this notification, and later updates replace it under the same
        // id.
        if (currentTask == null) return;
        if (!isForeground) {
            mContext.startForeground(notificationid, getNotification(false));
            isForeground = true;
        } else
            mNotificationManager.notify(notificationid, getNotification(false));
    }


    /**
     * 下载完成
     */
    private void cancleNotification() {
        // stopForeground(true) removes the progress notification, so the finish notice is posted
        // again under the same id. The count reset comes last, so the next session starts from 0.
        mContext.stopForeground(true);
        isForeground = false;
        mNotificationManager.notify(notificationid, getNotification(true));
        downTaskDownloaded = -1;

    }

    /**
     * 获取本地下载列表中对象
     */
    @Nullable
    private DownloadMusicEntity getDownloadMusicEntityById(long id) {
        DownloadMusicEntity downloadMusicEntity = null;
        for (DownloadMusicEntity musicEntity : mDownloadingMusicTaskList) {
            if (musicEntity.getDownloadId() == id) {
                downloadMusicEntity = musicEntity;
                break;
            }
        }
        return downloadMusicEntity;
    }

    /**
     * 更新对象状态
     */
    final void updateDownloadMusicEntityDownloadStatus(DownloadMusicEntity dbEntity) {
        // Only the status is copied onto the entry with the matching download id. Sizes and other
        // fields on that entry are left as they were.
        for (DownloadMusicEntity entity : mDownloadingMusicTaskList) {
            if (entity.getDownloadId() == dbEntity.getDownloadId()) {
                entity.setDownloadStatus(dbEntity.getDownloadStatus());
                break;
            }
        }
    }

    /**
     * 根据Id移除对象
     */
    final void removeDownloadTask(long id) {
        for (DownloadMusicEntity entity : mDownloadingMusicTaskList) {
            if (entity.getDownloadId() == id) {
                // Breaking right after the removal keeps the for-each from advancing over a list
                // it has just changed, which would throw ConcurrentModificationException.
                mDownloadingMusicTaskList.remove(entity);
                break;
            }
        }
    }

    /**
     * 开始下载任务
     */
    public void startTask() {
        // Calling this while a task runs does nothing. The running task's id stays at the head of
        // prepareTaskList until onCompleted or onError removes it.
        if (currentTask != null) return;
        //队列是否允许,下载
        if (prepareTaskList.size() > 0) {
            DownloadMusicEntity dbEntity = getDownloadMusicEntityById(prepareTaskList.get(0));
            if (dbEntity == null) {
                // An id with no matching entity is dropped from the head of the queue, and the
                // next queued id is tried.
                prepareTaskList.remove(0);
                startTask();
                return;
            }
            // Sizes are zeroed so that each start counts progress from the beginning.
            dbEntity.setCompletedSize(0L);
            dbEntity.setToolSize(0L);

            DownloadTask task = new DownloadTask(mContext, mListener);
            //绑定下载对象
            task.setDBEntity(dbEntity);
            int downloadStatus = task.getDownloadStatus();
            // Entries with status 5 are popped and the next id is tried by recursion. A queue that
            // starts with N such entries therefore recurses N times before it reaches a runnable
            // entry or the empty case.
            if (downloadStatus != 5) {
                //状态刷新.
                task.setDownloadStatus(0);
                task.setHttpClient(HttpUtil.mOkHttpClient);
                // currentTask is set before the task runs, so a quick failure's onError finds it.
                currentTask = task;
                //线程池开启下载.
                executorService.submit(task);
                //进度条更新
                upDateNotification();
            } else {
                //下载已经成功不需要重新下载
                prepareTaskList.remove(0);
                startTask();
            }
        } else {
            //无可下载任务
            MLog.info(TAG, " no task");
            // An empty queue ends the session: foreground is dropped and the finished notice is
            // shown.
            cancleNotification();
        }
    }

    public void cancel(long downloadMusicEntity) {
        List<Integer> arrayList = new ArrayList<>();
        //移除等待队列中.
        if (prepareTaskList.contains(downloadMusicEntity)) {
            prepareTaskList.remove(downloadMusicEntity);
        }
        //移除下载中任务
        removeDownloadTask(downloadMusicEntity);
        // The id is narrowed to int to fit the list that the database delete takes.
        arrayList.add((int) downloadMusicEntity);
        DataBaseAccessor.getInstance().deleteDownMusicByList(arrayList, false);
        // This refresh runs before the current task is detached, so the notification still shows
        // the task being cancelled.
        upDateNotification();
        if (currentTask != null) {
            //移除当前下载元素
            if (downloadMusicEntity == currentTask.getId()) {
                currentTask.cancel();
                currentTask.setDownloadStatus(3);
                //移除事件
                currentTask.mListener = null;
                currentTask = null;
                startTask();
            }
            //移除当前对象,等待队列为空.
            if (prepareTaskList.size() == 0) {
                if (currentTask != null) {
                    currentTask.mListener = null;
                    currentTask = null;
                }

            }
        }
    }

    public void pause(long downloadMusicEntity) {
        //暂停后就会移除等待,当前任务也需要移除
        prepareTaskList.remove(downloadMusicEntity);
        if (currentTask != null) {
            //相同对象暂停,移除当前的任务
            if (downloadMusicEntity == currentTask.getId()) {
                currentTask.pause();
                //暂停事件刷新
                RxBus.get().post("DOWNLOAD_PAUSE", currentTask);

                currentTask.mListener = null;
                currentTask = null;

            }
        }
        //无可下载任务了.
        if (prepareTaskList.size() == 0 && currentTask != null) {
            RxBus.get().post("DOWNLOAD_PAUSE", currentTask);

            currentTask.mListener = null;
            currentTask = null;

        } else {
            startTask();
        }
        // Returns early when no task remains, leaving the last notification in place.
        upDateNotification();
    }

    private Notification getNotification(boolean isFinish) {
        if (downTaskDownloaded == -1) downTaskDownloaded = 0;

        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.down_notification);
        // A tap opens the download screen (TabActivity type 0).
        Intent intent = new Intent(mContext, TabActivity.class).putExtra("type", 0);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops receivers from altering the intent.
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //显示的图片
        remoteViews.setImageViewResource(R.id.image, R.drawable.placeholder_disk_210);
        if (!isFinish) {
            if (currentTask != null) {
                DownloadTask downloadTaskEntity = currentTask;
                // The running id is still counted in the queue size. For example, after two
                // completions with three ids queued, the running one included, the title reads
                // 下载进度：2/3.
                remoteViews.setTextViewText(R.id.title, "下载进度：" + downTaskDownloaded + "/" + prepareTaskList.size());
                remoteViews.setTextViewText(R.id.text, "正在下载：" + downloadTaskEntity.getFileName());
                remoteViews.setTextViewText(R.id.time, showDate());
            } else {
                remoteViews.setTextViewText(R.id.title, "雪域音乐");
                remoteViews.setTextViewText(R.id.text, "下载出错，请重试");
                remoteViews.setTextViewText(R.id.time, showDate());
            }

        } else {
            remoteViews.setTextViewText(R.id.title, "雪域音乐");
            remoteViews.setTextViewText(R.id.text, "下载完成，点击查看");
            remoteViews.setTextViewText(R.id.time, showDate());
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContent(remoteViews)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pi);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }
        // The layout carries its own time text, so the system timestamp is hidden where the API
        // supports it.
        if (CommonUtils.isJellyBeanMR1()) {
            builder.setShowWhen(false);
        }
        return builder.build();
    }

    public static String showDate() {
        Date date = new Date();
        // The pattern a hh:mm gives an am/pm marker and a 12-hour time, such as PM 03:07 in an
        // English locale; the marker wording follows the default locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("a hh:mm");
        return format.format(date);
    }

    /**
     * 添加下载任务，当前无下载任务时立即开始下载。
     *
     * @param music {@link Music}
     */
    @Override

    public void addDownloadTask(Music music) {
        if (music == null) return;
        // -1 is passed as the second constructor argument before the synchronous database insert.
        // The id queued below is read from the entity after that insert returns.
        DownloadMusicEntity downloadMusicEntity = new DownloadMusicEntity(music, -1);
        DataBaseAccessor.getInstance().insertDownMusicSyn(downloadMusicEntity);
        mDownloadingMusicTaskList.add(downloadMusicEntity);
        prepareTaskList.add(downloadMusicEntity.getDownloadId());
        upDateNotification();
        // When a download is already running, the new id just waits in the queue. The toast is
        // shown only when this call starts the download.
        if (currentTask != null) return;
        startTask();
        ToastUtils.show(R.string.down_music);

    }

    @Override
    public void resumeStartDownloadTask(long id) {
        // The id is appended at the tail, and startTask acts only if nothing is running.
        prepareTaskList.add(id);
        startTask();
    }

    @Override
    public void pauseDownloadTask(long id) {
        pause(id);
    }

    @Override
    public void cancelDownloadTask(long id) {
        cancel(id);
    }

    @Override
    public void startAllDownloadTask() {
        // The queue is rebuilt from every listed entity in list order. The running task is first
        // detached with status 3 and no listener, so startTask can begin again from the first
        // entity.
        prepareTaskList.clear();
        if (currentTask != null) {
            currentTask.setDownloadStatus(3);
            currentTask.mListener = null;
            currentTask = null;
        }
        for (DownloadMusicEntity entity : mDownloadingMusicTaskList) {
            prepareTaskList.add(entity.getDownloadId());
        }
        startTask();
    }

    @Override
    public void pauseAllDownloadTask() {
        // The task is detached before the queue is cleared and foreground is dropped, so callbacks
        // through its listener no longer reach the manager.
        if (currentTask != null) {
            currentTask.pause();
            RxBus.get().post("DOWNLOAD_PAUSE", currentTask);
            currentTask.mListener = null;
            currentTask = null;

        }
        prepareTaskList.clear();
        cancleNotification();
    }
}
