/*
 * Stand-in for the Umeng push SDK (served, but its classes fail Robolectric's bytecode verification, so it
 * can't start under the test host): only the calls this app makes. Nothing calls it back.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
