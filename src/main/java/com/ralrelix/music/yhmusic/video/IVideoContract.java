package com.ralrelix.music.yhmusic.video;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.Tags;

/**
 * Contract between the MV screen and the presenter that loads the MV classes (tags).
 */
public interface IVideoContract {

    interface IVideoView extends IBaseView {
        void setTagUI(Tags tags);
    }

    interface IVideoPresenter {
        void getMovieTag();
    }
}
