/*
 * Bound service that gives every binding client the same MsgMasterImpl, so they share one client
 * list.
 */
package com.valvirex.prxbus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProcessMsgMasterService extends Service {
    MsgMasterImpl mAIDL = new MsgMasterImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return mAIDL.asBinder();
    }
}
