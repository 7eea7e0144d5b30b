/*
 * Base for dialog fragments that need a presenter and a bound service, and that pass view
 * callbacks up to the hosting activity. The service is bound in onAttach and unbound in onDetach.
 * The presenter is created in onCreate and disposed, then detached, in onDestroy, so it lives
 * inside the attach window. Each IBaseView call first requires an attached activity, then forwards
 * to it only when that activity is a BaseServiceActivity.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class BaseServiceDialogFragment extends BaseDialoagFragment
        implements IServiceConnect, IBaseView {

    /**
     * Thrown by checkActivityAttached when getActivity() is null, so view calls made after detach
     * fail loudly rather than silently.
     */
    private static class ActivityNotAttachedException extends RuntimeException {
        ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    public abstract BasePresenter getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses build their presenter once the fragment is
        // created; getPresenter is expected to return it from then on.
        initPresenter();
    }

    public abstract void initPresenter();

    @Override
    public void onDestroy() {
        // A null presenter is tolerated; otherwise dispose runs before onDetach, so pending work
        // is dropped before the view reference is released.
        if (getPresenter() != null) {
            getPresenter().dispose();
            getPresenter().onDetach();
        }

        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindService();
    }

    @Override
    public void onDetach() {
        // Unbinding happens before super.onDetach, while getActivity() still returns the host.
        unBindService();
        super.onDetach();
    }

    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    @Override
    public void showLoading() {
        checkActivityAttached();
        // Hosts that are not a BaseServiceActivity make this a silent no-op; the same pattern
        // holds for every forwarding method below.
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
        }
        // A host that is not a BaseServiceActivity is reported as not logged in.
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
