package com.ralrelix.music.yhmusic.video;

import com.ralrelix.music.yhmusic.base.IBaseView;

/**
 * Contract between the MV player screen and the presenter that likes and collects the MV.
 */
public interface IVideoPlayingContract {

    interface IVideoPlayingView extends IBaseView {
        /**
         * true: the MV is now liked; false: the like was cancelled.
         */
        void afterLikeUI(Boolean liked);

        /**
         * true: the MV is now collected; false: the collection was cancelled.
         */
        void afterCollectUI(Boolean collected);
    }

    interface IVideoPlayingPresenter {
        /**
         * status 0 likes the MV, any other value cancels the like.
         */
        void like(int id, int status);

        /**
         * status 0 collects the MV, any other value cancels the collection.
         */
        void collect(int id, int status);
    }
}
