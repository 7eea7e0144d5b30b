/*
 * Adds product-list loading to the personal-page presenter and view contracts: the presenter
 * fetches by a type string, and the view renders the resulting VipListInfo.
 */
package com.ralrelix.music.yhmusic.personal.vip;

import com.ralrelix.music.yhmusic.personal.PersonContract;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;

public interface ProductListContract {
    interface IProductListPresenter extends PersonContract.IPersonPresenter {
        void getProductList(String type);
    }

    interface IProductListView extends PersonContract.IPersonView {
        void setProductListUI(VipListInfo vipListInfo);
    }
}
