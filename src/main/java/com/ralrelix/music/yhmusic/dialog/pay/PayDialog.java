/*
 * A bottom-anchored dialog that offers one song for purchase with the 雪币 balance. The song id goes
 * from newInstance through the fragment arguments into onCreateView, which asks the presenter for
 * the product. The presenter answers through setPayDialogUI, which fills in the price and balance
 * and wires up the buy button. With enough balance the button buys directly through the presenter;
 * otherwise it opens PayActivity for the shortfall, and a PAY_STATUS event of 1 then retries the
 * purchase. RxBus registration lasts from onCreateView to onDestroy, and the bound views from
 * onCreateView to onDestroyView.
 */
package com.ralrelix.music.yhmusic.dialog.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.model.ProductInfo;
import com.ralrelix.music.yhmusic.pay.PayActivity;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import java.util.Locale;

public class PayDialog extends BaseServiceDialogFragment implements IPayDialogContract.IPayDialogView {
    @BindView(R.id.price)
    TextView mPriceView;

    @BindView(R.id.balance)
    TextView mBalanceView;

    @BindView(R.id.btn_buy)
    Button mBuyButton;

    /**
     * Read from the arguments in onCreateView. It stays null if the dialog has no arguments, and
     * is then passed to the presenter as it is.
     */
    private String mSongId;
    /**
     * Captured in onCreate and used both for the styled price text and to start PayActivity.
     */
    private Context mContext;

    PayDialogPresenter mPresenter;
    /**
     * Stores the id under "songId", the key onCreateView reads back, so the id survives when the
     * framework recreates the fragment.
     */
    public static PayDialog newInstance(String songId) {
        Bundle args = new Bundle();
        args.putString("songId", songId);
        PayDialog fragment = new PayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Builds the presenter and attaches a BaseModel and this view. onCreateView calls mPresenter
     * directly, so this has to run before the view is created.
     */
    @Override
    public void initPresenter() {
        mPresenter = new PayDialogPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
        mContext = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, so this runs
        // before inflation.
        initWindows();
        View v = inflater.inflate(R.layout.dialog_pay, container);
        unbinder = ButterKnife.bind(this,v);
        // Kept registered until onDestroy, so PAY_STATUS events reach this dialog while it lives.
        RxBus.get().register(this);
        if (getArguments() != null) {
            mSongId = getArguments().getString("songId");
        }
        // Starts the asynchronous product load; the result comes back in setPayDialogUI.
        mPresenter.getProductInfo(mSongId);
        return v;
    }

    private void initWindows(){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // Anchors the dialog to the bottom edge, centred horizontally; onStart then stretches it
        // to full width.
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, and setPayDialogUI checks for this to ignore results that arrive
        // after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setPayDialogUI(ProductInfo info) {
        // A product response that arrives late finds mPriceView null and is dropped instead of
        // touching released views.
        if (mPriceView == null) return;
        final int price = info.getPrice();
        final int snowGold = info.getSnowGold();

        mPriceView.setText(ViewUtils.setStyleText(String.valueOf(price),"",mContext,"#d50000","#d50000",22,14,"雪币"));
        // An equal balance counts as enough: a price of 20 with a balance of 20 takes this branch.
        if (snowGold >= price){ // 余额足够
            mBuyButton.setText("立即支付");
            mBalanceView.setText(String.format(Locale.CHINESE,"余额： %d雪币",snowGold));
        }else{
            mBuyButton.setText("充值并支付");
            mBalanceView.setText(ViewUtils.setStyleText("余额： " + snowGold+"雪币","",mContext,"#717171","#d50000",15,15,"  余额不足"));
        }

        // price and snowGold are captured when the UI is filled, so the click follows the balance
        // at load time, not at click time.
        mBuyButton.setOnClickListener(v -> {
            if (snowGold >= price){
                mPresenter.buyMusicBySnowGold(mSongId);
            }else{
                Intent in = new Intent(mContext, PayActivity.class);
                // Only the shortfall is sent: a price of 30 with a balance of 12 sends "18" as
                // both price and products.
                int priceSub = price - snowGold;
                in.putExtra("price", String.valueOf(priceSub));
                in.putExtra("productstype", "snowGold");
                in.putExtra("products", String.valueOf(priceSub));
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Runs on the main thread for the "PAY_STATUS" tag; only status 1 buys the current song, and
     * any other value is ignored.
     */
    @Subscribe(
            tags = {
                    @Tag("PAY_STATUS")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusPayStatus(final Integer status){
        if (status == 1){
            mPresenter.buyMusicBySnowGold(mSongId);
        }
    }
}
