// Stand-in for dialogui (not served by any registry): only the members this app calls.
package com.dou361.dialogui.listener;

/** Hears which button of an alert was pressed. */
public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}
