/*
 * Shows short toasts through one shared Toast, so a new message replaces the visible text instead
 * of queueing another toast. init must run before show(int) or show(String), since both rely on
 * the stored application context.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context sContext;
    private static Toast sToast;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        show(sContext.getString(resId));
    }

    public static void show(String text) {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
        }
        sToast.show();
    }

    public static void show(Context context, String text) {
        // The passed context is used only if the shared toast does not exist yet; after that it is
        // ignored.
        if (sToast == null) {
            sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
        }
        sToast.show();
    }

}
