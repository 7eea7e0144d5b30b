/*
 * Sends profile or song-menu edits to the server through the base model and reports the outcome to
 * the attached view. An image goes up as a multipart part and text fields go up as separate
 * values; both pick their endpoint from getModifyUrl. Results are delivered through the scheduler
 * provider, and each subscription is registered with addSubscription.
 */
package com.ralrelix.music.yhmusic.personal.modify;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyPresenter extends BasePresenter<BaseModel, ModifyContract.IModifyView> implements ModifyContract.IModifyPresenter {
    @Override
    public void modifyImage(File file, int type, String songMenuId) {
        // With no view attached, the upload is skipped entirely.
        if (getView() == null) {
            return;
        }
        RequestBody requestBody;
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field name imageFile and carries the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("imageFile", file.getName(), requestBody);
        getView().showLoading();
        String url = getModifyUrl(type, songMenuId);
        addSubscription(((BaseModel) mModel).modifyUserImage(url, part)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    getView().hideLoading();
                    getView().updateImageUI();
                    getView().showToast("上传成功");
                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                }));
    }

    @Override
    public void modifyInfo(int type, String songMenuId, String region, String birthday, String nickname,
                           String labelId, String intro) {
        addSubscription(((BaseModel) mModel).modifyInfo(getModifyUrl(type, songMenuId), region, birthday,
                nickname, labelId, intro)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    // The response message is toasted whatever its code, but only code 201 tells
                    // the view to refresh.
                    if (response.getCode() == 201) {
                        getView().updateInfoUI();
                    }
                    getView().hideLoading();
                    getView().showToast(response.getMsg());

                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                }));
    }

    //type=0 修改用户信息，其他 修改歌单信息
    private String getModifyUrl(int type, String songMenuId) {
        String modifyUrl;
        // For example, type 0 gives /api/user, while type 1 with songMenuId 42 gives
        // /api/user/songMenu/42.
        if (type == 0) {
            modifyUrl = "/api/user";
        } else {
            modifyUrl = "/api/user/songMenu/" + songMenuId;
        }
        return modifyUrl;
    }
}
