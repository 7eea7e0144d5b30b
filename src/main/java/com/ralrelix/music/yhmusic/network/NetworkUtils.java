/*
 * Watches connectivity changes while an instance is registered and posts each new state on RxBus
 * under the tag "NETWORK_CONNECT". The constructor registers the receiver with the given context,
 * and onDestory unregisters it, so the two calls pair up. The latest NetworkInfo seen is kept for
 * getNetWorkInfo.
 */
package com.ralrelix.music.yhmusic.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;

public class NetworkUtils {
    private NetworkInfo info;
    private ConnectivityManager connectivityManager;
    private Context mContext;

    /**
     * Field initializers run before this body, so mNetworkBroadcastReceiver is already set when it
     * is registered.
     */
    public NetworkUtils(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mNetworkBroadcastReceiver, filter);
    }

    /**
     * Nulling the receiver makes a second call skip the unregister.
     */
    public void onDestory() {
        if (mNetworkBroadcastReceiver != null) {
            mContext.unregisterReceiver(mNetworkBroadcastReceiver);
            mNetworkBroadcastReceiver = null;
        }
        mContext = null;
    }

    // Posts the current connectivity state on the bus whenever it changes
    private BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.i("network","网络状态已经改变");
                connectivityManager = (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                info = connectivityManager.getActiveNetworkInfo();

                boolean isConnected = false;
                // Connected means an active network exists and reports itself available. With no
                // active network, false is posted.
                if (info != null && info.isAvailable()) {
                    isConnected = true;
                }
                RxBus.get().post("NETWORK_CONNECT", isConnected);
            }
        }
    };

    /**
     * Returns null until the first connectivity broadcast arrives.
     */
    public NetworkInfo getNetWorkInfo() {
        return info;
    }
}
