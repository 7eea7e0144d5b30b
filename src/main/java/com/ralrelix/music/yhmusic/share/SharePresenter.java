/*
 * Fetches share data for a content item through the model, builds a music, video or web share
 * object from it, and opens a share board. getShareInfo subscribes to the model call, unwraps the
 * result with ResponseTransformer and applies the scheduler provider. It then hands the response
 * to parseShareInfo, which picks the media kind from the content type string and calls share.
 * share opens a board of six platforms, and picking one sends the first non-null media object to
 * that platform. An event tagged "SHARE" is posted on RxBus right after the board opens.
 */
package com.ralrelix.music.yhmusic.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

public class SharePresenter<M extends IBaseModel, V extends IBaseView> extends BasePresenter<M, V> implements ISharePresenter {

    @Override
    public void getShareInfo(final String contentType, int contentId, final Activity activity) {
        // Both success and failure report through the view, so with no view attached the request
        // is not made at all.
        if (null == getView()) {
            return;
        }

        // Request failures and failures raised by handleResult go to the view's showMessage. A
        // success goes to parseShareInfo together with the original content type and activity.
        addSubscription(mModel.getShareInfo(contentId, contentType)
                .compose(ResponseTransformer. <ShareInfoResponse>handleResult())
                .compose(schedulerProvider. <ShareInfoResponse>applySchedulers())
                .subscribe(shareInfoResponse -> parseShareInfo(shareInfoResponse, contentType, activity),
                        throwable -> getView().showMessage(throwable)));

    }

    /**
     * Only "song", "radioSong", "movie" and "songMenu" lead to a share, and each one passes
     * exactly one non-null media object to share.
     */
    private void parseShareInfo(ShareInfoResponse shareInfoResponse, String contentType, final Activity activity) {
        switch (contentType) {
            // Radio programmes and songs share the same music object, and only the analytics label
            // differs.
            case "radioSong":
            case "song":
                if ("song".equals(contentType)) {
                    UmengEventUtils.clickShare(activity, "歌曲");
                } else {
                    UmengEventUtils.clickShare(activity, "电台节目");
                }
                // getPlayUrl gives an empty string rather than null when no play URL was returned.
                UMusic music = new UMusic(shareInfoResponse.shareInfo.getPlayUrl());
                UMImage thumb;
                // A non-empty image URL becomes the thumbnail, and otherwise the bundled default
                // cover is used.
                if (!TextUtils.isEmpty(shareInfoResponse.shareInfo.shareImage)) {
                    thumb = new UMImage(MusicApplication.getContext(), shareInfoResponse.shareInfo.shareImage);
                } else {
                    thumb =  new UMImage(MusicApplication.getContext(), R.drawable.default_cover);
                }
                thumb.compressStyle = UMImage.CompressStyle.SCALE;
                music.setTitle(shareInfoResponse.shareInfo.shareTitle);
                // This reads the raw shareUrl field rather than getShareUrl, so the target URL
                // here can be null.
                music.setmTargetUrl(shareInfoResponse.shareInfo.shareUrl);
                music.setThumb(thumb);
                music.setDescription(shareInfoResponse.shareInfo.shareContent);
                share(activity, music, null, null);
                break;
            case "movie":
                UmengEventUtils.clickShare(activity, "视频");
                // For video, the share URL rather than the play URL becomes the video address.
                UMVideo video = new UMVideo(shareInfoResponse.shareInfo.getShareUrl());
                UMImage ivCover;
                if (!TextUtils.isEmpty(shareInfoResponse.shareInfo.shareImage)) {
                    ivCover = new UMImage(MusicApplication.getContext(), shareInfoResponse.shareInfo.shareImage);
                } else {
                    // Unlike the song branch, this fallback image is built with the activity
                    // instead of the application context.
                    ivCover = new UMImage(activity, R.drawable.ic_default_mv);
                }
                ivCover.compressStyle = UMImage.CompressStyle.SCALE;
                video.setTitle(shareInfoResponse.shareInfo.shareTitle);
                video.setThumb(ivCover);
                video.setDescription(shareInfoResponse.shareInfo.shareContent);
                share(activity, null, video, null);
                break;
            case "songMenu":
                UmengEventUtils.clickShare(activity, "歌单");
                UMWeb web = new UMWeb(shareInfoResponse.shareInfo.getShareUrl());
                UMImage image;
                if (!TextUtils.isEmpty(shareInfoResponse.shareInfo.shareImage)) {
                    image = new UMImage(MusicApplication.getContext(), shareInfoResponse.shareInfo.shareImage);
                } else {
                    // Playlists without an image reuse the default MV drawable as their thumbnail.
                    image = new UMImage(activity, R.drawable.ic_default_mv);
                }
                image.compressStyle = UMImage.CompressStyle.SCALE;
                web.setTitle(shareInfoResponse.shareInfo.shareTitle);
                web.setThumb(image);
                web.setDescription(shareInfoResponse.shareInfo.shareContent);
                share(activity, null, null, web);
                break;
            // Any other content type is ignored silently, with no analytics event and no board.
            default:
                break;
        }
    }

    /**
     * 分享操作
     *
     * @param activity
     * @param music
     * @param video
     * @param web
     */
    public void share(final Activity activity, UMusic music, UMVideo video, UMWeb web) {
        // This is the same guard as in getShareInfo: with no view attached, the board is not
        // opened and no RxBus event is posted.
        if (null == getView()) {
            return;
        }
        // Reports the outcome of sharing to the chosen platform, and the start callback does
        // nothing.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // QQ and QZone results get no toast, while every other platform shows a success
                // toast.
                if (platform != SHARE_MEDIA.QQ && platform != SHARE_MEDIA.QZONE) {
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                // Errors are only logged, and the user sees no message.
                LogUtils.e(throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancel follows the same rule as success: no toast for QQ or QZone.
                if (platform != SHARE_MEDIA.QQ && platform != SHARE_MEDIA.QZONE) {
                    Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                }
            }

        };
        // Runs when the user taps a platform on the board, and a null platform does nothing. If
        // more than one media object is passed, music wins over video and video over web. If all
        // three are null, nothing is shared.
        ShareBoardlistener shareBoardlistener = (snsPlatform, share_media) -> {
            if (share_media != null) {
                if (music != null) {
                    new ShareAction(activity).setPlatform(share_media).withMedia(music).setCallback(umShareListener).share();
                } else if (video != null) {
                    new ShareAction(activity).setPlatform(share_media).withMedia(video).setCallback(umShareListener).share();
                } else if (web != null) {
                    new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
                }
            }
        };
        // The board offers only these six platforms and routes each tap to shareBoardlistener.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.WEIXIN)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
        // Posted as soon as open() returns, so it fires whether or not the user goes on to share.
        RxBus.get().post("SHARE", RxbusListObject.instance(null));
    }

}
