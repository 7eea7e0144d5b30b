package com.ralrelix.music.yhmusic.constants;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders. startExternalState picks the base (the app's external files folder when
 * storage is mounted, else its internal one); each setter creates its folder under that base.
 */
public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();

    private Context appContext;
    private File base;
    private File musicDownLoadDir;
    private File lyricDir;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public void startExternalState() {
        File ext = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? appContext.getExternalFilesDir(null) : null;
        base = ext != null ? ext : appContext.getFilesDir();
    }

    private File makeDir(String path) {
        File dir = new File(base, path);
        dir.mkdirs();
        return dir;
    }

    public void setRootDir(String path) {
        makeDir(path);
    }

    public void setLogDir(String path) {
        makeDir(path);
    }

    public void setConfigDir(String path) {
        makeDir(path);
    }

    public void setImageDir(String path) {
        makeDir(path);
    }

    public void setMusicDownLoadDir(String path) {
        musicDownLoadDir = makeDir(path);
    }

    public void setLyricDir(String path) {
        lyricDir = makeDir(path);
    }

    public File getMusicDownLoadDir() {
        return musicDownLoadDir;
    }

    /**
     * Ends with a separator: callers append the file name directly.
     */
    public String getLyricDir() {
        return lyricDir.getAbsolutePath() + File.separator;
    }
}
