/*
 * Bootstraps the app process: onCreate publishes the application instance and context as statics,
 * then starts networking, the caches, a per-user database and skinning. init_SDK is a separate
 * public step that sets up file logging, crash reporting, sharing, push channels, storage
 * directories, device-identifier lookup and ads. The database name depends on login state, so
 * initDB is static and can be rerun against the saved instance after login changes. All helpers
 * rely on instance or context being set by onCreate first.
 */
package com.ralrelix.music.yhmusic.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.websocket.ForegroundCallbacks;
import com.ralrelix.music.yhmusic.websocket.WsManager;

import java.io.File;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import skin.support.SkinCompatManager;
import skin.support.design.app.SkinMaterialViewInflater;

public class MusicApplication extends Application {
    /**
     * Root folder name, reused as the prefix of every directory configured in initBaseConfig.
     */
    public static final String RALRELIX_DIR_NAME = "ralrelix";
    /**
     * Both statics stay null until onCreate runs, so getInstance and getContext return null before
     * then.
     */
    private static MusicApplication instance = null;
    private static Context context;
    /**
     * The cast binds before the division: a 268435456-byte heap limit becomes the int 268435456,
     * then 67108864 after dividing by 4.
     */
    private static int MAX_MEM = (int) Runtime.getRuntime().maxMemory() / 4;


    {
        // An instance initializer runs at construction, before attachBaseContext and onCreate, so
        // platform keys are registered before UMShareAPI.get in init_SDK.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");
    }

    public static MusicApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }



    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists before MultiDex loads secondary dex
        // files, ahead of any class they hold being touched in onCreate.
        super.attachBaseContext(base);

        //解决 多dex超过最大方法数问题
        MultiDex.install(this);
    }

    public void init_SDK() {


        // The log directory is set up only when external storage is mounted; otherwise MLog is
        // left uninitialized.
        String sdPath = getSDPath();
        if (!TextUtils.isEmpty(sdPath)) {
            MLog.initialize(sdPath + "/ralrelix/log");
        }
        //腾讯(bugly)崩溃搜集
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //友盟配置
        UMShareAPI.get(this);

        initUmengPush();

        //定义项目目录
        initBaseConfig();

        //检测厂商id
        try {
            // Throwable is caught so any error from the identifier SDK, not just exceptions,
            // cannot stop the rest of init_SDK; the OAID is logged only when a supplier arrives.
            int sdkState = MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        Log.e("oaid", "oaid=" + idSupplier.getOAID());
                    }
                }
            });
            Log.e("mdidsdk", "初始化" + sdkState);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Matches the main process and any "com.ralrelix.music.yhmusic:xxx" sub-process by prefix.
        // Ads are initialised only there.
        if (String.valueOf(getProcessName(this)).startsWith("com.ralrelix.music.yhmusi")) {
            BDAdConfig bdAdConfig = new BDAdConfig.Builder().setAppName("雪域音乐").setAppsid("YOUR_BAIDU_APP_SID").setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build()).build(this);
            bdAdConfig.init();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than an Activity context, so the static
        // reference outlives activities.
        context =getApplicationContext();
        instance = this;
        NetworkManager.getInstance().init();
        AppCache.init(this);
        CacheManager.getInstance().init(this);
        // initDB reads the static instance, which must already be assigned above.
        initDB();

        initSkin();
    }




    /**
     * Finds the current process by matching each running process's pid to this one's; returns null
     * for a null context or when no entry matches.
     */
    private String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) cxt.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取SD卡路径
     */
    public String getSDPath() {
        // Returns a path only when the state is MEDIA_MOUNTED; read-only or removed storage yields
        // null.
        String state = Environment.getExternalStorageState();
        if (state == null) return null;
        File sdDir = null;
        boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir == null) return null;
        return sdDir.toString();
    }

    /**
     * Reconnects the WebSocket each time the app returns to the foreground; going to the
     * background does nothing.
     */
    private void initAppStatusListener() {
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                MLog.info("WsManager", "应用回到前台调用重连方法");
                WsManager.getInstance().reconnect();
            }

            @Override
            public void onBecameBackground() {

            }
        });
    }

    private void initBaseConfig() {
        // Directories are relative names under the root, such as "ralrelix/music/" for downloads.
        BasicConfig.getInstance().setAppContext(this);
        BasicConfig.getInstance().startExternalState();
        BasicConfig.getInstance().setRootDir(RALRELIX_DIR_NAME);
        // With "/" as separator this gives "ralrelix/logs/", separate from the "ralrelix/log"
        // folder MLog gets from getSDPath.
        BasicConfig.getInstance().setLogDir(RALRELIX_DIR_NAME + File.separator + "logs" + File.separator);
        BasicConfig.getInstance().setConfigDir(RALRELIX_DIR_NAME + File.separator + "config" + File.separator);
        BasicConfig.getInstance().setMusicDownLoadDir(RALRELIX_DIR_NAME + File.separator + "music" + File.separator);
        BasicConfig.getInstance().setLyricDir(RALRELIX_DIR_NAME + File.separator + "Lyric" + File.separator);
        BasicConfig.getInstance().setImageDir(RALRELIX_DIR_NAME + File.separator + "image" + File.separator);
    }

    /**
     * Picks a database per account: with a non-empty login sn and uid 1024 the file is "1024.db";
     * with an empty sn every visitor shares "visitor.db".
     */
    public static void initDB() {
        String dbName;
        if (Preferences.getLoginSn().length() > 0) {
            dbName = Preferences.getUid() + ".db";
        } else {
            dbName = "visitor.db";
        }
        DataBaseAccessor.getInstance().initDBHelper(instance, dbName);
    }

    /**
     * 友盟推送配置
     */
    private void initUmengPush() {
        // UMConfigure.init comes first because the Xiaomi and Huawei channel registrations and
        // PushAgent below are parts of the same push SDK.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        //小米通道注册
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为通道注册
        HuaWeiRegister.register(this);
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    private void initSkin(){
        // The Material inflater lets design-library widgets follow the skin; status bar colour is
        // skinned, the window background is not.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())
                .setSkinStatusBarColorEnable(true)
                .setSkinWindowBackgroundEnable(false)
                .loadSkin();
        // Lets AppCompat inflate vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
