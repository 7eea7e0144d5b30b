/*
 * Loads paged comments and posts new ones for the comment list screen, turns each response into
 * CommentSection rows, and reports back through ICommentListView. Each request goes through
 * addSubscription and applySchedulers before its result reaches the view. The collect call that
 * CommentListActivity uses for liking comes from the CollectPresenter base.
 */
package com.ralrelix.music.yhmusic.comment;

import android.view.View;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.collect.CollectPresenter;
import com.ralrelix.music.yhmusic.model.CommentList;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter extends CollectPresenter<BaseModel, ICommentListContract.ICommentListView>
        implements ICommentListContract.ICommentListPresenter {

    @Override
    public void getCommentList(int page, int pageSize, String type, int id) {
        if (getView() == null) {
            return;
        }
        // Only the first page shows the full-screen progress bar; later pages rely on the
        // adapter's load-more footer.
        if (page == 1) {
            getView().showLoading();
        }
        addSubscription(mModel.getCommentList(id, type, page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    getView().hideLoading();
                    setCommentListData(data, page);
                }, throwable -> {
                    getView().hideLoading();
                    // A failed request marks load-more as failed even when the page was 1.
                    getView().setLoadMoreFailUI();
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void comment(int id, String content , String commentType) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        addSubscription(mModel.comment(id, commentType, content)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    // Only code 201 counts as a posted comment and triggers the view's reset and
                    // reload; any other code only shows the server message.
                    if (data.getCode() == 201) {
                        getView().setCommentUI();
                        getView().showToast(data.getMsg());
                    } else {
                        getView().showToast(data.getMsg());
                    }
                    getView().hideLoading();
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

    /**
     * Example: page 1 with 2 hot and 3 new comments gives a hot header, 2 rows, a newest header
     * and 3 rows, 7 entries in all; page 2 gets rows only. The empty text changes only on page 1,
     * and only when newcomment is non-null.
     */
    private void setCommentListData(CommentList data, int page) {
        List<CommentSection> list = new ArrayList<>();
        int pageNum = data.getPageNum();
        int dataNum = data.getDataNum();

        List<CommentList> hotCommentList = data.getHotcomment();
        if (hotCommentList != null) {
            if (page == 1 && !hotCommentList.isEmpty()) {
                list.add(new CommentSection(true, "热门评论"));
            }
            for (CommentList commentList : hotCommentList) {
                list.add(new CommentSection(commentList));
            }
        }

        List<CommentList> newCommentList = data.getNewcomment();
        if (newCommentList != null) {
            if (page == 1) {
                if (!newCommentList.isEmpty()) {
                    getView().showEmptyUI(View.GONE);
                    list.add(new CommentSection(true, "最新评论"));
                } else {
                    getView().showEmptyUI(View.VISIBLE);
                }
            }
            for (CommentList commentList : newCommentList) {
                list.add(new CommentSection(commentList));
            }
        }

        getView().setCommentListUI(list, pageNum, dataNum);
    }

}
