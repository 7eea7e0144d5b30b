/*
 * onCreate and onNewIntent both hand the intent to the WeChat API, which calls back onResp on this
 * handler. A response that is not a payment just ends the screen. A failed or cancelled payment
 * shows a toast and ends it. A success asks the presenter for the order's result, using the order
 * number stored in Preferences. The presenter then calls setPayResultUI, or showMessage on error,
 * and each of them finishes the activity.
 */
package com.ralrelix.music.yhmusic.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.model.PayResultInfo;
import com.ralrelix.music.yhmusic.pay.PayContract;
import com.ralrelix.music.yhmusic.pay.PayPresenter;
import com.ralrelix.music.yhmusic.utils.Preferences;

/**
 * WeChat hands a payment's answer to this activity. A success asks the server for the saved
 * order's result, which is posted as "PAY_STATUS" as after Alipay; then the screen ends.
 */
public class WXPayEntryActivity extends BasePresneterActivity implements PayContract.IPayView, IWXAPIEventHandler {

    private IWXAPI api;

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
        // The API is created with IConstants.APP_ID and routes the result carried by the intent to
        // this handler.
        api = WXAPIFactory.createWXAPI(this, IConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this activity instance receives a new delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response type other than a payment closes the screen without posting a result.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The client's word is not proof: the server's answer about the order decides.
            mPresenter.getPayResult(Preferences.getOrderNo());
        } else {
            // A cancel gets its own message, and every other error code shares the failure text.
            // No PAY_STATUS is posted on this branch.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消支付" : "支付失败",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void showMessage(Throwable e) {
        super.showMessage(e);
        // An error while fetching the result ends the screen after the base class reports it; no
        // PAY_STATUS is posted in that case.
        finish();
    }

    @Override
    public void sendWechatPay(PayReq payReq) {
    }

    @Override
    public void sendAliPay(String payUrl) {
    }

    @Override
    public void setPayResultUI(PayResultInfo resultInfo) {
        // Posted either way, as PayActivity does, so subscribers see 0 when the order is unpaid.
        int status = 0;
        // status becomes 1 only when the server reports the order as paid.
        if (resultInfo.isPaySuccess()) {
            status = 1;
            Toast.makeText(this, R.string.pay_success_tip, Toast.LENGTH_SHORT).show();
        }
        RxBus.get().post("PAY_STATUS", status);
        finish();
    }
}
