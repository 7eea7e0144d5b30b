package com.ralrelix.music.yhmusic.personal.model;

import java.util.List;

/**
 * A product (membership days or snow coins for a price), or the product lists (memberInfo,
 * snowGoldInfo) with the user's snow-coin balance.
 */
public class VipListInfo {
    private int price;
    private int days;
    private int snowGold;
    private int balance;
    private List<VipListInfo> memberInfo;
    private List<VipListInfo> snowGoldInfo;

    public int getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }

    public int getSnowGold() {
        return snowGold;
    }

    public int getBalance() {
        return balance;
    }

    public List<VipListInfo> getMemberInfo() {
        return memberInfo;
    }

    public List<VipListInfo> getSnowGoldInfo() {
        return snowGoldInfo;
    }
}
