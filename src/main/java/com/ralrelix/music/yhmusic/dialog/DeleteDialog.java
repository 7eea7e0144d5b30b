/*
 * Builds a confirmation dialog for removing a list of songs from a list. While building, it checks
 * each song id against the database with category 5. If any id matches, a single check box for
 * also deleting the downloaded files is added and the matching ids are kept. On confirm, the
 * listener receives that matched id list together with the check box state.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.ralrelix.music.yhmusic.db.DataBaseAccessor;

import java.util.ArrayList;
import java.util.List;

public class DeleteDialog {

    DeleteDialogListener mListener;
    private AlertDialog.Builder mDialog;
    private boolean deleteFile;
    private List<Integer> deleteList;
    private List<Integer> hasDownList;
    private Context mContext;

    public interface DeleteDialogListener {
        void deleteDialogDidConfirm(List<Integer> operateItem, boolean deleteFile);
    }

    public DeleteDialog(Context context, List<Integer> list, DeleteDialogListener listener) {
        this.mContext = context;
        this.deleteList = list;
        this.mListener = listener;
        init();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void init() {
        mDialog = new AlertDialog.Builder(mContext);
        mDialog.setTitle("确定将所选音乐从列表中删除？");
        getDownList(deleteList);
        setConfirmDelete();
        mDialog.setNegativeButton("取消", null);
    }

    private void getDownList(List<Integer> deleteList) {

        // A null list adds no check box, the same as a list with no downloaded songs.
        if (deleteList == null)
            return;

        List<Integer> findDownList = new ArrayList<>();

        // One database check runs per id while the dialog is still being built, before show is
        // ever called.
        for (int songId : deleteList) {
            // 5: downloaded songs
            if (DataBaseAccessor.getInstance().isExsitIdSyn(songId, 5)) {
                findDownList.add(songId);
            }
        }

        // With no matches, no check box is added and hasDownList stays null, so confirming passes
        // null and false to the listener.
        if (!findDownList.isEmpty()) {
            showDeleteDownMusic(findDownList);
        }

    }

    private void showDeleteDownMusic(List<Integer> findDownList) {
        mDialog.setMultiChoiceItems(new String[]{"同时删除下载文件"}, new boolean[]{false}, (dialog, which, isChecked) -> {
            // The single item is at index 0, so isChecked alone tells whether the files should be
            // deleted as well.
            deleteFile = isChecked;
        });
        this.hasDownList = findDownList;
    }

    private void setConfirmDelete() {
        mDialog.setPositiveButton("确定", (dialog, which) -> {
            if (mListener != null) {
                mListener.deleteDialogDidConfirm(hasDownList, deleteFile);
            }
        });
    }
}
