// Stand-in for skin-support (not served by any registry): only the members this app calls.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * While a skin S is loaded, a resource X is read as the app's resource "X_S" of the same type
 * when the app defines one; otherwise, and with no skin, X itself.
 */
public class SkinCompatResources {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinned(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinned(context, resId));
    }

    private static int skinned(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        if (manager == null || manager.getCurSkinName().isEmpty()) {
            return resId;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + manager.getCurSkinName(),
                res.getResourceTypeName(resId), context.getPackageName());
        return id != 0 ? id : resId;
    }
}
