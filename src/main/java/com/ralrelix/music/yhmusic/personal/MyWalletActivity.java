/*
 * Shows the snowGold product list with the account balance, and opens the payment screen when a
 * row's open button is tapped. When the play service connects, the product presenter is asked for
 * the snowGold list. The result comes back through setProductListUI, which fills the adapter and
 * the balance text. A PAY_STATUS bus event repeats the same request, so the list and balance
 * refresh after a payment. The bus subscription lasts from initView until onDestroy.
 */
package com.ralrelix.music.yhmusic.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.pay.PayActivity;
import com.ralrelix.music.yhmusic.personal.adapter.SnowIconAdapter;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;
import com.ralrelix.music.yhmusic.personal.vip.ProductListContract;
import com.ralrelix.music.yhmusic.personal.vip.ProductPresenter;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class MyWalletActivity extends BaseServiceActivity
        implements BaseQuickAdapter.OnItemChildClickListener, ProductListContract.IProductListView{

    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.wallet_layout)
    RelativeLayout walletLayout;

    private SnowIconAdapter mAdapter;
    /**
     * Created and attached to a new BaseModel in initPresenter, and returned by getPresenter;
     * getIconList assumes it already exists.
     */
    ProductPresenter mPresenter;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it onRxbusPayStatus never receives
        // PAY_STATUS.
        RxBus.get().register(this);
        setToolbar("\u6211\u7684\u96ea\u5e01");
        setRecyclerView();
        showQuickControl(true);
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

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(PlayService service) {
        super.onServiceConnected(service);
        // The first product request is made here rather than in initView, so the list loads on
        // each service connection.
        getIconList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_wallet;
    }

    private void setRecyclerView() {
        mAdapter = new SnowIconAdapter();
        mAdapter.setOnItemChildClickListener(this);

        // Vertical scrolling is switched off, so the RecyclerView itself never scrolls and the
        // rows are laid out in full.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // Tells the RecyclerView that adapter changes do not alter its own size, so it skips
        // relayout of itself on data updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 0, true));
    }

    private void getIconList() {
        // The same "snowGold" key is sent to PayActivity as productstype, so the product type in
        // the request and the payment agree.
        mPresenter.getProductList("snowGold");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.open:
                // The adapter is raw, so the row is cast from its data list at the tapped
                // position. Every extra is a String, so a numeric price of 30 is sent as "30".
                VipListInfo item = (VipListInfo)adapter.getData().get(position);
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("price", String.valueOf(item.getPrice()));
                intent.putExtra("productstype", "snowGold");
                intent.putExtra("products", String.valueOf(item.getSnowGold()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the refresh can touch views; the status value is only
     * logged and any value triggers a new request.
     */
    @Subscribe(tags = { @Tag("PAY_STATUS") }, thread = EventThread.MAIN_THREAD)
    public void onRxbusPayStatus(Integer payStatus) {
        LogUtils.d(payStatus);
        getIconList();//余额查询
    }

    /**
     * Left empty because this screen only uses the product list result.
     */
    @Override
    public void setUserUI(UserInfo userInfo) {
    }

    @Override
    public void setProductListUI(VipListInfo productListInfo) {
        // setNewData replaces the whole row list with getSnowGoldInfo, and the balance comes from
        // the same response.
        List<VipListInfo> productList = productListInfo.getSnowGoldInfo();
        mAdapter.setNewData(productList);
        balance.setText(String.valueOf(productListInfo.getBalance()));
    }
}
