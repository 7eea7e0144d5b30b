/*
 * Builds storage paths and file names for lyrics, cover images and downloads, and does small file
 * writes and URL edits for the music app. Every directory getter passes through mkdirs, so each
 * call creates the folder if it is missing and returns the same path string. Name builders run
 * song and singer names through stringFilter before joining them, so the names lose path-breaking
 * characters. Writes catch their own exceptions and only print the stack trace, so a caller learns
 * of failure only through a return flag, where one exists.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.Music;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Has a trailing slash so callers can append a subfolder name such as "Lyric/" directly.
     */
    private static String getAppDir() {
        return Environment.getExternalStorageDirectory() + "/SnowMusic/";
    }


    public static String getLrcDir() {
        return mkdirs(getAppDir() + "Lyric/");
    }


    /**
     * Lives in internal app storage, so the splash folder does not depend on the external storage
     * root.
     */
    public static String getSplashDir(Context context) {
        return mkdirs(context.getFilesDir() + "/splash_background/");
    }

    /**
     * The path is relative, so java.io.File resolves it against the process working directory, not
     * against external storage.
     */
    public static String getRelativeMusicDir() {
        return mkdirs("ralrelixMuscic/Music/");
    }

    /** 后缀定义*/
    private static final String MP3 = ".mp3";
    private static final String LRC = ".lrc";
    private static final String IMG = ".jpg";
    /**  存放歌词文件的路径*/
    public static final String lrcRootPath = Environment.getExternalStorageDirectory().toString()
            + "/ralrelix/Lyric/";

    /**
     * Names the same folder that saveImage writes into, so paths from getImagePath point at files
     * saved there.
     */
    public static final String imgRootPath = Environment.getExternalStorageDirectory().toString()
            + "/ralrelix/image/";

    /**
     * 将歌词写入文件中
     * @param urlPath 歌词所在的网址
     * @param filePath 文件存放的地址
     * @param codeType 编码类型
     * @return 写入是否成功
     */
    public static boolean writeContentFromUrl(String urlPath,String filePath,
                                              String codeType){
        // Stays false unless the copy loop runs to the end; a non-200 status or any exception
        // returns false.
        boolean writeSucc = false;
        try {
            LogUtils.i("code:" + codeType +" path = " + filePath + " url Path = " + urlPath);
            // A null charset falls back to utf-8 for decoding the response body.
            if(codeType==null){
                codeType="utf-8";
            }
            // 根据地址创建URL对象
            URL url = new URL(urlPath);
            // 根据URL对象打开链接
            URLConnection urlConn = url.openConnection();
            urlConn.connect();
            // 判断请求是否成功
            if (((HttpURLConnection) urlConn).getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取返回的数据
                File file = new File(lrcRootPath);
                if(!file.exists()){file.mkdirs();}
                BufferedReader streamReader = null;
                PrintWriter out = null;
                try {
                    streamReader = new BufferedReader(new InputStreamReader(
                            urlConn.getInputStream(),codeType));
                    // Output is always UTF-8 whatever codeType is, so a response in another
                    // charset is transcoded while it is copied.
                    out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(filePath),"utf-8")));
                    char[] buf = new char[1024];
                    int readed;
                    // Copies in chunks of up to 1024 chars until read returns -1 at end of stream.
                    while((readed=streamReader.read(buf))!=-1){
                        out.write(buf,0,readed);
                    }
                    writeSucc = true;
                } finally {
                    // The writer is closed first so buffered chars are flushed before the
                    // connection is dropped.
                    if (out != null) {
                        out.close();
                    }
                    ((HttpURLConnection) urlConn).disconnect();
                    if (streamReader != null) {
                        streamReader.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writeSucc;
    }
    /**
     * 保存图片
     * @param bitmap 要保存的图片
     */
    public static void saveImage(Bitmap bitmap,String songName,String singerName) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "/ralrelix/image/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // For example, "Hello" and "Adele" give "Hello-Adele.jpg"; these names are not passed
        // through stringFilter, unlike getFileName.
        String fileName = songName + "-" + singerName + IMG;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 is the JPEG maximum; flush runs before close in the finally block.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * 得到文件路径
     * @param musicName 歌曲名称
     * @return 歌词文件绝对路径
     */
    public static String getLrcPath(String musicName){
        // Builds the path from the BasicConfig lyric directory, not from lrcRootPath.
        return BasicConfig.getInstance().getLyricDir() + musicName+LRC;
    }
    /**
     * 得到文件路径
     * @param songName 歌曲名称
     * @return 图像绝对路径
     */
    public static String getImagePath(String songName,String singerName){
        return imgRootPath+ songName + "-" + singerName + IMG;
    }
    /**
     * 得到歌词文件路径
     * @param music 音乐
     * @return lrc文件路径
     */
    public static String getLrcFilePath(Music music) {
        // For example, fileName "a.mp3" gives lyricDir + "a.lrc"; replace swaps every ".mp3" in
        // the name, not only the suffix.
        String path = BasicConfig.getInstance().getLyricDir() + music.getFileName().replace(MP3, LRC);
        if (!new File(path).exists()){
            // The fallback is the lyric file next to the audio file; the method does not check
            // that it exists.
            return music.getFilePath().replace(MP3, LRC);
        }
        return path;
    }



    /**
     * Ignores the mkdirs result and returns the input path unchanged, so callers can chain it into
     * a path expression.
     */
    private static String mkdirs(String path) {
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        return path;
    }


    public static String getMp3FileName(String songName, String singerName) {
        return getFileName(songName, singerName) + ".mp3";
    }

    public static String getLrcFileName(String songName, String singerName) {
        return getFileName(songName, singerName) + ".lrc";
    }

    /**
     * For example, "A/B?" and null give "AB - " followed by the localized unknown string, because
     * a null or empty name after filtering is replaced.
     */
    public static String getFileName(String songName, String singerName) {
        songName = stringFilter(songName);
        singerName = stringFilter(singerName);

        if (TextUtils.isEmpty(songName)) {
            songName = AppCache.getContext().getString(R.string.unknown);
        }
        if (TextUtils.isEmpty(singerName)) {
            singerName = AppCache.getContext().getString(R.string.unknown);
        }
        return songName + " - " + singerName;
    }

    /**
     * The four cases: both empty give "", only artist gives "Jay", only album gives "Fantasy", and
     * both give "Jay - Fantasy".
     */
    public static String getArtistAndAlbum(String artist, String album) {
        int albumEmpty = TextUtils.isEmpty(album) ? 1 : 0;
        int artistEmpty = TextUtils.isEmpty(artist) ? 1 : 0;
        if (artistEmpty == 1 && albumEmpty == 1) {
            return "";
        } else if (artistEmpty == 0 && albumEmpty == 1) {
            return artist;
        } else if (artistEmpty == 1) {
            return album;
        }
        return artist + " - " + album;
    }

    /**
     * Strips \ / : * ? " < > | and trims; null passes through so getFileName can turn it into the
     * unknown label.
     */
    private static String stringFilter(String str) {
        if(str==null){
            return null;
        }
        // 清除掉所有特殊字符
        String regEx = "[\\/:*?\"<>|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Rounds to two decimals through a formatted string; for example, 1572864 bytes gives 1.5.
     * Locale.US keeps '.' as the separator so Float.valueOf can parse it.
     */
    public static float b2mb(int size){
        float unit = 1024f * 1024f;
        return Float.valueOf(String.format(Locale.US, "%.2f", size / unit));
    }


    public static void saveLrcFile(String filePath,String lrcContent){
        try { BufferedWriter bw = new BufferedWriter(new FileWriter(filePath));
            try {
                bw.write(lrcContent);
                bw.flush();
            } finally {
                bw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getImageUrl(String url) {
        try {
            String finalPath ;
            int last = url.lastIndexOf("/")+1;
            finalPath = url.substring(0, last) + URLEncoder.encode(url.substring(last), "UTF-8");
            return Uri.parse(finalPath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Same encoding as getImageUrl, but returns the string instead of a Uri.
     */
    public static String getImage(String url) {
        try {
            String finalPath ;
            int last = url.lastIndexOf("/")+1;
            finalPath = url.substring(0, last) + URLEncoder.encode(url.substring(last), "UTF-8");
            return finalPath;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts everything from the last '?' onward; for example, "x.jpg?w=1" gives "x.jpg". A URL with
     * no '?' is returned as is.
     */
    public static String getJpgUrl(String url){
        if (url.contains("?")) {
            int last_index = url.lastIndexOf("?");
            MLog.debug("image", url.substring(0, last_index));
            return url.substring(0, last_index);
        }
        return url;
    }


    /**
     * Returns a 14-digit timestamp (year, month, day, hour, minute, second) in the device's
     * current time.
     */
    public static String getCharacterAndNumber() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    public static String getFileName() {
        return getCharacterAndNumber();
    }
}
