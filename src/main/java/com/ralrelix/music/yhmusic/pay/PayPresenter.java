/*
 * Requests payment order data and payment results through the model. It unwraps them with
 * ResponseTransformer.handleResult, composes the scheduler provider's transformer, and forwards
 * the data to the view. The pay type picks the branch: "wechat" builds a PayReq from the order
 * fields, and any other type passes the Alipay order string on. Each subscription is registered
 * through addSubscription, and errors go to the view's showMessage.
 */
package com.ralrelix.music.yhmusic.pay;

import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.utils.Preferences;

public class PayPresenter extends BasePresenter<IBaseModel, PayContract.IPayView> implements PayContract.IPayPresenter {

    @Override
    public void getPayInfo(String payType, String productstype, String products) {
        // With no view attached, no request is made.
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getPayInfo(payType, productstype, products)
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(data -> {
                // Any payType other than "wechat" is treated as Alipay.
                if (payType.equals("wechat")) {//微信
                    setWxPayInfo(data);
                } else { //支付宝
                    setAliPayInfo(data);
                }
            }, throwable -> getView().showMessage(throwable)));
    }

    @Override
    public void getPayResult(String out_trade_no) {
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getPayResult(out_trade_no).compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(data -> {
                getView().setPayResultUI(data);
            }, throwable -> getView().showMessage(throwable)));
    }

    /**
     * 设置微信支付信息
     */
    private void setWxPayInfo(PayInfo payInfo) {
        PayReq payReq = new PayReq();
        payReq.appId = payInfo.getAppid();
        payReq.prepayId = payInfo.getPrepayid();
        payReq.partnerId = payInfo.getPartnerid();
        payReq.packageValue = payInfo.getPackagevalue();
        payReq.nonceStr = payInfo.getNoncestr();
        // PayReq takes the timestamp as a string, so the numeric value is converted.
        payReq.timeStamp = String.valueOf(payInfo.getTimestamp());
        payReq.sign = payInfo.getSign();

        // The order number is stored in Preferences before WeChat is launched.
        Preferences.setOrderNo(payInfo.getOrderNo());
        LogUtils.d(payReq);
        getView().sendWechatPay(payReq);
    }

    /**
     * 设置支付宝支付信息
     */
    private void setAliPayInfo(PayInfo payInfo) {
        // Alipay needs only the signed order string, which sendAliPay passes to PayTask.payV2.
        getView().sendAliPay(payInfo.getPayUrl());
    }

}
