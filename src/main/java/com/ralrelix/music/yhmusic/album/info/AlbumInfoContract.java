/*
 * Defines the album screen's view and presenter roles, extending the collect contract with loading
 * and showing album info.
 */
package com.ralrelix.music.yhmusic.album.info;

import com.ralrelix.music.yhmusic.collect.CollectContract;
import com.ralrelix.music.yhmusic.model.AlbumInfo;

public interface AlbumInfoContract {
    interface IAlbumInfoView extends CollectContract.ICollectView {
        void setAlbumInfoUI(AlbumInfo info);
    }

    interface IAlbumInfoPresenter extends CollectContract.ICollectPresenter {
        void getAlbumInfo(int albumId);
    }
}
