// Stand-in for dialogui (not served by any registry): only the members this app calls.
package com.dou361.dialogui.bean;

import android.app.Dialog;

/** A built dialog, shown on show(). */
public class BuildBean {
    public Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
