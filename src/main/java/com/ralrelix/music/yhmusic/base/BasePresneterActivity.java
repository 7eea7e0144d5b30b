/*
 * Base activity for presenter-backed screens. onCreate calls initPresenter before super.onCreate,
 * and onDestroy tears down in this order: remove the play-event listener, detach and dispose the
 * presenter, then unbind the service. It implements the IBaseView callbacks with toasts, a login
 * check that opens LoginRegisterActivity, and paging for BaseQuickAdapter lists.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.util.List;

public abstract class BasePresneterActivity extends BaseActivity implements IBaseView, IServiceConnect {

    /**
     * mPage is the next page to request and is advanced only by setLoadMoreList; mPageSize is not
     * read in this class.
     */
    public int mPage = 1, mPageSize = 10;

    public Unbinder unbinder;

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService.removePlayEventListner(this);
        }
        if (getPresenter() != null) {
            getPresenter().onDetach();
            getPresenter().dispose();
        }
        unBindService();
        super.onDestroy();
    }

    /**
     * Both loading callbacks are empty here, unlike BaseServiceActivity, which toggles a progress
     * bar.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPlayList() {
        playQueueFragment.show(getSupportFragmentManager(), "playlistframent");
    }

    @Override
    public Boolean isLogin() {
        // An empty stored login serial counts as logged out: the method shows a toast, opens the
        // login screen with a bottom slide-in animation and returns false.
        if (Preferences.getLoginSn().isEmpty()) {

            showToast("请重新登录");

            Intent intent = new Intent(this, LoginRegisterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
            return false;
        }
        return true;
    }

    @Override
    public void setLoadMoreList(List items, BaseQuickAdapter adapter, int totalCount) {

        int count = items.size();
        // With totalCount 25 and 10 items a page, page 1 sets 10 items and mPage becomes 2, page 2
        // appends to reach 20 and mPage becomes 3, and page 3 appends 5 to reach 25, so
        // loadMoreEnd is called.
        if (mPage == 1) {
            adapter.setNewData(items);
        }
        // An empty later page appends nothing, but mPage still advances if the adapter holds fewer
        // than totalCount items.
        if (mPage > 1 && count > 0) {
            adapter.addData(items);
        }
        int realSize = adapter.getData().size();
        if (realSize < totalCount) {
            mPage += 1;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
