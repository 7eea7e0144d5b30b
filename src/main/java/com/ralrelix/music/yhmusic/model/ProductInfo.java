/*
 * Purchase details for a product: whether it can be bought, its price and a second integer amount,
 * with a getter and a setter for each.
 */
package com.ralrelix.music.yhmusic.model;

public class ProductInfo {

    /**
     * canBuy : true
     * price : 88
     * snowGold : 6
     */

    private boolean canBuy;
    private int price;
    private int snowGold;

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSnowGold() {
        return snowGold;
    }

    public void setSnowGold(int snowGold) {
        this.snowGold = snowGold;
    }
}
