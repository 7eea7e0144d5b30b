/*
 * Stand-in for the Umeng push SDK (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the calls this app makes. Registration does nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
    }
}
