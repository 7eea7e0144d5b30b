/*
 * Stand-in for the Umeng push (in-app messages) SDK (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the calls this app makes. Called when a card closes; none is ever shown.
 */
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
