/*
 * One shared instance reads a boolean from the "ad_setting" preferences file on each call,
 * returning def when the key is absent.
 */
package com.ralrelix.music.yhmusic.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the ad display switches from the "ad_setting" preferences.
 */
public class AdSettingHelper {
    private static final AdSettingHelper INSTANCE = new AdSettingHelper();

    public static AdSettingHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBooleanFromSetting(String key, boolean def) {
        // Needs AppCache.init to have run; before that getContext is null and this call fails.
        SharedPreferences sp = AppCache.getContext().getSharedPreferences("ad_setting", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }
}
