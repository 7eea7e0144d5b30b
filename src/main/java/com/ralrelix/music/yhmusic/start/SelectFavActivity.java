/*
 * Lets the user pick one of two style tiles or skip, then opens MainActivity and finishes.
 * Choosing a tile highlights its background image, reports the choice as index 0 or 1 through
 * UmengEventUtils, stores the same index with CacheManager.setTypeLangId and moves on, while
 * skipping stores nothing.
 */
package com.ralrelix.music.yhmusic.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

public class SelectFavActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.style_zang)
    FrameLayout styleZang;
    @BindView(R.id.style_hua)
    FrameLayout styleHua;
    @BindView(R.id.img_zang_background)
    ImageView background1;
    @BindView(R.id.img_hua_background)
    ImageView background2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_fav);
        // Binding must follow setContentView so the annotated views exist before bindListener
        // attaches the click listener to them.
        ButterKnife.bind(this);
        bindListener();
    }

    private void bindListener() {
        tvSkip.setOnClickListener(this);
        styleHua.setOnClickListener(this);
        styleZang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                startMain();
                break;
            case R.id.style_hua:
                setSelect(background2);
                break;
            case R.id.style_zang:
                setSelect(background1);
                break;
        }
    }

    private void startMain() {
        Intent intent = new Intent(SelectFavActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps Back on the main screen from returning to this picker.
        SelectFavActivity.this.finish();
    }

    private void setSelect(ImageView iv) {
        iv.setBackground(getResources().getDrawable(R.drawable.ic_fav_selected));
        // Only background1 maps to 0; any other image passed in, here background2, maps to 1, and
        // both the event and the cache get the same index.
        if (iv == background1) {
            UmengEventUtils.clickStyle(this, 0);
            CacheManager.getInstance().setTypeLangId(0);
        } else {
            UmengEventUtils.clickStyle(this, 1);
            CacheManager.getInstance().setTypeLangId(1);
        }
        startMain();
    }
}
