/*
 * Pairs the comment list view and presenter; each extends the collect contract, so liking comments
 * uses the same calls.
 */
package com.ralrelix.music.yhmusic.comment;

import com.ralrelix.music.yhmusic.collect.CollectContract;

import java.util.List;

public interface ICommentListContract {

    interface ICommentListView extends CollectContract.ICollectView {

        void setCommentListUI(List<CommentSection> data, int pageNum, int dataNum);

        void setCommentUI();

        void setLoadMoreFailUI();

        /**
         * status is passed straight to setVisibility on the empty text.
         */
        void showEmptyUI(int status);

    }

    interface ICommentListPresenter extends CollectContract.ICollectPresenter {
        void getCommentList(int page, int pageSize, String type, int id);

        void comment(int id, String content, String commentType);
    }
}
