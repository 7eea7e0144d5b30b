/*
 * Keeps the list of client Messengers registered through the binder and relays each posted Message
 * to every live client other than the sender, dropping clients whose binder has died.
 */
package com.valvirex.prxbus;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class MsgMasterImpl extends IMsgSender.Stub {
    private Logger LOGGER = Logger.getLogger("RxBusDebug");
    /**
     * Copy-on-write, so binder threads can add clients while post iterates.
     */
    List<Messenger> mClients = new CopyOnWriteArrayList<>();

    @Override
    public void registerCallback(Messenger caller) throws RemoteException {
        mClients.add(caller);
        LOGGER.info("registerCallback size to " + mClients.size());
    }

    @Override
    public void post(Messenger caller, Message msg) throws RemoteException {
        List<Messenger> delList = new ArrayList<>(5);
        for (Messenger messenger : mClients) {
            //send to other process
            if (DebugConfig.debug)
                LOGGER.info("post message to " + messenger.equals(caller));
            // Dead clients are collected here and removed in one call after the loop.
            if (!messenger.getBinder().isBinderAlive()) {
                delList.add(messenger);
                continue;
            } else {
                // Messenger equality compares the underlying binders, so the sender's own
                // messenger matches the one it registered and the sender does not get its message
                // back.
                if (!messenger.equals(caller)) {
                    try {
                        // Each client gets its own copy made by Message.obtain.
                        messenger.send(Message.obtain(msg));
                    } catch (RemoteException e) {
                        LOGGER.info("client is dead, remove it: " + e.getMessage());
                        delList.add(messenger);
                    }
                }
            }
        }
        if (delList != null && !delList.isEmpty()) {
            mClients.removeAll(delList);
            delList.clear();
        }
    }

}
