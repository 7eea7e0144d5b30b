/*
 * Base activity that wraps every screen layout in a shared frame. Its setContentView inflates
 * activity_default_view and inserts the subclass layout into that frame's child container.
 * onCreate runs initPresenter, then super.onCreate, then bindView, so subclasses provide
 * getLayoutResId and initView instead of setting content themselves. After the layout is set,
 * ButterKnife binds the fields and initView runs. The class also supplies the IBaseView callbacks
 * (a progress bar for loading, toasts, a login check and paged list loading) plus helpers that
 * clear the app bar or set up a transparent toolbar.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.util.List;

public abstract class BaseServiceActivity extends BaseActivity implements IBaseView {

    /**
     * currPage is the next page to request and is advanced by setLoadMoreList; pageSize is not
     * read in this class.
     */
    public int currPage = 1, pageSize = 10;
    /**
     * Found in the shared wrapper layout, so each subclass gets it without declaring it in its own
     * layout.
     */
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;

    public Unbinder unbinder;

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout is set and views are bound only after the base
        // activity's own onCreate has returned.
        bindView();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: remove this listener while mService is still set, detach and dispose the
        // presenter, then unbind the service before super.onDestroy.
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

    @Override
    public Context getContext() {
        return this;
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public void bindView() {
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initView();
    }



    /**
     * Every call with a layout id, including the one from bindView, goes through this override, so
     * subclass content always ends up inside the default frame.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a null parent, so the root's own layout_ attributes are not applied from a
        // parent.
        View rootView = getLayoutInflater().inflate(R.layout.activity_default_view, null);
        super.setContentView(rootView);

        initDefaultView(layoutResID);
    }


    private void initDefaultView(int layoutResID) {
        ViewGroup childLayout = findViewById(R.id.fl_activity_child_container);
        // Index 0 places the subclass layout first in the container, so any children the wrapper
        // already declares there come after it and draw above it.
        childLayout.addView(LayoutInflater.from(this).inflate(layoutResID, null), 0);
    }


    @Override
    public void showLoading() {
        // progressBar exists only after bindView has run ButterKnife.bind, so these calls depend
        // on onCreate having finished.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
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
    public void showPlayList() {
        playQueueFragment.show(getSupportFragmentManager(), "playlistframent");
    }

    @Override
    public Boolean isLogin() {
        if (Preferences.getLoginSn().isEmpty()) {

            showToast("请重新登录");

            Intent intent = new Intent(this, LoginRegisterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
            return false;
        }
        return true;
    }


    /**
     * Same rule as BasePresneterActivity, but on currPage: page 1 replaces the data, later
     * non-empty pages append, and currPage advances while the adapter holds fewer than totalCount
     * items, so 20 held of 25 advances it and 25 of 25 ends loading.
     */
    @Override
    public void setLoadMoreList(List items, BaseQuickAdapter adapter, int totalCount) {

        int count = items.size();
        if (currPage == 1) {
            adapter.setNewData(items);
        }
        if (currPage > 1 && count > 0) {
            adapter.addData(items);
        }
        int realSize = adapter.getData().size();
        if (realSize < totalCount) {
            currPage += 1;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Removes the app_bar container's children instead of hiding it, so the toolbar cannot
     * reappear without adding its views again.
     */
    public void hideToolbar() {
        LinearLayout linearLayout = findViewById(R.id.app_bar);
        linearLayout.removeAllViews();
    }

    protected void setTransparentToolbar(String title) {
        //透明导航栏
        Toolbar toolbar = findViewById(R.id.transparent_toolbar);
        // If the layout lacks transparent_toolbar, this block is skipped and only an existing
        // action bar, if any, is configured below.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView tvTitle = findViewById(R.id.transparent_toolbar_title);
            tvTitle.setText(title);
            // Blanks the toolbar's own title so only transparent_toolbar_title shows the text.
            toolbar.setTitle("");
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns on the up arrow; what a home press does is left to the activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }
    }
}
