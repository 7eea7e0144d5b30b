/*
 * Splash screen that chooses between a first-run privacy notice and a splash ad, sets up the SDKs
 * the app uses, and then hands off to MainActivity. onCreate reads the "isfirst" flag from the
 * "data" preferences. On later launches it calls init_SDK and then ShowSplashAd. On the first
 * launch it shows an HTML notice; the agree button stores the flag, runs init_SDK and jumps
 * straight to the main screen. The ad listener sends dismissal through jumpWhenCanClick and
 * failure through jump, while onResume, onPause and jumpWhenCanClick share canJumpImmediately so a
 * dismissal opens the main screen only while this activity is in the foreground.
 */
package com.ralrelix.music.yhmusic.start;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.utils.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class RSplashActivity extends Activity {

    /**
     * Root folder name shared by the log path in init_SDK and by every directory set in
     * initBaseConfig.
     */
    public static final String RALRELIX_DIR_NAME = "ralrelix";
    /**
     * 广告布局
     */
    RelativeLayout adsParent;
    /**
     * Replaced each time ShowSplashAd builds a new ad request.
     */
    private SplashAd splashAd;

    /**
     * Built in onCreate before ShowSplashAd can run, because the SplashAd constructor receives it;
     * only dismissal and failure act, and the other callbacks do nothing.
     */
    SplashInteractionListener listener;

    /**
     * 百度广告的id
     */
    String adPlaceId = "YOUR_BAIDU_AD_PLACE_ID";

    /**
     * 是否可跳过
     */
    public boolean canJumpImmediately = false;

    private boolean needStartDemoList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        adsParent = (RelativeLayout) this.findViewById(R.id.adsRl);
        listener = new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                // Dismissal can arrive while the activity is paused, for example after an ad
                // click, so the jump goes through the flag instead of starting here.
                jumpWhenCanClick();
            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdFailed(String arg0) {
                // A failed load goes to the main screen at once, without the foreground check, so
                // the user is not left on the splash screen.
                jump();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onLpClosed() {
            }
        };

        // Both extras default to true when the caller passes none; need_logo=false hides the logo
        // view.
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        // A missing key reads as true, so a fresh install counts as a first launch, and so does a
        // launch after a refused notice.
        boolean isfirst= this.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isfirst", true);
        if(!isfirst)
        { //   非第一次登录，直接显示广告与跳转主页

                // init_SDK runs first so the ad SDK configuration it builds exists when
                // ShowSplashAd requests the ad.
                init_SDK();
                ShowSplashAd();
        }else
        { //第一次登录显示隐私政策说明
            AlertDialog.Builder userTip = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.splashdialog, null);
            WebView auth = (WebView) layout.findViewById(R.id.auth_webview);
            // The notice text comes from the bundled private.html asset, rendered in the dialog's
            // WebView.
            auth.loadUrl("file:android_asset/private.html");
            userTip.setTitle("请详细阅读以下通知");
            // 设置对话框内的布局
            userTip.setView(layout);
            userTip.setPositiveButton("同意",
                    /** 第一次登录点击同意 */
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit() writes synchronously, so the flag is stored before SDK
                            // setup and the jump; this first launch shows no splash ad.
                            SharedPreferences.Editor editor = RSplashActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
                            editor.putBoolean("isfirst", false);
                            editor.commit();
                            init_SDK();
                            jump();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            }else {
                            }
                        }
                    });
            userTip.setNegativeButton("拒绝",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writing true again keeps the notice for the next launch, and
                            // finishing here skips init_SDK, so no SDK is set up.
                            SharedPreferences.Editor editor  = RSplashActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
                            editor.putBoolean("isfirst", true);
                            editor.commit();
                            finish();
                        }
                    });
            userTip.show();
        }
    }

    /**
     * 获取 sd 上数据存储的根路径
     */
    public String getSDPath() {
        // Returns the external storage root only when the state is MEDIA_MOUNTED; a null state,
        // any other state or a null directory yields null.
        String mount = Environment.getExternalStorageState();
        if (mount == null) {
            return null;
        }
        File file = null;
        //判断是否插入sdcard
        if (mount.equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        if (file == null) {
            return null;
        }
        return file.toString();
    }

    private void initUmengPush() {
        // The common SDK is configured first, then the vendor push channels, then the push agent
        // that registers the device.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Each folder is relative to the root name, e.g. "ralrelix" + "/" + "logs" + "/" gives
     * "ralrelix/logs/" where the separator is "/".
     */
    private void initBaseConfig() {
        // Every call goes through getInstance(), so these values are kept in that config object,
        // not in this activity.
        BasicConfig.getInstance().setAppContext(this);
        BasicConfig.getInstance().startExternalState();
        BasicConfig.getInstance().setRootDir(RALRELIX_DIR_NAME);
        BasicConfig.getInstance().setLogDir(RALRELIX_DIR_NAME + File.separator + "logs" + File.separator);
        BasicConfig.getInstance().setConfigDir(RALRELIX_DIR_NAME + File.separator + "config" + File.separator);
        BasicConfig.getInstance().setMusicDownLoadDir(RALRELIX_DIR_NAME + File.separator + "music" + File.separator);
        BasicConfig.getInstance().setLyricDir(RALRELIX_DIR_NAME + File.separator + "Lyric" + File.separator);
        BasicConfig.getInstance().setImageDir(RALRELIX_DIR_NAME + File.separator + "image" + File.separator);
    }

    private String getProcessName(Context cxt) {
        // Finds this process's name by matching its pid among the running app processes; returns
        // null when the context is null or no entry matches.
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager)cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void init_SDK() {

        String sdPath = getSDPath();
        // File logging starts only when external storage is mounted; the log folder is the storage
        // root plus /ralrelix/log.
        if(!TextUtils.isEmpty(sdPath))
        {
            MLog.initialize(sdPath + "/"+ RALRELIX_DIR_NAME+"/log");
        }
        PackageUtil.init(this);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        UMShareAPI.get(this);
        initUmengPush();
        initBaseConfig();
        // Catching Throwable, not just Exception, keeps a failure of the identifier SDK from
        // stopping the ad setup that follows.
        try{
            int cert = MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        String oaid = idSupplier.getOAID();
                        Log.e("oaid","oaid="+oaid);
                    }
                }
            });
            // cert is the return code of InitSdk, logged as it is.
            Log.e("mdidsdk","初始化" + cert);
        }catch (Throwable e1){
            e1.printStackTrace();
        }
        // 仅在本应用进程中初始化百度广告
        if (String.valueOf(getProcessName(this)).startsWith("com.ralrelix.music.yhmusi")) {
            BDDialogParams mParams = new BDDialogParams.Builder()
                    .setDlDialogType(0)
                    .setDlDialogAnimStyle(0)
                    .build();
            new BDAdConfig.Builder()
                    .setAppName("雪域音乐")
                    .setAppsid("YOUR_BAIDU_APPSID")
                    .setDialogParams(mParams)
                    .build(this)
                    .init();
        }
    }



    private void ShowSplashAd() {
        RequestParameters.Builder paramsBuilder = new RequestParameters.Builder();
        // Extras are passed to the ad request as string pairs.
        paramsBuilder.addExtra("timeout", "4200")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "true");
        // The ad gets the listener built in onCreate and renders into adsParent.
        splashAd = new SplashAd(this, adPlaceId, paramsBuilder.build(), listener);
        splashAd.loadAndShow(this.adsParent);
    }

    private void jumpWhenCanClick() {
        Log.d("test","this.hasWindowFocus():" + this.hasWindowFocus());
        // The flag is true only when onResume has run since the last onPause. Example: the user
        // clicks the ad and onPause clears the flag; the dismissal then sets it here; on return
        // onResume sees true and calls this method again, which now opens the main screen.
        if (this.canJumpImmediately) {
            Intent startMain =new Intent(RSplashActivity.this, MainActivity.class);
            startActivity(startMain);
            this.finish();
        }else {
            this.canJumpImmediately = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag marks the activity as not in the foreground, so a dismissal now only
        // arms the deferred jump.
        this.canJumpImmediately = false;
    }

    private void jump() {
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        Intent startMain = new Intent(RSplashActivity.this, MainActivity.class);
        startActivity(startMain);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means the ad was dismissed while paused, so jump now; otherwise mark the
        // activity as ready for a direct jump on the next dismissal.
        if (this.canJumpImmediately) {
            this.jumpWhenCanClick();
        }
        this.canJumpImmediately = true;
    }

    /**
     * 获取广告位 id
     */
    private String getPosId() {
        String id = getIntent().getStringExtra("pos_id");
        if (TextUtils.isEmpty(id)) {
            id = "YOUR_POS_ID";
        }
        return id;
    }

    private void showCustomizeDialog() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {

        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            ShowSplashAd();
        }
        else {
            // Request all needed permissions for this app
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1024 matches the one used in checkAndRequestPermission; any other outcome
        // shows a hint, opens this app's settings page and closes the splash.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            ShowSplashAd();
        }
        else {
            Toast.makeText(RSplashActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
                    .show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            this.finish();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        return true;
    }

}
