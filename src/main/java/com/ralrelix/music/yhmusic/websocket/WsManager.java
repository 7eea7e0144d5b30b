/*
 * Holds a single Socket.IO client socket to a fixed server url, shared through getInstance. init
 * creates the socket, registers the connect and "server_response" listeners (both only log the
 * first argument), connects, and schedules one emit after CONNECT_TIMEOUT. reconnect schedules
 * mReconnectTask on mHandler with a delay that grows with reconnectCount, and the task builds a
 * new socket from url and connects it. disconnect cancels any pending reconnect, removes the
 * listeners and drops the socket. mSocket, url and reconnectCount are shared by all of these
 * methods.
 */
package com.ralrelix.music.yhmusic.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.log.MLog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class WsManager {

    private static final String DEF_RELEASE_URL = "http://203.0.113.10:6868/";
    private static final int CONNECT_TIMEOUT = 5000;
    private static final String TAG = "WsManger";
    private static final String DEF_URL = "http://203.0.113.10:6868/";
    private static final String DEF_TEST_URL = "http://203.0.113.10:6868/";
    private static final int FRAME_QUEUE_SIZE = 5;
    private static WsManager mInstance;

    private Socket mSocket;

    private Emitter.Listener mConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args.length > 0) {
                MLog.info(TAG, "args[0] = " + String.valueOf(args[0]));
            }
        }
    };

    private Emitter.Listener mServerResponseListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args.length > 0) {
                MLog.info(TAG, "args[0] = " + String.valueOf(args[0]));
            }
        }
    };

    private String url;
    /**
     * Handler() binds to the looper of the thread that builds the singleton, so every delayed task
     * and reconnect runs on that thread.
     */
    private Handler mHandler = new Handler();
    private int reconnectCount = 0;
    /**
     * Reconnect delay bounds in milliseconds, used by reconnect.
     */
    private long minInterval = 3000;
    private long maxInterval = 60000;

    /**
     * Replaces mSocket with a new socket from url, registers the listeners again and connects. A
     * URISyntaxException leads back into reconnect, which schedules again only if mSocket is
     * non-null and not connected.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                mSocket = IO.socket(url);
                addEvents();
                mSocket.connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                reconnect();
            }
        }
    };
    private WsManager() {

    }

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static WsManager getInstance() {

        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * A URISyntaxException here is only logged, and no retry is scheduled.
     */
    public void init() {
        try {
            String oldUrl = "";
            this.url = TextUtils.isEmpty(oldUrl) ? DEF_URL : "";
            mSocket = IO.socket(url);
            addEvents();
            mSocket.connect();
            // The emit runs CONNECT_TIMEOUT (5000 ms) later on whatever mSocket holds at that
            // moment, if it is not null.
            mHandler.postDelayed(() -> {
                if (mSocket != null) {
                    mSocket.emit("shanxuan666", "fuck");
                }
            }, CONNECT_TIMEOUT);
            MLog.info(TAG, "第一次连接");
        } catch (URISyntaxException e) {
            MLog.info(TAG, "第一次连接 e " + e);
            e.printStackTrace();
        }

    }

    /**
     * Both listeners are attached to whatever mSocket currently holds, so this must run after
     * mSocket is assigned.
     */
    private void addEvents() {
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.on("server_response", mServerResponseListener);
    }

    private void clearEvents() {
        mSocket.off(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.off("server_response", mServerResponseListener);
    }

    /**
     * cancelReconnect runs first so a pending task cannot build a new socket afterwards. Setting
     * mSocket to null then stops reconnect, since it needs a non-null socket.
     */
    public void disconnect() {
        cancelReconnect();
        if (mSocket != null) {
            clearEvents();
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Without a network, the count is reset and nothing is scheduled. With a network, a retry is
     * scheduled only when the socket exists and is not connected.
     */
    public void reconnect() {
        if (!isNetConnect()) {
            reconnectCount = 0;
            MLog.info(TAG, "重连失败网络不可用");
            return;
        }
        if (mSocket != null && !mSocket.connected()) {
            reconnectCount++;
            // 重连间隔
            long reconnectTime = minInterval;
            // Attempts 1 to 3 wait 3000 ms. From attempt 4 the url is reset to DEF_URL and the
            // wait is 3000 × (count − 2). Attempt 4 waits 6000 ms, attempt 5 waits 9000 ms, and
            // attempt 23 would reach 63000 ms, which is capped to 60000.
            if (reconnectCount > 3) {
                url = DEF_URL;
                // 重连的间隔时间与重连的次数成正比
                reconnectTime = minInterval * (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }

            MLog.info(TAG, "准备开始第%d次重连,重连间隔%d -- url:%s", reconnectCount, reconnectTime, url);
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    /**
     * Resetting the count makes the next reconnect start again at the 3000 ms delay.
     */
    private void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * Returns true only when an active network exists, reports isConnected, and is in the
     * CONNECTED state. A missing ConnectivityManager gives false.
     */
    private boolean isNetConnect() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MusicApplication
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }
}
