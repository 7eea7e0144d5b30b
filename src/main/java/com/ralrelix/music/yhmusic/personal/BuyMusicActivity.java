/*
 * Screen for buying a single song. It reads the Music from the "music" extra, shows it through a
 * BuyMusicFragment in frameLayout_buy, and opens a PayDialog with the song id when the buy button
 * is tapped. It listens on the BUY_MUSIC RxBus tag and, on any value, shows the payment-success
 * toast and closes.
 */
package com.ralrelix.music.yhmusic.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.dialog.pay.PayDialog;
import com.ralrelix.music.yhmusic.model.Music;

/**
 * @Description :  购买单曲
 */

public class BuyMusicActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.buy_layout)
    LinearLayout buyLayout;

    @BindView(R.id.btn_buy)
    Button btnBuy;

    private Music music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_play);
        unbinder = ButterKnife.bind(this);
        RxBus.get().register(this);
        if (getIntent() != null) {
            // May stay null; BuyMusicFragment.initView then returns early and shows nothing.
            music = (Music) getIntent().getSerializableExtra("music");
        }
        initView();
        initBuyMusic();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        setToolbar("购买单曲");
        BuyMusicFragment fragment = new BuyMusicFragment();
        // The fragment receives the same Music object under the "music" argument key that it reads
        // back.
        bundle.putSerializable("music", music);
        fragment.setArguments(bundle);
        // A recreated screen already holds its restored fragment.
        if (fragmentManager.findFragmentById(R.id.frameLayout_buy) == null)
            fragmentTransaction.add(R.id.frameLayout_buy, fragment);
        // Committed even when nothing was added; an empty transaction changes nothing.
        fragmentTransaction.commit();
    }

    private void initBuyMusic() {
        btnBuy.setOnClickListener(v -> {
            // The song id is sent as a string, and "PayDialog" is the tag the dialog gets in the
            // fragment manager.
            PayDialog.newInstance(String.valueOf(music.getSongId())).show(getSupportFragmentManager(), "PayDialog");
        });
    }

    @Subscribe(tags = { @Tag("BUY_MUSIC") }, thread = EventThread.MAIN_THREAD)
    public void onRxbusBuyMusic(String value) {
        Toast.makeText(this, R.string.pay_success_tip, Toast.LENGTH_SHORT).show();
        finish();
    }

}
