// Stand-in for the umeng Huawei push channel (not served by any registry): only the members this app calls.
package org.android.agoo.huawei;

import android.content.Context;

/** The Huawei push service is not on this machine; registering does nothing. */
public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
