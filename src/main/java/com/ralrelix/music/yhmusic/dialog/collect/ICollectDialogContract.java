/*
 * Contract between the collect dialog and its presenter. It extends the person contract with a
 * menu-list callback, an add-song callback and the matching presenter calls.
 */
package com.ralrelix.music.yhmusic.dialog.collect;

import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.personal.PersonContract;

import java.util.List;

public interface ICollectDialogContract {

    interface ICollectDialogView extends PersonContract.IPersonView {

        void setCreateListUI(List<SongMenuList> list);

        /**
         * resp is null when only local songs were added.
         */
        void setAddMusicUI(Response<BaseInfo> resp);
    }

    interface ICollectDialogPresenter extends PersonContract.IPersonPresenter {

        void setMenuSongNum(List<SongMenuList> list);

        void addMusic(int musicId, List<Integer> songIds);
    }

}
