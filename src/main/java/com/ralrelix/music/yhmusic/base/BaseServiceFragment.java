/*
 * Base fragment that inflates its layout once and keeps it across view recreation, binds views
 * with ButterKnife, and forwards IBaseView calls to the hosting activity. onCreateView caches
 * rootView and detaches it from any old parent, rebinds ButterKnife each time, and runs
 * initPresenter then initView only on the first call. onDestroyView unbinds, and onDestroy
 * disposes and then detaches the presenter. The view callbacks throw if no activity is attached
 * and otherwise act only for a BaseServiceActivity host.
 */
package com.ralrelix.music.yhmusic.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseServiceFragment extends BaseFragment implements IBaseView {

    private static class ActivityNotAttachedException extends RuntimeException {
        ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    /**
     * Set on the first onCreateView; guards the one-time presenter and view setup and tells
     * onDestroyView that unbinder exists.
     */
    private boolean isInit;
    /**
     * Kept across onDestroyView and onCreateView, so a fragment returning from the back stack
     * reuses the same view tree and its state.
     */
    public View rootView;
    private Unbinder unbinder;

    /**
     * 初始化布局
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化依赖注入
     */
    public abstract void initPresenter();

    /**
     * 获取Presenter对象
     *
     * @return Presenter
     */
    public abstract BasePresenter getPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null && getLayoutId() > 0) {
            //初始化根布局
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A reused rootView may still be attached to the previous container; a View can have
            // only one parent, so it is removed before being returned for re-adding.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Bound on every call because onDestroyView unbinds each time, which leaves the view
        // fields cleared until they are bound again.
        unbinder = ButterKnife.bind(this, rootView);
        // initPresenter comes before initView, so view setup can already use the presenter;
        // neither runs again when the view is recreated.
        if (!isInit) {
            isInit = true;
            //初始化presenter
            initPresenter();
            //布局初始化完成之后执行，防止空指针异常
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unbinding when onCreateView never completed its first pass, since unbinder would
        // still be null.
        if (isInit) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().dispose();
            getPresenter().onDetach();
        }
        super.onDestroy();
    }

    /**
     * 判断activity 是否连接到fragment
     */
    protected boolean isAttachedContext() {
        // Non-throwing form of checkActivityAttached, for callers that want to skip work rather
        // than fail.
        return getActivity() != null;
    }

    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    @Override
    public void showLoading() {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showToast(String str) {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).showToast(str);
        }
    }

    @Override
    public void showMessage(Throwable error) {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).showMessage(error);
        }
    }

    @Override
    public void showPlayList() {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).showPlayList();
        }
    }

    @Override
    public Boolean isLogin() {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            return ((BaseServiceActivity) getActivity()).isLogin();
        } else if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).isLogin();
        }
        return false;
    }

    @Override
    public void setLoadMoreList(List list, BaseQuickAdapter adapter, int requestSize) {
        checkActivityAttached();
        if (getActivity() instanceof BaseServiceActivity) {
            ((BaseServiceActivity) getActivity()).setLoadMoreList(list, adapter, requestSize);
        }
    }
}
