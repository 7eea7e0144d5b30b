/*
 * Shows the app version and opens the bundled auth.html and private.html assets in WebActivity. It
 * also runs an update check and opens the app's market page. The Disposable from the update check
 * is kept, so onDestroy can dispose a check that is still running.
 */
package com.ralrelix.music.yhmusic.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.login.validcode.WebActivity;
import com.ralrelix.music.yhmusic.utils.UpdateUtils;

import io.reactivex.disposables.Disposable;

/**
 * @Description :  关于
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.update_layout)
    LinearLayout updateLayout;

    @BindView(R.id.evaluate_layout)
    LinearLayout evaluateLayout;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.privated)
    TextView privated;

    /**
     * Holds only the latest update check; a second tap replaces it, so only that one is disposed
     * in onDestroy.
     */
    Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setToolbar("关于");
        text.setOnClickListener(view -> startUserAuth());
        privated.setOnClickListener(view ->  startUserPrivated());
        updateLayout.setOnClickListener(view -> checkUpdate());
        evaluateLayout.setOnClickListener(view -> evaluate());
        // Example: a version name of 1.2.0 is shown as "当前版本 V1.2.0".
        version.setText(String.format("当前版本 V%s", UpdateUtils.getAppVersionName(this)));
    }

    private void startUserAuth() {
        Intent intent = new Intent(AboutActivity.this, WebActivity.class);
        // The asset path and a title are passed as the "url" and "title" extras.
        intent.putExtra("url", "file:android_asset/"+"auth.html");
        intent.putExtra("title",getString(R.string.user_auth_title));
        startActivity(intent);
    }

    private void startUserPrivated() {
        Intent intent = new Intent(AboutActivity.this, WebActivity.class);
        intent.putExtra("url", "file:android_asset/"+"private.html");
        intent.putExtra("title",getString(R.string.user_auth_privated));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void checkUpdate() {
        // true is passed through to UpdateUtils, and the returned Disposable is stored for
        // onDestroy.
        disposable = UpdateUtils.checkUpdate(this, true);
    }

    private void evaluate(){
        // Opens the market page for this app's own package name.
        String packageName = getPackageName();
        UpdateUtils.goToMarket(this, packageName);
    }
}
