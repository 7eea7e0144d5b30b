/*
 * Stand-in for Tencent Bugly (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the call this app makes. Crash reporting does nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
