/*
 * Keeps app-wide state in one lazily created instance: in-memory scanned and pending music lists,
 * a loading flag, and a SharedPreferences file named homedata. That file holds the education flag,
 * the selected language id, the language list, user info, per-type home data with its save time,
 * and a recent-tune list. Callers must run init with a Context before any preference-backed
 * method, because mSharedPreferences is assigned only there. Home data and update-time keys end
 * with the current language id, so setTypeLangId switches to a separate set of cached pages.
 * Objects are stored as JSON strings through JsonUtil.
 */
package com.ralrelix.music.yhmusic.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.LangResp;
import com.ralrelix.music.yhmusic.model.LangType;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CacheManager {

    private final static String KEY_LANG = "key_lang";
    private final static String KEY_SHOW_EDUCATION = "key_show_education";
    private final static String KEY_LANG_TYPE_ID = "default_lang";
    private final static String KEY_USER_INFO = "user_info";
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Created on the first getInstance call; that method is synchronized so two threads cannot
     * each create an instance.
     */
    private static CacheManager g_instance = null;

    /**
     * musicList and intentList live only in memory and are never written to preferences; their
     * getters return the stored list itself, so callers share and mutate the same object.
     */
    private List<Music> musicList = new ArrayList<>();
    private List<Music> intentList = new ArrayList<>();
    private boolean loadingSuccess;

    public static synchronized CacheManager getInstance() {
        if (null == g_instance) {
            g_instance = new CacheManager();
        }
        return g_instance;
    }

    public void init(Context context) {
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = mContext.getSharedPreferences("homedata", 0);
        sendLangRequest();
    }

    public List<Music> getIntentList() {
        return intentList;
    }

    public void setIntentList(List<Music> intentList) {
        this.intentList = intentList;
    }

    public void setScanMusic(List<Music> list) {
        musicList = list;
    }

    public List<Music> getScanMusic() {
        return musicList;
    }

    public boolean isLoadingSuccess() {
        return loadingSuccess;
    }

    public void setLoadingSuccess(boolean loadingSuccess) {
        this.loadingSuccess = loadingSuccess;
    }

    /**
     * Writes false, after which getNeedShowEducation returns false; until this runs the default is
     * true.
     */
    public void setShowEducation() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_EDUCATION, false);
        editor.commit();
    }

    public boolean getNeedShowEducation() {
        return mSharedPreferences.getBoolean(KEY_SHOW_EDUCATION, true);
    }

    /**
     * Returns 0 when nothing is saved, which matches the first entry of the built-in language
     * list.
     */
    public int getTypeLangId() {
        return mSharedPreferences.getInt(KEY_LANG_TYPE_ID, 0);
    }

    public void setTypeLangId(int id) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_LANG_TYPE_ID, id);
        editor.commit();
    }


    /**
     * Finds the typename whose typeid equals the saved id in getMusicTypeList; returns an empty
     * string when no entry matches.
     */
    public String getLangName() {
        int curtypeId = getTypeLangId();
        List<LangType> langResp = getMusicTypeList();
        for (LangType langType : langResp) {
            if (langType.typeid == curtypeId) {
                return langType.typename;
            }
        }
        return "";
    }

    private void sendLangRequest() {
    }

    /**
     * Null or empty input is ignored, so a stored list is never replaced with nothing and
     * getMusicTypeList keeps reading it.
     */
    private void saveLangRespon(String langResp) {
        if (!TextUtils.isEmpty(langResp)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(KEY_LANG, langResp);
            editor.commit();
        }
    }

    public void cleanUserInfo() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_USER_INFO);
        editor.commit();
    }

    /**
     * Returns null when the key is absent or holds an empty string.
     */
    public UserInfo getUserInfo() {
        String userInfoCache = mSharedPreferences.getString(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userInfoCache)) {
            return JsonUtil.toObject(userInfoCache, UserInfo.class);
        }
        return null;
    }

    public void setUserInfo(UserInfo userinfo) {
        // A null user is stored as an empty string, which getUserInfo reads back as null; apply
        // writes asynchronously, unlike the commit calls elsewhere in this class.
        String info = userinfo != null ? JsonUtil.toString(userinfo) : "";
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_INFO, info);
        editor.apply();
    }

    public List<LangType> getMusicTypeList() {
        String langJson = mSharedPreferences.getString(KEY_LANG, "");
        // With nothing saved, the built-in JSON yields two entries with typeid 0 and 1.
        if (TextUtils.isEmpty(langJson)) {//静态数据
            String defaultJson = "{\"code\":0,\"data\":[{\"typeid\":0,\"typename\":\"藏族音乐\"},{\"typeid\":1,\"typename\":\"花儿音乐\"}],\"msg\":\"\"}";
            LangResp langResp = JsonUtil.toObject(defaultJson, LangResp.class);
            return langResp.data;
        }
        LangResp langResp = JsonUtil.toObject(langJson, LangResp.class);
        return langResp.data;
    }

    /**
     * Reads under the key for the current language, so the same type gives different results after
     * setTypeLangId; null when nothing is cached.
     */
    public HomeInfo getHomeDataCacheForType(String type) {
        String homeCache = mSharedPreferences.getString(getKeyForType(type), "");
        return TextUtils.isEmpty(homeCache) ? null : JsonUtil.toObject(homeCache, HomeInfo.class);
    }

    public void setHomeDataCacheForType(HomeInfo info, String type) {
        // A null info leaves any earlier cache for this type untouched.
        if (info == null)
            return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(getKeyForType(type), JsonUtil.toString(info));
        editor.commit();
    }


    /**
     * For type "home" with language id 1 the key is "home_1".
     */
    private String getKeyForType(String type) {
        int typeid = getTypeLangId();
        return type + "_" + typeid;
    }

    /**
     * For type "home" with language id 1 the key is "home_updata_time_1".
     */
    private String getUpdataTimeForType(String type) {
        int typeid = getTypeLangId();
        return type + "_updata_time_" + typeid;
    }

    /**
     * Stores the current time to the second; isOutUpdataTime reads it back to decide whether the
     * cache is stale.
     */
    public void setUpdataTime(String type) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(getUpdataTimeForType(type), time);
        editor.commit();
    }

    public String getUpdataTime(String type) {
        return mSharedPreferences.getString(getUpdataTimeForType(type), "");
    }


    /**
     * Returns true when no time is saved, when parsing fails, or when more than two hours have
     * passed; saved 10:00:00 and now 12:30:00 gives 2.5 hours and true, while exactly 2.0 gives
     * false.
     */
    public boolean isOutUpdataTime(String type) {
        try {
            String timeString = getUpdataTime(type);
            if (timeString.equals(""))
                return true;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date date = sdf.parse(timeString);
            long now = new Date().getTime();
            long last = date.getTime();
            // Converts the millisecond gap to hours: 9,000,000 ms divided by 3,600,000 is 2.5.
            double hour = (double) (now - last) * 1.0 / (double) (1000 * 60 * 60);
            if (hour > 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("error", e.toString());
            return true;
        }

    }

    /**
     * Keeps at most four entries with the newest first: an entry whose getSongClassifyId already
     * appears is ignored, otherwise at size four the last one is dropped, so [A,B,C,D] plus E
     * becomes [E,A,B,C]. The caller's list is changed in place, then saved under "tuneRecent".
     */
    public void setHomeTuneRecentData(List<LangType> cache, LangType data) {
        if (data == null)
            return;
        for (LangType cacheItem : cache) {
            if (cacheItem.getSongClassifyId() == data.getSongClassifyId()) {
                return;
            }
        }
        if (cache.size() == 4) {
            cache.remove(cache.size() - 1);
        }
        cache.add(0, data);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("tuneRecent", JsonUtil.toString(new LangResp(cache)));
        editor.commit();
    }


    /**
     * Returns null until setHomeTuneRecentData has saved at least once.
     */
    public LangResp getHomeTuneRecentData() {
        String cache = mSharedPreferences.getString("tuneRecent", "");
        return TextUtils.isEmpty(cache) ? null : JsonUtil.toObject(cache, LangResp.class);
    }

    public void deleteScanMusic(Music music) {
        List<Music> listForDelete = getScanMusic();
        // List.remove(Object) drops the first element equal to music; setScanMusic runs only when
        // an element was actually removed.
        if (listForDelete.remove(music)) {
            setScanMusic(listForDelete);
        }
    }

}
