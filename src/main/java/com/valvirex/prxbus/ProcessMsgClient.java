/*
 * Connects this process to the master service so RxBus events can cross process boundaries. init
 * binds to the service by intent action and, once connected, registers a Messenger whose handler
 * thread passes every incoming Message to MessageUtils.post, which republishes it on the local
 * RxBus. A Message posted locally on RxBus under the tag "interprocess_message" is published here
 * as well and forwarded to the master, which relays it to the other clients. When the connection
 * drops, binding is retried every 100 ms until it succeeds; destory undoes init.
 */
package com.valvirex.prxbus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.logging.Logger;

public class ProcessMsgClient {
    private Context mContext;
    private static Logger LOGGER = Logger.getLogger("RxBusDebug");
    IMsgSender mSender;
    HandlerThread mHandlerThread;
    Handler mHandler;
    Messenger mMessenger;
    private boolean init = false;
    String masterPackageName;

    /**
     * A second call while already initialised only changes the package name that later retries
     * use.
     */
    public void init(Context context, String masterPackageName) {
        this.masterPackageName = masterPackageName;
        // The class monitor makes init and destory calls on any instance run one at a time.
        synchronized (ProcessMsgClient.class) {
            if (!init) {
                mContext = context;
                RxBus.get().register(this);
                // Incoming messages are handled on this thread, not on the caller's thread.
                mHandlerThread = new HandlerThread("SLAVE_MSG_CLIENT");
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (DebugConfig.debug)
                            LOGGER.info("receive message ");
                        MessageUtils.post(msg);
                    }
                };
                mMessenger = new Messenger(mHandler);
                try {
                    Intent intent = new Intent("intent.messagerMaster.SERVICE_START");
                    if (!TextUtils.isEmpty(this.masterPackageName))
                        intent.setPackage(this.masterPackageName);
                    // BIND_AUTO_CREATE starts the master service if it is not running.
                    mContext.bindService(intent, masterConn, Context.BIND_AUTO_CREATE);
                } catch (Throwable e) {
                    LOGGER.info("error: " + e);
                }
                // Set even when binding threw, so a later init does nothing until destory runs.
                init = true;
            }
        }
    }

    public void destory() {
        synchronized (ProcessMsgClient.class) {
            if (init) {
                RxBus.get().unregister(this);
                // Stops any pending retry so it cannot rebind after unbinding.
                mRetryConnectHandler.removeCallbacks(mRetryConnectRunnable);
                mContext.unbindService(masterConn);
                mHandlerThread.quit();
                init = false;
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag(value = "interprocess_message")
            },
            thread = EventThread.COMPUTATION
    )
    public void onHandlerOuterMessage(Message message) {
        // Delivers to subscribers in this process first, because the master does not send the
        // message back here.
        MessageUtils.post(message);
        // Local copy because onServiceDisconnected may null the field between the check and the
        // call.
        IMsgSender mSender = this.mSender;
        if (mSender != null) {
            try {
                // Passing our own Messenger lets the master skip this process when relaying.
                mSender.post(mMessenger, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A no-argument Handler uses the Looper of the thread that constructs this object, so
     * construction needs a thread with a Looper, and retries run on that thread.
     */
    private Handler mRetryConnectHandler = new Handler();
    private Runnable mRetryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            LOGGER.info("retry connecting ... ");
            try {
                Intent intent = new Intent("intent.messagerMaster.SERVICE_START");
                if (!TextUtils.isEmpty(masterPackageName))
                    intent.setPackage(masterPackageName);
                mContext.bindService(intent, masterConn, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                LOGGER.info("error: " + e);
            }
            // Reschedules itself; only onServiceConnected or destory removes it, so binding is
            // retried every 100 ms.
            mRetryConnectHandler.postDelayed(mRetryConnectRunnable, 100L);
        }
    };


    ServiceConnection masterConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mSender = IMsgSender.Stub.asInterface(service);
            try {
                // Registering makes the master include this process when it relays messages.
                mSender.registerCallback(mMessenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mRetryConnectHandler.removeCallbacks(mRetryConnectRunnable);
            LOGGER.info("onServiceConnected ");
        }

        public void onServiceDisconnected(ComponentName className) {
            LOGGER.info("onServiceDisconnected");
            mSender = null;
            // Starts the retry loop, which keeps rebinding until onServiceConnected stops it.
            mRetryConnectHandler.postDelayed(mRetryConnectRunnable, 100L);
        }
    };
}
