// Stand-in for the umeng Xiaomi push channel (not served by any registry): only the members this app calls.
package org.android.agoo.xiaomi;

import android.content.Context;

/** The Xiaomi push service is not on this machine; registering does nothing. */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
