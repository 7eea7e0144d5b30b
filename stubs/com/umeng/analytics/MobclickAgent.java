/*
 * Stand-in for the Umeng analytics SDK (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the calls this app makes. Events are not sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_DUM_NORMAL
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
