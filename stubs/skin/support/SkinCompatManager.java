// Stand-in for skin-support (not served by any registry): only the members this app calls.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import skin.support.app.SkinLayoutInflater;

/**
 * Keeps the name of the loaded built-in skin ("" for the default theme), which
 * SkinCompatResources uses to pick "<resource>_<skin>" variants. The name is kept in
 * SharedPreferences, so loadSkin() at start-up restores the last choice. Views already shown are
 * not repainted: the app re-reads its skinned colours and drawables where it needs them.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final String KEY_SKIN_NAME = "skin_name";
    private static SkinCompatManager sInstance;
    private final SharedPreferences mPrefs;
    private String mSkinName = "";

    private SkinCompatManager(Context context) {
        mPrefs = context.getSharedPreferences("skin_support", Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(application);
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    /** Accepted; the stand-in does not tint the status bar. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /** Accepted; the stand-in does not change window backgrounds. */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** Loads the skin chosen last time, or the default theme. */
    public void loadSkin() {
        loadSkin(mPrefs.getString(KEY_SKIN_NAME, ""), SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    /** Only built-in skins (resources of the app named with the "_<skinName>" suffix) exist. */
    public void loadSkin(String skinName, int strategy) {
        mSkinName = skinName == null ? "" : skinName;
        mPrefs.edit().putString(KEY_SKIN_NAME, mSkinName).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_BUILD_IN);
    }

    public String getCurSkinName() {
        return mSkinName;
    }
}
