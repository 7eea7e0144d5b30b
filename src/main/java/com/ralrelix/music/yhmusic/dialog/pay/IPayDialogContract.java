/*
 * Pairs the pay dialog's view, which shows a product's price and balance, with a presenter that
 * loads that product and buys the song.
 */
package com.ralrelix.music.yhmusic.dialog.pay;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.ProductInfo;

public interface IPayDialogContract {
    interface IPayDialogView extends IBaseView{
        void setPayDialogUI(ProductInfo info);
    }
    //接口Presenter
    interface IPayDialogPresenter {
        void buyMusicBySnowGold(String songId);
        void getProductInfo(String songId);
    }
}
