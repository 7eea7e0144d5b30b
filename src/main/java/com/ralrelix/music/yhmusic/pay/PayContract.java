/*
 * Pairs the payment presenter with its view. The presenter fetches order data for a pay type and
 * queries a finished order. The view hands that order data to WeChat or Alipay and shows the
 * server's result.
 */
package com.ralrelix.music.yhmusic.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.PayResultInfo;

public interface PayContract {

    interface IPayPresenter {
        /** 获取支付信息 */
        void getPayInfo(String payType, String productstype, String products);

        /** 获取支付结果 */
        void getPayResult(String paySn);
    }

    interface IPayView extends IBaseView {
        /** 微信支付 */
        void sendWechatPay(PayReq payReq);

        /** 支付宝支付 */
        void sendAliPay(String payUrl);

        /** 获取支付结果后设置UI */
        void setPayResultUI(PayResultInfo payResultInfo);
    }

}
