/*
 * Shows the signed-in user's membership status and a list of membership products to buy. Loading
 * starts only once the play service connects. At that point a logged-in user triggers a user-info
 * request, and the product list for type member is always requested. The presenter answers through
 * setUserUI and setProductListUI. A PAY_STATUS event on RxBus re-requests user info, so the status
 * is reloaded after a payment event.
 */
package com.ralrelix.music.yhmusic.personal.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.personal.adapter.VipListAdapter;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * * 我的vip
 * 购买卡种
 */

public class MyVipActivity extends BaseServiceActivity implements ProductListContract.IProductListView {


    ProductPresenter mPresenter;

    /**
     * Both requests need mPresenter, which initPresenter creates, and they run here rather than in
     * initView.
     */
    @Override
    public void onServiceConnected(PlayService playService) {
        super.onServiceConnected(playService);
        setVipInfo();
        mPresenter.getProductList("member");
    }

    private RecyclerView mRecyclerView;
    private VipListAdapter mAdapter;
    private LinearLayout no_vip, vip;
    private TextView name, days, songNum, limit;
    private ImageView image;


    @BindView(R.id.my_vip_layout)
    RelativeLayout myVipLayout;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onRxbusPaystatus only fires while the
        // screen exists.
        RxBus.get().register(this);
        days = findViewById(R.id.days);
        songNum = findViewById(R.id.song_num);
        name = findViewById(R.id.tv_nickname);
        image = findViewById(R.id.image);
        no_vip = findViewById(R.id.no_vip_layout);
        vip = findViewById(R.id.vip_layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        limit = findViewById(R.id.limit);
        setToolbar("我的会员");
        setmRecyclerView();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_vip;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    private void setmRecyclerView() {
        // The adapter starts with no data; setProductListUI fills it later through update.
        mAdapter = new VipListAdapter(null, this);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off, so the list does not scroll by itself inside
                // the page.
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 0, true));
    }

    private void setVipInfo() {
        // An empty login serial means the user is not logged in; then no user request is made and
        // the non-member layout is shown.
        if (!Preferences.getLoginSn().isEmpty()
        ) {
            mPresenter.getUserInfo();
        } else { //没登陆
            no_vip.setVisibility(View.VISIBLE);
            vip.setVisibility(View.GONE);

        }
    }

    @Override
    public void setProductListUI(VipListInfo vipListInfo) {
        // The member entries are copied into a new list before being handed to the adapter.
        ArrayList list = new ArrayList<>(vipListInfo.getMemberInfo());
        mAdapter.update(list);

    }

    @Override
    public void setUserUI(UserInfo userInfo) {
        GlideHelper.setCircleImageResource(image, userInfo.getImage());
        if (userInfo.getNickname() != null)
            name.setText(userInfo.getNickname());
        else {
            name.setText(" ");
        }

        // VIP level 0 counts as non-member. Any other level shows the member panel with expiry and
        // song quota; for example, 3 songs bought against a limit of 30 shows 3/30.
        if (userInfo.getVipLevel() == 0) {
            no_vip.setVisibility(View.VISIBLE);
            vip.setVisibility(View.GONE);
        } else {
            no_vip.setVisibility(View.GONE);
            vip.setVisibility(View.VISIBLE);
            days.setText(String.valueOf(userInfo.getVipExpire()));
            songNum.setText(String.format(Locale.CHINESE, "%d/%d",
                    userInfo.getVipPurchaseSong(),
                    userInfo.getVipPurchaseSongLimit()));
        }
        // The monthly quota line is set for members and non-members alike.
        limit.setText(String.format(Locale.CHINESE, "每月%d首的下载音乐配额",
                userInfo.getVipPurchaseSongLimit()));
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("PAY_STATUS")
            }
    )
    public void onRxbusPaystatus(Integer number) {
        // The event's number is only logged. Any PAY_STATUS event triggers a fresh user-info
        // request, delivered on the main thread.
        LogUtils.i(number);
        mPresenter.getUserInfo();
    }

}
