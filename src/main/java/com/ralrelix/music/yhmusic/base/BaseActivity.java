/*
 * Base of the app's screens. It binds PlayService in onCreate and unbinds it in onDestroy; once
 * connected it registers itself as the service's play-event listener and calls the subclass hook
 * onServiceConnected. Player events (track change, pause, resume, progress) reach the
 * quick-control bar only after showQuickControl(true) has created or found it, so a screen that
 * never shows the bar drops them. It also holds helpers for the toolbar, the play-queue dialog,
 * the keyboard and the login check.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.listener.OnPlayerEventListener;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.music.PlayQueueFragment;
import com.ralrelix.music.yhmusic.music.QuickControlsFragment;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.SystemUtils;

/**
 * Activity基类: binds PlayService, listens to the player and hosts the quick-control bar
 * (R.id.bottom_container) and the play-queue dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnPlayerEventListener, IServiceConnect {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected PlayService mService;
    protected Handler mHandler = new Handler();
    /**
     * One dialog instance per screen; showPlayingList reuses it and checks isAdded first.
     */
    PlayQueueFragment playQueueFragment = new PlayQueueFragment();
    private QuickControlsFragment mQuickControls;
    /**
     * True from a successful bindService until unBindService, so binding and unbinding are each
     * done at most once per pair.
     */
    private boolean mBound;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is a PlayService.PlayBinder, which gives direct access to the service
            // object.
            mService = ((PlayService.PlayBinder) binder).getService();
            // unBindService removes this listener again before unbinding.
            mService.addOnPlayEventListener(BaseActivity.this);
            BaseActivity.this.onServiceConnected(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the connection is lost. mService becomes null, so code
            // that uses it must check for null. onServiceConnected runs again if the service comes
            // back.
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is asynchronous: mService stays null until onServiceConnected runs.
        bindService();
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes before super.onDestroy, while the activity can still reach the service.
        unBindService();
        super.onDestroy();
    }

    @Override
    public void bindService() {
        if (!mBound) {
            // Stores bindService's result; if it is false, unBindService skips unbindService.
            mBound = bindService(new Intent(this, PlayService.class), mConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void unBindService() {
        if (mBound) {
            if (mService != null) {
                // Without this the service would keep calling back into a destroyed screen.
                mService.removePlayEventListner(this);
            }
            unbindService(mConnection);
            mBound = false;
        }
    }

    /**
     * Called once the service is bound; mService is already set.
     */
    public void onServiceConnected(PlayService service) {
    }

    @Override
    public void onChange(Music music) {
        if (mQuickControls != null) {
            mQuickControls.updateTrackInfo(music);
        }
    }

    @Override
    public void onPlayerPause() {
        if (mQuickControls != null) {
            mQuickControls.updateState();
        }
    }

    @Override
    public void onPlayerResume() {
        if (mQuickControls != null) {
            mQuickControls.updateState();
        }
    }

    @Override
    public void onPublish(int progress) {
        if (mQuickControls != null) {
            mQuickControls.onPublish(progress);
        }
    }

    /**
     * Shows or hides the quick-control bar in the layout's bottom_container.
     */
    public void showQuickControl(boolean show) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets back the bar that the fragment manager restored.
        if (mQuickControls == null) {
            mQuickControls = (QuickControlsFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_container);
        }
        if (show) {
            if (mQuickControls == null) {
                // The first call to show adds a new bar. Later calls show the same fragment again.
                mQuickControls = QuickControlsFragment.newInstance();
                ft.add(R.id.bottom_container, mQuickControls);
            } else {
                ft.show(mQuickControls);
            }
        } else if (mQuickControls != null) {
            // The bar is hidden, not removed, so a later show only makes it visible again.
            ft.hide(mQuickControls);
        }
        // Allows the call after onSaveInstanceState without throwing; the change may then be lost
        // on restore, and the lookup above recovers the bar.
        ft.commitAllowingStateLoss();
    }

    /**
     * Puts the screen's R.id.toolbar in as the action bar, with the title and a back arrow.
     */
    protected void setToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Screens without R.id.toolbar get no action bar and no title.
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void showPlayingList() {
        // DialogFragment.show on a fragment that is already added throws, so a second tap does
        // nothing.
        if (!playQueueFragment.isAdded()) {
            playQueueFragment.show(getSupportFragmentManager(), "playlistframent");
        }
    }

    public String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    public void hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    public void showSoftKeyboard(EditText editText) {
        KeyboardUtil.showKeyboard(this, editText);
    }

    /** Inflated against the list's parent: callers may ask before the list has its LayoutManager. */
    public View getView(int layoutRes, RecyclerView recyclerView) {
        return LayoutInflater.from(this).inflate(layoutRes, (ViewGroup) recyclerView.getParent(), false);
    }

    /**
     * With no stored login sn, says so, opens the login screen and returns false.
     */
    public Boolean isLogin() {
        // An empty sn counts as logged out. Callers should stop their action when this returns
        // false.
        if (Preferences.getLoginSn().isEmpty()) {
            Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginRegisterActivity.class));
            overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
            return false;
        }
        return true;
    }
}
