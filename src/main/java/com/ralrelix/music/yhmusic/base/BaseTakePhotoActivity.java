/*
 * Base activity that gets a square image, either picked from the gallery or taken with the camera,
 * crops and resizes it, and hands the saved file to updateImage. getPhoto or takePhoto first
 * creates a fresh target file and records fileName and imageUri. The result for request 1001 or
 * 1002 starts a crop activity with request 1003. The 1003 result reads the cropped image, resizes
 * it to 500x500, overwrites the same file and calls updateImage. These fields are shared across
 * the steps, so a crop result is only meaningful after one of the two starters has run. The
 * activity also registers with RxBus for its whole lifetime.
 */
package com.ralrelix.music.yhmusic.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.ImageUtils;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.utils.FileUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseTakePhotoActivity extends BaseServiceActivity {
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Target of the pick or capture: a file Uri, or a FileProvider content Uri for camera capture
     * on API 24 and above.
     */
    public Uri imageUri;
    /**
     * Crop output used on API 24 and above; it points at the same IMAGE_PATH/fileName file as
     * imageUri.
     */
    public Uri outputUri;
    /**
     * Name of the working image under IConstants.IMAGE_PATH; each createFile call replaces it, and
     * every later step reads it.
     */
    public String fileName;
    public ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        dialog = ViewUtils.showWaitingDialog(this, "上传中，请稍后。。。", null, false);
    }

    /**
     * 选择相册照片
     */
    public void getPhoto() {
        imageUri = Uri.fromFile(createFile());
        Intent getIntent = new Intent();
        // Below API 21 the picker uses ACTION_PICK; from 21 on it uses ACTION_GET_CONTENT. Both
        // are limited to image MIME types.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            getIntent.setAction(Intent.ACTION_PICK);
        } else {
            getIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        getIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
        getIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(getIntent, 1001);
    }

    /**
     * 拍摄照片
     */
    public void takePhoto() {
        File file = createFile();
        imageUri = Uri.fromFile(file);
        Intent takeIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, "com.ralrelix.music.yhmusic.fileprovider", file);
        }
        takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takeIntent, 1002);
    }

    private File createFile() {
        File file;
        fileName = FileUtils.getFileName() + ".jpg";
        file = new File(IConstants.IMAGE_PATH, fileName); // 创建File对象
        try {
            // Any file with the same name is removed, so the capture or crop always starts from a
            // new empty file. A failed createNewFile is only logged, and the File is still
            // returned.
            if (file.exists()) { // 判断文件是否存在
                file.delete(); // 删除文件
            }
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(e);

        }
        Log.e("123123", String.valueOf(file));
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1001 gallery pick, 1002 camera capture, 1003 crop; any other code is
        // ignored.
        switch (requestCode) {
            case 1001:
                MLog.debug("CHOOSE_PHOTO", "code:" + resultCode);
                finishChoose(resultCode, data);
                break;
            case 1002:
                MLog.debug("TAKE_PHOTO", "code:" + resultCode);
                finishTakePhoto(resultCode);
                break;
            case 1003:
                MLog.debug("CROP_PHOTO", "code:" + resultCode);
                finishCropPhoto(resultCode);
                break;
            default:
                break;
        }
    }

    private void finishTakePhoto(int resultCode) {
        // A cancelled or failed capture does nothing: no crop runs and updateImage is not called.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // On API 24 and above the crop reads the content Uri but writes to a plain file
                // Uri of the same path, so the crop overwrites the captured image in place.
                outputUri = Uri.fromFile(new File(IConstants.IMAGE_PATH, fileName));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.setDataAndType(imageUri, IMAGE_TYPE);
            // Asks the system crop activity for a 1:1 crop scaled to 400x400; the result is
            // resized again to 500x500 after the crop.
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            startActivityForResult(intent, 1003);
        }
    }

    private void finishCropPhoto(int resultCode) {
        if (resultCode == RESULT_OK) {
            try {
                // Both choices resolve to IMAGE_PATH/fileName; the one picked is the Uri that the
                // crop intent wrote to on this API level.
                Uri cropped = Build.VERSION.SDK_INT >= 24 ? outputUri : imageUri;
                try (InputStream in = getContentResolver().openInputStream(cropped)) {
                    // try-with-resources closes the stream. The decoded bitmap is resized to
                    // 500x500 and saved over the same fileName, so the file passed on holds the
                    // resized image.
                    Bitmap resizedBitmap = ImageUtils.resizeImage(BitmapFactory.decodeStream(in), 500, 500);
                    ImageUtils.saveBitmap(resizedBitmap, IConstants.IMAGE_PATH, fileName);
                }
                updateImage(new File(IConstants.IMAGE_PATH, fileName));
            } catch (IOException e) {
                // On an IOException, updateImage is skipped and the error is only logged.
                LogUtils.e(e);
            }
        }
    }

    private void finishChoose(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //返回的结果
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                outputUri = Uri.fromFile(new File(IConstants.IMAGE_PATH, fileName));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            // When picking from the gallery, the crop input is the Uri returned by the picker,
            // while the output goes to the empty file that getPhoto created.
            intent.setDataAndType(data.getData(), IMAGE_TYPE);
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the RxBus registration made in onCreate, before the activity is torn down.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 更新头像
     *
     * @param file 更新的文件
     */
    public abstract void updateImage(File file);
}
