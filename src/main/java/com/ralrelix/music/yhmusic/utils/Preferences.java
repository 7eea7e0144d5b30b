/*
 * Wraps the app's default SharedPreferences with typed getters and setters for playback, account,
 * download and display settings. init must run before any other call, because every access goes
 * through sContext. Writes use apply, so the value is visible in memory at once and is written to
 * disk in the background. Search history is stored as numbered keys plus a count, with the newest
 * entry under the highest number, and the history methods keep the count and the keys in step.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.log.BlankUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Preferences {
    private static final String MUSIC_TYPE = "music_type";
    private static final String DOWNMUSIC_BIT = "down_music_bit";
    private static final String PLAY_MODE = "play_mode";
    private static final String UID = "uid";
    private static final String LOGIN_SN = "login_sn";
    private static final String IS_VIP = "is_vip";
    private static final String IS_PROTECT = "is_protect";
    private static final String IS_FIRST = "is_first";
    private static final String QUALITY = "quality";
    private static final String NATION = "nation";
    private static final String SEX = "sex";
    private static final String USER_IMAGE = "user_image";
    private static final String ORDER_NO = "order_no";
    private static final String MUSIC_ID = "music_id";
    private static final String SPLASH_URL = "splash_url";
    private static final String NIGHT_MODE = "night_mode";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String SEARCH_HISTORY_SIZE = "search_history_size";
    private static final String FAV_MENU = "fav_menu";
    private static final String LOCAL_MUSIC_SIZE = "local_music_size";
    private static final String IMAGE_HOST = "image_host";
    /**
     * Set by init to the application context; every getter and setter reads preferences through
     * it.
     */
    private static Context sContext;


    /**
     * Clears stored entries, then writes the given newest-first list under keys size..1, as
     * getSearchHistory reads them, and records its size. A null list leaves everything untouched.
     */
    public static void saveSearchHistory(List<String> history) {
        if (history == null) {
            return;
        }
        removeHistory();
        int size = history.size();
        setHistorySize(size);
        for (int i = 0; i < size; i++) {
            saveString(SEARCH_HISTORY + (size - i), history.get(i));
        }
    }

    /**
     * Appends the entry: with a stored size of 2, it writes the size 3 and the key
     * "search_history3", so the newest entry has the highest number.
     */
    public static void saveSearchHistory(String history) {
        int size = getHistorySize() + 1;
        saveInt(SEARCH_HISTORY_SIZE, size);
        saveString(SEARCH_HISTORY + (size), history);
    }

    /**
     * Reads keys 1 through size, oldest first, then reverses them so index 0 is the newest entry;
     * a missing key adds null.
     */
    public static List<String> getSearchHistory() {
        List<String> history = new ArrayList<>();
        int size = getHistorySize();
        for (int i = 0; i < size; i++) {
            history.add(getString(SEARCH_HISTORY + (i + 1), null));
        }
        Collections.reverse(history);
        return history;
    }

    /**
     * Removes the count and keys 1 through size; a count of 0 returns before anything is removed.
     */
    public static void removeHistory() {
        int size = getHistorySize();
        if (size == 0) {
            return;
        }
        remove(SEARCH_HISTORY_SIZE);
        for (int i = 0; i < size; i++) {
            remove(SEARCH_HISTORY + (i + 1));
        }
    }

    /**
     * Returns early when the count is 0, the list is blank or the item is blank. Matching entries
     * are then dropped from the newest-first list, and saveSearchHistory(List) renumbers the keys
     * and resets the count.
     */
    public static void removeHistoryItem(String item) {
        int size = getInt(SEARCH_HISTORY_SIZE, 0);
        List<String> history = getSearchHistory();
        if (size == 0) {
            return;
        }
        if (BlankUtil.isBlank(history)) {
            return;
        }
        if (BlankUtil.isBlank(item)) {
            return;
        }
        List<String> destroyWillHistory = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (item.equals(history.get(i))) {
                destroyWillHistory.add(history.get(i));
                remove(SEARCH_HISTORY + i);
                saveInt(SEARCH_HISTORY_SIZE, size - 1);
            }
        }
        history.removeAll(destroyWillHistory);
        saveSearchHistory(history);
    }


    public static String getImageHost() {
        return getString(IMAGE_HOST, "");
    }

    public static void setImageHost(String location) {
        saveString(IMAGE_HOST, location);
    }

    public static int getHistorySize() {
        return getInt(SEARCH_HISTORY_SIZE, 0);
    }

    public static void setHistorySize(int size) {
        saveInt(SEARCH_HISTORY_SIZE, size);
    }

    public static int getFavMenu() {
        return getInt(FAV_MENU,0);
    }

    public static void setFavMenu(int id) {
        saveInt(FAV_MENU,id);
    }

    public static int getLocalMusicSize() {
        return getInt(LOCAL_MUSIC_SIZE,0);
    }

    public static void setLocalMusicSize(int count) {
        saveInt(LOCAL_MUSIC_SIZE,count);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static long getCurrentSongId() {
        return getLong(MUSIC_ID, -1);
    }

    public static void saveCurrentSongId(long id) {
        saveLong(MUSIC_ID, id);
    }

    public static int getPlayMode() {
        return getInt(PLAY_MODE, 0);
    }

    public static void savePlayMode(int mode) {
        saveInt(PLAY_MODE, mode);
    }

    public static String getSplashUrl() {
        return getString(SPLASH_URL, "");
    }

    public static void saveSplashUrl(String url) {
        saveString(SPLASH_URL, url);
    }

    /**
     * "Common" is the value returned when no quality has been saved.
     */
    public static String getQuality() {
       return getString(QUALITY,"Common");
    }

    public static void setQuality(String quality) {
        saveString(QUALITY,quality);
    }

    /**
     * The key comes from a string resource, so this needs sContext to be set through init first.
     */
    public static boolean enableMobileNetworkPlay() {
        return getBoolean(sContext.getString(R.string.setting_key_mobile_network_play), false);
    }

    public static void saveMobileNetworkPlay(boolean isChecked) {
        saveBoolean(sContext.getString(R.string.setting_key_mobile_network_play), isChecked);
    }

    public static boolean enableMobileNetworkDownload() {
        return getBoolean(sContext.getString(R.string.setting_key_mobile_network_download), false);
    }

    public static void saveMobileNetworkDownload(boolean isChecked) {
        saveBoolean(sContext.getString(R.string.setting_key_mobile_network_download), isChecked);
    }

    public static void setDownMusicBit(int bit) {
        saveInt(DOWNMUSIC_BIT,bit);
    }

    public static String getSex() {
        return getString(SEX,"男");
    }

    public static void setSex(String sex) {
        saveString(SEX,sex);
    }

    public static String getUserImage() {
        return getString(USER_IMAGE,"");
    }

    public static void setUserImage(String user_image) {
        saveString(USER_IMAGE,user_image);
    }

    public static String getOrderNo() {
        return getString(ORDER_NO,"");
    }

    public static void setOrderNo(String orderNo) {
        saveString(ORDER_NO,orderNo);
    }

    public static String getLoginSn() {
        return getString(LOGIN_SN,"");
    }

    public static void setNation(String Nation) {
        saveString(NATION,Nation);
    }

    public static String getNation() {
        return getString(NATION,"藏族");
    }

    public static void setUid(int id) {
        saveInt(UID,id);
    }

    public static int getUid() {
        return getInt(UID,0);
    }

    public static void setLoginSN(String loginSN) {
        saveString(LOGIN_SN,loginSN);
    }

    public static Boolean getIsVip() {
        return getBoolean(IS_VIP,false);
    }

    public static void setIsVip(boolean isVip) {
        saveBoolean(IS_VIP,isVip);
    }

    public static Boolean getIsProtect() {
        // Protection defaults to true until it is explicitly saved as false.
        return getBoolean(IS_PROTECT,true);
    }

    public static void setIsProtect(boolean isProtect) {
        saveBoolean(IS_PROTECT,isProtect);
    }

    public static Boolean getIsFirst() {
        // Returns true until setIsFirst(false) is stored, so a fresh install reads as a first run.
        return getBoolean(IS_FIRST,true);
    }

    public static void setIsFirst(boolean isFirst) {
        saveBoolean(IS_FIRST,isFirst);
    }

    public static void setMusicType(int type) {
        saveInt(MUSIC_TYPE,type);
    }

    public static int getMusicType() {
        return getInt(MUSIC_TYPE,1);
    }

    public static int getDownMusicBit() {
        return getInt(DOWNMUSIC_BIT,192);
    }

    public static boolean isNightMode() {
        return getBoolean(NIGHT_MODE, false);
    }

    public static void saveNightMode(boolean isChecked) {
        saveBoolean(NIGHT_MODE, isChecked);
    }


 /*
 *****************************preference*******************************
  */

    private static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    private static void saveBoolean(String key, boolean value) {
        // apply does not report failure, so callers cannot tell whether the value reached disk.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    private static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private static long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    private static void saveLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    private static String getString(String key, @Nullable String def) {
        return getPreferences().getString(key, def);
    }

    private static void saveString(String key, @Nullable String value) {
        // A null value is allowed; SharedPreferences treats putString with null as removing the
        // key, so a later get returns the default.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Looked up on each call; this depends on init having set sContext first.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
