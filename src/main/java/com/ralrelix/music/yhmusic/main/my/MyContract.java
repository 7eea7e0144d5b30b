/*
 * Declares the three roles of the "my music" screen: a view, a presenter and a model. The view and
 * presenter extend the personal-screen contracts, and the model extends the base model. The
 * presenter gets menu and header lists from the model and hands results to the view through
 * setLocalMenuUI, setMenuUI and showManagerDialog. doSyn writes menu lists back with a type tag.
 */
package com.ralrelix.music.yhmusic.main.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.HeaderBean;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.personal.PersonContract;

import java.util.List;

public interface MyContract {

    interface IMyView extends PersonContract.IPersonView {

        void setLocalMenuUI(List<MultiItemEntity> menuInfoList);

        void setMenuUI(List<MultiItemEntity> MenuInfoList);

        void showManagerDialog(List<SongMenuList> menuInfoList, int type);

    }

    interface IMyPresenter extends PersonContract.IPersonPresenter {

        List<MultiItemEntity> getLocalMenuData();

        /**
         * 游客模式模式菜单
         */
        void getLocalVisitorData();

        List<HeaderBean> getHeaderData();

        void getShowMoreData(int headViewSize, BaseQuickAdapter baseQuickAdapter);

    }

    interface IMyModel extends IBaseModel {

        List<MultiItemEntity> getLocalMenuData();

        List<MultiItemEntity> getLocalVisitorData();

        /**
         * The type is stored on every written menu row; MyModel.getLocalMenuData later files type
         * 0 under created menus and any other value under collected menus.
         */
        void doSyn(List<SongMenuList> list, int type);
    }
}
