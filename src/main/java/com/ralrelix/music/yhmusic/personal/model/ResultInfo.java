package com.ralrelix.music.yhmusic.personal.model;

/**
 * The "result" JSON of a successful Alipay payment; the order number is checked with the server.
 */
public class ResultInfo {
    private PayResponse alipay_trade_app_pay_response;

    public PayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class PayResponse {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
