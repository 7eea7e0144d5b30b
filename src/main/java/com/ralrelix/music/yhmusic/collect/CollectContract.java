/*
 * Defines the presenter call for collecting or uncollecting an item and the view callback that
 * refreshes after it.
 */
package com.ralrelix.music.yhmusic.collect;

import com.ralrelix.music.yhmusic.base.IBaseView;

public interface CollectContract {

    interface ICollectPresenter {
        void collect(int type, String key, int isCollect);
    }

    interface ICollectView extends IBaseView {
        void updateCollectUI();
    }
}
