package com.ralrelix.music.yhmusic.autolisten;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.LangType;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

/**
 * Contract between the screens that list songs by song class (tune) and the presenter that loads
 * the classes and their songs.
 */
public interface AutoListenContract {

    interface IAutoListenView extends IBaseView {
        /**
         * 歌曲分类（曲调）列表
         */
        void setSongClassifyUI(List<LangType> langTypeList);

        /**
         * 某一分类下的一页歌曲
         */
        void setSongListUI(Music music);
    }

    interface IAutoListenPresenter {
        void getSongClassify();

        void getClassifySongs(int page, int pageSize, int classifyId);
    }
}
