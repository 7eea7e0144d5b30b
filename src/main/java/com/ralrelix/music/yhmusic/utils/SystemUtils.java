/*
 * Android helpers for playback: an activity-stack check and a service-running check through
 * ActivityManager, and a builder for the custom playback notification. The notification's
 * play/pause, next and previous buttons send broadcasts, and tapping its body opens
 * PlayingActivity. The string formatters turn milliseconds into minutes and seconds, convert a
 * GMT-style date string to a numeric form, and shorten large play counts.
 */
package com.ralrelix.music.yhmusic.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.constants.Actions;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.music.PlayingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemUtils implements Actions {
    /**
     * 当前最上层任务栈中是否有多于一个Activity。
     *
     * @param context
     * @return 多于一个Activity时返回true
     */
    public static boolean isStackResumed(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and get(0) throws if the returned list is empty.
        return activityManager.getRunningTasks(1).get(0).numActivities > 1;
    }

    /**
     * 服务是否运行
     *
     * @param context 上下文
     * @param cls     服务Class对象
     */
    public static boolean isServiceRunning(Context context, Class<?> cls) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo si : servicesList) {
            // Fully qualified class names are compared, so a service with the same simple name in
            // another package does not match.
            if (cls.getName().equals(si.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    //创建音乐播放通知。
    public static Notification createNotification(boolean playing, Context context, Music music) {
        String name = music.getTitle();
        String sname = music.getArtist();
        String album = music.getAlbumName();
        // The subtitle line combines artist and album through FileUtils.
        sname = FileUtils.getArtistAndAlbum(sname, album);
        /* 远程布局 */
        RemoteViews umengRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        umengRemoteViews.setImageViewResource(R.id.image, R.mipmap.ic_logo);
        umengRemoteViews.setTextViewText(R.id.name, name);
        umengRemoteViews.setTextViewText(R.id.singer, sname);

        // All three broadcasts use request code 0. They remain distinct PendingIntents because
        // their intent actions differ.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE"), 0);
        // The icon shows the action available now: stop while playing, play while paused.
        umengRemoteViews.setImageViewResource(R.id.play, playing ? R.drawable.ic_notice_stop : R.drawable.ic_notice_play);
        umengRemoteViews.setOnClickPendingIntent(R.id.play, pendingIntent);

        //下一首
        PendingIntent pendingIntent_next = PendingIntent.getBroadcast(context, 0, new Intent("com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT"), 0);
        umengRemoteViews.setOnClickPendingIntent(R.id.next, pendingIntent_next);

        //前一首
        PendingIntent pendingIntent_before = PendingIntent.getBroadcast(context, 0, new Intent("com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS"), 0);
        umengRemoteViews.setOnClickPendingIntent(R.id.before, pendingIntent_before);

        //Intent 启动意图 启动PlayingActivity
        Intent notifyIntent = new Intent(context, PlayingActivity.class);
        //区分是点击Notification
        notifyIntent.putExtra("from_notification", true);
        // The extra lets PlayingActivity tell that it was opened from the notification.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

        //通知 存放数据
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentIntent(notifyPendingIntent);
        mBuilder.setContent(umengRemoteViews);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        //设置自定义view
        mBuilder.setCustomBigContentView(umengRemoteViews);

        // On O and later the context is cast to Service, so any other context throws
        // ClassCastException there. The service goes to the foreground with id 101 before
        // returning, and the returned Notification comes from a second build() call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mBuilder.setChannelId("notification_id");
            ((Service) context).startForeground(101, mBuilder.build());
        }

        return mBuilder.build();

    }

    //按模板把毫秒数格式化为分秒
    public static String formatTime(String pattern, long milli) {
        // For example, 125000 ms gives m = 2 and s = 5, so "mm:ss" becomes "02:05". Minutes are
        // not wrapped at 60, so 3900000 ms gives "65:00".
        int m = (int) (milli / (60 * 1000));
        int s = (int) ((milli / 1000) % 60);
        String mm = String.format(Locale.getDefault(), "%02d", m);
        String ss = String.format(Locale.getDefault(), "%02d", s);
        return pattern.replace("mm", mm).replace("ss", ss);
    }

    public static String formatDate(String datetime) {
        System.out.println(datetime);
        // The input is parsed with US month and day names. Because 'GMT' is a literal, the time is
        // read in the default time zone, and the output formatter uses that zone too, so the clock
        // fields come out unchanged. A parse failure prints the stack trace and returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        try {
            Date dd = sdf.parse(datetime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            datetime = sdf1.format(dd);
            System.out.println(datetime);//格式化完的
            return datetime;
        } catch (ParseException e) {

            e.printStackTrace();
            return null;
        }
    }

    public static String formatPlay(String play) {
        // "9999" is returned as is, while "123456" becomes 123456 / 10000 = 12, giving "12万" with
        // the remainder dropped. Non-numeric input throws NumberFormatException.
        if (Integer.parseInt(play) < 10000) {
            return play;
        } else if (Integer.parseInt(play) >= 10000) {
            return (Integer.parseInt(play) / 10000) + "万";
        } else {
            return null;
        }
    }
}
