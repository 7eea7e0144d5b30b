/*
 * Fetches membership products of a given type from the model, then passes the resulting
 * VipListInfo to the view, or passes the error to showMessage.
 */
package com.ralrelix.music.yhmusic.personal.vip;

import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.personal.PersonPresenter;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;

public class ProductPresenter extends PersonPresenter<IBaseModel, ProductListContract.IProductListView> implements ProductListContract.IProductListPresenter {
    @Override
    public void getProductList(String type) {
        if (getView() == null) {
            return;
        }
        // The response goes through ResponseTransformer.handleResult before scheduling, and the
        // subscription is tracked through addSubscription.
        addSubscription(mModel.getProductsList(type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(vipinfo -> getView().setProductListUI(vipinfo),
                        e -> getView().showMessage(e)));
    }
}
