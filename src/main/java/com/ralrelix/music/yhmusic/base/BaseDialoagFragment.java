/*
 * Base dialog that binds PlayService through its host activity in onAttach and unbinds in
 * onDetach. Connection and disconnection go to the overridable hooks onServiceConnected and
 * onServiceDisconnected; the default disconnect hook clears mService.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;

import com.ralrelix.music.yhmusic.service.PlayService;

/**
 * DialogFragment基类: binds PlayService while attached and hands it to onServiceConnected.
 */
public class BaseDialoagFragment extends DialogFragment {

    protected PlayService mService;
    /**
     * The context that made the bind, or null when unbound; unbinding always goes through the same
     * context.
     */
    private Context mBoundContext;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((PlayService.PlayBinder) binder).getService();
            BaseDialoagFragment.this.onServiceConnected(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Goes through the hook, so subclasses that override it must clear mService themselves
            // or call super.
            BaseDialoagFragment.this.onServiceDisconnected();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindService();
    }

    @Override
    public void onDetach() {
        unBindService();
        super.onDetach();
    }

    public void bindService() {
        // Binds only if not already bound and an activity is present; mBoundContext is set only
        // when bindService returns true.
        if (mBoundContext == null && getActivity() != null
                && getActivity().bindService(new Intent(getActivity(), PlayService.class), mConnection, Context.BIND_AUTO_CREATE)) {
            mBoundContext = getActivity();
        }
    }

    public void unBindService() {
        if (mBoundContext != null) {
            // Clearing the field lets a later attach bind again.
            mBoundContext.unbindService(mConnection);
            mBoundContext = null;
        }
    }

    public void onServiceConnected(PlayService service) {
    }

    protected void onServiceDisconnected() {
        mService = null;
    }
}
