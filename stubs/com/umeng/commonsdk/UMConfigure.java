/*
 * Stand-in for the Umeng common SDK (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the calls this app makes. Initialisation does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
