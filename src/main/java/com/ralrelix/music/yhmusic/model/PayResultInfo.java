/*
 * Result of a payment: a success flag, a status code and a price, each held as a plain field with
 * a getter and a setter.
 */
package com.ralrelix.music.yhmusic.model;

public class PayResultInfo {


    /**
     * paySuccess : true
     * paystatus : 1
     * price : 0
     */

    private boolean paySuccess;
    /**
     * paystatus is a separate int from the paySuccess flag, and nothing here keeps the two in
     * step.
     */
    private int paystatus;
    private int price;

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
