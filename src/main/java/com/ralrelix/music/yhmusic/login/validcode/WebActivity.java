package com.ralrelix.music.yhmusic.login.validcode;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;

/**
 * Shows the page given in extra "url" (an https address or a file:android_asset page), with extra
 * "title" in the toolbar.
 */
public class WebActivity extends BaseServiceActivity {

    private WebView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Banner links pass no title.
        setToolbar(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
