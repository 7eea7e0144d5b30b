/*
 * Base fragment that binds PlayService with the attach context and unbinds in onDetach, passing
 * the service to onServiceConnected. It also tracks whether its view exists and whether it is
 * visible to the user. Both onViewCreated and setUserVisibleHint call checkFirstVisible, and
 * onFragmentFirstVisible fires once, when both conditions first hold.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.service.PlayService;

/**
 * Fragment基类: binds PlayService while attached and hands it to onServiceConnected. For lazy
 * pages, onFragmentFirstVisible runs once, the first time the view exists while the fragment is
 * visible to the user.
 */
public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected PlayService mService;
    private boolean mBound;
    /**
     * Cleared on the first firing and never set again, so a recreated view does not load twice.
     */
    private boolean isFirstVisible = true;
    /**
     * True between onViewCreated and onDestroyView.
     */
    private boolean isViewCreated;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((PlayService.PlayBinder) binder).getService();
            BaseFragment.this.onServiceConnected(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Records whether the bind succeeded; onDetach unbinds only in that case.
        mBound = context.bindService(new Intent(context, PlayService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetach() {
        if (mBound) {
            getActivity().unbindService(mConnection);
            mBound = false;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // In a ViewPager the page on screen gets the visible hint before its view exists, so it
        // fires here.
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page built off-screen already has its view, so it fires here when it is swiped in.
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        // The view is gone, so a visible hint alone no longer triggers the hook.
        isViewCreated = false;
        super.onDestroyView();
    }

    private void checkFirstVisible() {
        if (isFirstVisible && isViewCreated && getUserVisibleHint()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    protected void onFragmentFirstVisible() {
    }

    public void onServiceConnected(PlayService service) {
    }

    public View getEmptyView(RecyclerView recyclerView) {
        // The list's parent is used only for layout params; the view is not attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.include_empty_layout, (ViewGroup) recyclerView.getParent(), false);
    }

    public void showPlayingList() {
        // Does nothing unless the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showPlayingList();
        }
    }
}
