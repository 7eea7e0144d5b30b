/*
 * Shows a titled list dialog with two choices, taking a photo or picking one from the album, and
 * reports the choice through TakePhotoListener. The camera choice first asks for the camera
 * permission through PermissionReq. Only a grant leads to didTakePhoto, while a denial shows a
 * toast instead. The album choice calls didSelectPhoto directly, with no permission request.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.ralrelix.music.yhmusic.utils.permission.PermissionReq;
import com.ralrelix.music.yhmusic.utils.permission.PermissionResult;
import com.ralrelix.music.yhmusic.utils.permission.Permissions;

public class CameraDialog {

    private Activity mContext;
    private AlertDialog.Builder listDialog;

    private String title;

    private DialogInterface.OnClickListener mListener;

    private TakePhotoListener takePhotoListener;

    public interface TakePhotoListener {
        void didSelectPhoto();

        void didTakePhoto();
    }

    /**
     * These indexes match the order of ITEMS, because the builder passes the tapped item's
     * position as which; reordering ITEMS alone would swap the two actions.
     */
    private final int CAMERA = 0;
    private final int ALBUM = 1;
    private final static String ITEMS[] = {"照相", "从相册中选择"};


    public CameraDialog(@NonNull Activity context, String title, TakePhotoListener listener) {
        this.mContext = context;
        this.title = title;
        this.takePhotoListener = listener;
        init();
    }

    public void show() {
        if (listDialog != null) {
            listDialog.show();
        }
    }

    private void init() {
        listDialog = new AlertDialog.Builder(mContext);
        listDialog.setTitle(title);
        // setItems takes the current value of mListener, so the listener must be created first, or
        // null would be registered.
        initListener();
        listDialog.setItems(ITEMS, mListener);
    }

    private void initListener() {

        mListener = (dialog, which) -> {
            switch (which) {
                case CAMERA:
                    reqCamera();
                    break;
                case ALBUM:
                    // takePhotoListener is used without a null check, so the listener given to the
                    // constructor must not be null.
                    takePhotoListener.didSelectPhoto();
                    break;
            }
        };
    }

    private void reqCamera() {
        PermissionReq.with(mContext).permissions(Permissions.CAMERA).result(new PermissionResult() {
            @Override
            public void onGranted() {
                takePhotoListener.didTakePhoto();
            }

            @Override
            public void onDenied() {
                Toast.makeText(mContext, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
            }
        }).request();
    }

}
