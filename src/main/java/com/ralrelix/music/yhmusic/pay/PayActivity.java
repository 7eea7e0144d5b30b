/*
 * Lets the user pick WeChat or Alipay, asks PayPresenter for the order data, then hands that data
 * to the matching payment SDK. A tap on the pay button disables the button and shows a progress
 * dialog. The presenter answers through sendWechatPay or sendAliPay, or through showMessage on
 * error. Alipay runs on a worker thread and posts its result map to mHandler. On status 9000 the
 * handler reads out_trade_no and asks the presenter for the server-side result. setPayResultUI
 * then posts that status on the PAY_STATUS RxBus tag, and onRxbusPayStatus closes the screen when
 * the status is 1.
 */
package com.ralrelix.music.yhmusic.pay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.model.PayResultInfo;
import com.ralrelix.music.yhmusic.personal.model.PayResult;
import com.ralrelix.music.yhmusic.personal.model.ResultInfo;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.widget.SmoothCheckBox;

import java.util.Map;

public class PayActivity extends BasePresneterActivity implements PayContract.IPayView {

    /**
     * WeChat SDK handle set in regToWx during onCreate; sendWechatPay uses it, so it must exist
     * before any WeChat payment.
     */
    private IWXAPI api;
    /** 是否选择支付宝支付的标识 */
    private boolean isSelect_alipay = false;
    /** 是否选择微信支付宝的选中标识 */
    private boolean isSelect_wechat = true;
    private SmoothCheckBox checkBox_wechat, checkBox_alipay;
    private LinearLayout ll_alipay, ll_wechat;
    private Button payBtn;
    private TextView text_money;
    /**
     * Display only: the presenter never receives the price, only productsType and products.
     */
    private String money;
    /**
     * Shown on each pay click and dismissed by sendWechatPay, sendAliPay and showMessage.
     */
    private ProgressDialog progressDialog;

    /**
     * What-code that marks the Alipay result message, so handleMessage can tell it apart; any
     * other code is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Gson gson = new Gson();
    private String productsType, products;
    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread and may touch views for a result posted from the Alipay worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returns in sendAliPay; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultInfo != null) {
                        // A non-null result with any other status counts as failure, while a null
                        // result is reported as a cancel.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The result string is JSON; the out_trade_no inside
                            // alipay_trade_app_pay_response is the order number sent back to
                            // confirm payment.
                            ResultInfo result = gson.fromJson(resultInfo, ResultInfo.class);
                            LogUtils.d(result);
                            mPresenter.getPayResult(result.getAlipay_trade_app_pay_response().getOut_trade_no());
                        } else {
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    }
                    // Re-enabled in every outcome, because the click handler disabled the button
                    // and it stays disabled through the whole Alipay flow.
                    payBtn.setEnabled(true);
                    // 支付宝接口返回值是json格式字符串
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Created by initPresenter and bound to a fresh BaseModel with this activity as its view.
     */
    PayPresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PayPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Registered so onRxbusPayStatus receives PAY_STATUS posts; onDestroy unregisters it.
        RxBus.get().register(this);
        checkBox_wechat = findViewById(R.id.checkbox_wechat);
        checkBox_alipay = findViewById(R.id.checkbox_alipay);
        ll_alipay = findViewById(R.id.alipat_layout);
        ll_wechat = findViewById(R.id.wechat_layout);
        payBtn = findViewById(R.id.pay_btn);
        text_money = findViewById(R.id.text_money);

        // WeChat starts checked, matching the initial value of isSelect_wechat. The boxes are only
        // redrawn from row taps.
        checkBox_wechat.setChecked(true);
        checkBox_alipay.setChecked(false);
        // 设置checkBox不可操作状态
        checkBox_wechat.setClickable(false);
        checkBox_alipay.setClickable(false);
        progressDialog = ViewUtils.showWaitingDialog(this, null, null, false);
        // productsType and products go unchanged to getPayInfo; any extra that is absent stays
        // null.
        if (getIntent() != null) {
            money = getIntent().getStringExtra("price");
            productsType = getIntent().getStringExtra("productstype");
            products = getIntent().getStringExtra("products");
        }
        text_money.setText("¥" + money);
        setToolbar("支付订单");
        showQuickControl(true);
        regToWx();
        setListener();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /** 向微信注册 */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    private void setListener() {
        // Mirror each box's checked state into its flag.
        checkBox_wechat.setOnCheckedChangeListener((checkBox, b2) -> isSelect_wechat = b2);
        checkBox_alipay.setOnCheckedChangeListener((checkBox, b2) -> isSelect_alipay = b2);
        // A row tap makes the choice exclusive: its flag is set true, the other false, and both
        // boxes are redrawn to match.
        ll_alipay.setOnClickListener(v -> {
            isSelect_alipay = true;
            isSelect_wechat = false;
            checkBox_alipay.setChecked(isSelect_alipay);
            checkBox_wechat.setChecked(isSelect_wechat);
        });
        ll_wechat.setOnClickListener(v -> {
            isSelect_wechat = true;
            isSelect_alipay = false;
            checkBox_wechat.setChecked(isSelect_wechat);
            checkBox_alipay.setChecked(isSelect_alipay);
        });

        payBtn.setOnClickListener(v -> {
            progressDialog.show();
            payBtn.setEnabled(false);
            // WeChat is tested first; if neither flag is set, no request is sent.
            if (isSelect_wechat) {
                mPresenter.getPayInfo("wechat", productsType, products);
            } else if (isSelect_alipay) {
                mPresenter.getPayInfo("alipay", productsType, products);
            }
        });
    }

    /**
     * Finishes only on 1, which setPayResultUI posts for a confirmed payment; 0 leaves the screen
     * open.
     */
    @Subscribe(tags = { @Tag("PAY_STATUS") }, thread = EventThread.MAIN_THREAD)
    public void onRxbusPayStatus(Integer status) {
        if (status == 1) { //支付成功
            finish();
        }
    }

    @Override
    public void showMessage(Throwable e) {
        super.showMessage(e);
        progressDialog.dismiss();
    }

    // 微信支付
    @Override
    public void sendWechatPay(PayReq req) {
        // sendReq only hands the request to WeChat, so the button and dialog are reset here rather
        // than after a result.
        LogUtils.d(req);
        // 调用支付
        api.sendReq(req);
        payBtn.setEnabled(true);
        progressDialog.dismiss();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and reports back through
     * mHandler. The dialog closes at once, but the button stays disabled until handleMessage
     * re-enables it.
     */
    @Override
    public void sendAliPay(String payUrl) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(payUrl, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        progressDialog.dismiss();
    }

    @Override
    public void setPayResultUI(PayResultInfo resultInfo) {
        // Posts 1 when the server reports success and 0 otherwise, so every confirmed query
        // reaches PAY_STATUS subscribers.
        int status = 0;
        if (resultInfo.isPaySuccess()) {
            status = 1;
            Toast.makeText(this, R.string.pay_success_tip, Toast.LENGTH_SHORT).show();
        }
        RxBus.get().post("PAY_STATUS", status);
    }

}
