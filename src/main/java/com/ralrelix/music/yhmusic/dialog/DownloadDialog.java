/*
 * Asks the user to confirm downloading a number of songs and shows an estimated space cost. The
 * listener is called only when the download button is tapped.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;

public class DownloadDialog {

    private DownloadDialogListener mListener;
    private AlertDialog.Builder mDialog;
    /**
     * Held weakly, and init reads it right away inside the constructor while the caller still
     * holds the context.
     */
    private WeakReference<Context> mContext;
    private int size;

    public interface DownloadDialogListener {
        void downDidConfirm();
    }

    public DownloadDialog(Context context, int size, DownloadDialogListener listener) {
        this.mContext = new WeakReference<>(context);
        this.size = size;
        this.mListener = listener;
        init();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void init() {
        mDialog = new AlertDialog.Builder(mContext.get());
        // size * 5 is computed before string joining, giving 5 M per song: a size of 3 shows 3
        // songs and 15 M.
        mDialog.setMessage("将下载" + size + "首歌曲,大约会占用" + size * 5 + "M空间");
        mDialog.setPositiveButton("下载", (dialog, which) -> mListener.downDidConfirm());
        mDialog.setNegativeButton("取消", null);
    }
}
