/*
 * Wraps native ad responses as list items whose item type is always 1. The no-argument form holds
 * at most one ad in selfXAD. The list constructor gives the outer object no ad of its own and
 * fills adList with one single-ad wrapper per response.
 */
package com.ralrelix.music.yhmusic.adapter;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ADStructData implements MultiItemEntity {
    public NativeResponse selfXAD = null;
    public List<ADStructData>   adList = new ArrayList<>();
    private final int ItemType = 1;

    public ADStructData() {
    }
    @Override
    public int getItemType() {
        return ItemType;
    }

    /**
     * The input order is kept, so adList.get(i) wraps ads.get(i). An empty list leaves adList
     * empty.
     */
    public ADStructData(List<NativeResponse> ads){
        for (int i = 0; i < ads.size(); i++) {
            XAdNativeResponse nrAd = (XAdNativeResponse) ads.get(i);
            ADStructData mData = new ADStructData();
            mData.selfXAD = ads.get(i);
            adList.add(mData);
        }
    }
}
