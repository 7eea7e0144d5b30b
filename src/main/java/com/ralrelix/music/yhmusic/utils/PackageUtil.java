package com.ralrelix.music.yhmusic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * App version and device id, sent in every request's headers. Set by init at start-up.
 */
public class PackageUtil {
    public static String strSoftWareVer;
    /** A random id made on first run and kept in preferences. */
    public static UUID uuid;

    public static void init(Activity activity) {
        try {
            strSoftWareVer = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            strSoftWareVer = "";
        }
        SharedPreferences sp = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        uuid = UUID.fromString(id);
    }
}
