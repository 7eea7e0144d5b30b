/*
 * Implements every IBaseModel call by forwarding it to the web service object returned by
 * NetworkManager.getWebService(), so presenters reach the server only through this class. Each
 * method fetches the service afresh and returns the service's Observable unchanged. No threading,
 * caching, retries or error mapping happen here, which leaves scheduling and subscription to the
 * caller, such as BasePresenter with its scheduler provider and disposable set. Every method wraps
 * its result in the shared Response type except modifyUserImage, which yields a raw okhttp
 * ResponseBody. Four methods reorder their arguments before forwarding, so check the service's
 * parameter order when editing them.
 */
package com.ralrelix.music.yhmusic.base;

import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.model.CommentList;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.LangResp;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.model.PayResultInfo;
import com.ralrelix.music.yhmusic.model.ProductInfo;
import com.ralrelix.music.yhmusic.model.RadioClassify;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.model.SearchInfo;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.model.SongLabelList;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.Tags;
import com.ralrelix.music.yhmusic.model.UserContent;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.model.ValidCodeInfo;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.pay.PayInfo;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;
import com.ralrelix.music.yhmusic.search.model.BriefSearchInfo;
import com.ralrelix.music.yhmusic.search.model.HotSearchInfo;
import com.ralrelix.music.yhmusic.share.ShareInfoResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Has no fields, so each call depends only on its arguments and on whatever service NetworkManager
 * hands back at that moment.
 */
public class BaseModel implements IBaseModel {

    /**
     * Sends the feedback text as given; empty or null strings are not filtered here and reach the
     * service unchanged.
     */
    @Override
    public Observable<Response<BaseInfo>> feedBack(String feedback) {
        return NetworkManager.getWebService().feedBack(feedback);
    }

    /**
     * The result is the nested InstrumentListBean for one audioId, while getInstrumentList returns
     * the outer InstrumentBean.
     */
    @Override
    public Observable<Response<InstrumentBean.InstrumentListBean>> getInstrumentInfo(int audioId) {
        return NetworkManager.getWebService().getInstrumentInfo(audioId);
    }

    /**
     * Forwards userSn, action, page and pageSize in the order they are declared.
     */
    @Override
    public Observable<Response<UserContent>> getUserContent(String userSn, String action, int page, int pageSize) {
        return NetworkManager.getWebService().getUserContent(userSn, action, page, pageSize);
    }

    /**
     * Looks a user up by an id string, whereas reqUserInfo takes no argument at all.
     */
    @Override
    public Observable<Response<UserInfo>> getOtherUserInfo(String userId) {
        return NetworkManager.getWebService().getOtherUserInfo(userId);
    }

    /**
     * Shares the MvsInfo result type with getMvList, getSingerMvs and getCollectMovie.
     */
    @Override
    public Observable<Response<MvsInfo>> getMvInfo(int mvId) {
        return NetworkManager.getWebService().getMvInfo(mvId);
    }

    @Override
    public Observable<Response<HotSearchInfo>> getHotSearch() {
        return NetworkManager.getWebService().getHotSearch();
    }

    @Override
    public Observable<Response<Music>> getNewSongList() {
        return NetworkManager.getWebService().getNewSongList();
    }

    /**
     * Forwards all four strings in order; no comparison of password and passwordone happens in
     * this layer.
     */
    @Override
    public Observable<Response<LoginInfo>> setPassword(String phone, String Accesstoken, String password, String passwordone) {
        return NetworkManager.getWebService().setPassword(phone, Accesstoken, password, passwordone);
    }

    @Override
    public Observable<Response<ValidCodeInfo>> checkValidCode(String phone, String code) {
        // The service receives code first and phone second, the reverse of this method's own
        // parameter order, so a change to either signature must keep this swap.
        return NetworkManager.getWebService().checkValidCode(code, phone);
    }

    @Override
    public Observable<Response<VipListInfo>> getProductsList(String type) {
        return NetworkManager.getWebService().getProductsList(type);
    }

    @Override
    public Observable<Response<ProductInfo>> getProductInfo(String price_name, String price) {
        return NetworkManager.getWebService().getProductInfo(price_name, price);
    }

    @Override
    public Observable<Response<PayResultInfo>> getPayResult(String order_no) {
        return NetworkManager.getWebService().getPayResult(order_no);
    }

    /**
     * Passes name, price and userphone in declared order; price stays a String, so no numeric
     * parsing or rounding happens here.
     */
    @Override
    public Observable<Response<PayInfo>> getPayInfo(String name, String price, String userphone) {
        return NetworkManager.getWebService().getPayInfo(name, price, userphone);
    }

    /**
     * All six strings pass in declared order, and the result has the same LoginInfo type as
     * requestLogin and setPassword.
     */
    @Override
    public Observable<Response<LoginInfo>> thirdPartLogin(String openId, String type, String name, String imgUrl, String inviter, String alias) {
        return NetworkManager.getWebService().thirdPartLogin(openId, type, name, imgUrl, inviter, alias);
    }

    @Override
    public Observable<Response<InstrumentBean>> getInstrumentList() {
        return NetworkManager.getWebService().getInstrumentList();
    }

    @Override
    public Observable<Response<Music>> getBoughtMusicList() {
        return NetworkManager.getWebService().getBoughtMusicList();
    }

    /**
     * getCollectSinger, getCollectAlbum, getCollectMovie and getMyRadio all forward page then
     * pageSize unchanged; the activities' paging code starts its page counter at 1.
     */
    @Override
    public Observable<Response<SingerList>> getCollectSinger(int page, int pageSize) {
        return NetworkManager.getWebService().getCollectSinger(page, pageSize);
    }

    @Override
    public Observable<Response<AlbumInfo>> getCollectAlbum(int page, int pageSize) {
        return NetworkManager.getWebService().getCollectAlbum(page, pageSize);
    }

    @Override
    public Observable<Response<MvsInfo>> getCollectMovie(int page, int pageSize) {
        return NetworkManager.getWebService().getCollectMovie(page, pageSize);
    }

    @Override
    public Observable<Response<RadioListInfo>> getMyRadio(int page, int pageSize) {
        return NetworkManager.getWebService().getMyRadio(page, pageSize);
    }

    @Override
    public Observable<Response<LangResp>> getSongClassify() {
        return NetworkManager.getWebService().getSongClassify();
    }

    /**
     * Reorders to code, page, pageSize: code moves from the last position here to the first in the
     * service call.
     */
    @Override
    public Observable<Response<Music>> getClassifySongs(int page, int pageSize, int code) {
        return NetworkManager.getWebService().getClassifySongs(code, page, pageSize);
    }

    /**
     * Sends only a size, with no page argument.
     */
    @Override
    public Observable<Response<Music>> getAutoListenSongs(int size) {
        return NetworkManager.getWebService().getAutoListenSongs(size);
    }

    /**
     * Keywords are forwarded as typed, with no trimming or length check, so callers decide when a
     * tip request is sent.
     */
    @Override
    public Observable<Response<BriefSearchInfo>> getSearchTips(String keywords) {
        return NetworkManager.getWebService().getSearchTips(keywords);
    }

    @Override
    public Observable<Response<Music>> getMusicInfo(int songId) {
        return NetworkManager.getWebService().getMusicInfo(songId);
    }

    @Override
    public Observable<Response<SongLabelList>> getSongLabelList() {
        return NetworkManager.getWebService().getSongLabelList();
    }

    /**
     * id and q pass through in order, and the answer comes back as a generic BaseInfo rather than
     * a dedicated model.
     */
    @Override
    public Observable<Response<BaseInfo>> getMusicUrl(int id, String q) {
        return NetworkManager.getWebService().getMusicUrl(id, q);
    }

    /**
     * ids is a single String, so several ids must already be joined by the caller into whatever
     * form the service accepts.
     */
    @Override
    public Observable<Response<BaseInfo>> batchDownload(String ids, String code) {
        return NetworkManager.getWebService().batchDownload(ids, code);
    }

    /**
     * Takes the same int id as getSongMenuSongList but yields a SongMenuList instead of a Music
     * list.
     */
    @Override
    public Observable<Response<SongMenuList>> getSongMenuInfo(int id) {
        return NetworkManager.getWebService().getSongMenuInfo(id);
    }

    @Override
    public Observable<Response<Music>> getSongMenuSongList(int id) {
        return NetworkManager.getWebService().getSongMenuSongList(id);
    }

    @Override
    public Observable<Response<SongMenuLabelList>> getHotSongMenuLabel() {
        return NetworkManager.getWebService().getHotSongMenuLabel();
    }

    @Override
    public Observable<Response<SongMenuLabelList>> getSongMenuLabelList() {
        return NetworkManager.getWebService().getSongMenuLabelList();
    }

    /**
     * Forwards page, pageSize, category and sort in declared order.
     */
    @Override
    public Observable<Response<SongMenuList>> getSongMenuList(int page, int pageSize, String category, int sort) {
        return NetworkManager.getWebService().getSongMenuList(page, pageSize, category, sort);
    }

    /**
     * Forwards listType, expandType, vid and code in order; expandType is the only int among them.
     */
    @Override
    public Observable<Response<Music>> getMusicList(String listType, int expandType, String vid, String code) {
        return NetworkManager.getWebService().getMusicList(listType, expandType, vid, code);
    }

    @Override
    public Observable<Response<AlbumInfo>> getAlbumInfo(int albumId) {
        return NetworkManager.getWebService().getAlbumInfo(albumId);
    }

    @Override
    public Observable<Response<AlbumInfo>> getAlbumList(int page, int pageSize) {
        return NetworkManager.getWebService().getAlbumList(page, pageSize);
    }

    /**
     * albumId comes before the paging pair here and in the service call alike.
     */
    @Override
    public Observable<Response<AlbumInfo>> getAlbumMusic(int albumId, int page, int pageSize) {
        return NetworkManager.getWebService().getAlbumMusic(albumId, page, pageSize);
    }

    @Override
    public Observable<Response<SingerList>> getSingerInfo(int artistId) {
        return NetworkManager.getWebService().getSingerInfo(artistId);
    }

    @Override
    public Observable<Response<SingerList>> getSingerList() {
        return NetworkManager.getWebService().getSingerList();
    }

    /**
     * The service takes sort before pageSize and page. For example, getSingerAlbum("7", 20, 2, 1)
     * calls the service with ("7", 1, 20, 2).
     */
    @Override
    public Observable<Response<AlbumInfo>> getSingerAlbum(String albumId, int pageSize, int page, int sort) {
        return NetworkManager.getWebService().getSingerAlbum(albumId, sort, pageSize, page);
    }

    /**
     * Uses the same reordering as getSingerAlbum: mvId stays first, and sort moves ahead of
     * pageSize and page.
     */
    @Override
    public Observable<Response<MvsInfo>> getSingerMvs(String mvId, int pageSize, int page, int sort) {
        return NetworkManager.getWebService().getSingerMvs(mvId, sort, pageSize, page);
    }

    /**
     * audioId is one String for the whole batch, and both category and categoryName are sent,
     * unlike collect, which takes an int categoryId.
     */
    @Override
    public Observable<Response<BaseInfo>> batchCollection(String audioId, String category, String categoryName) {
        return NetworkManager.getWebService().batchCollection(audioId, category, categoryName);
    }

    @Override
    public Observable<Response<BaseInfo>> batchUnCollection(String audioId, String category, String categoryName) {
        return NetworkManager.getWebService().batchUnCollection(audioId, category, categoryName);
    }

    /**
     * Takes shopId as a String, while submitUserSongMenu and cancelUserSongMenu take it as an int.
     */
    @Override
    public Observable<Response<BaseInfo>> deleteUserSongMenu(String shopId) {
        return NetworkManager.getWebService().deleteUserSongMenu(shopId);
    }

    @Override
    public Observable<Response<BaseInfo>> submitUserSongMenu(int shopId) {
        return NetworkManager.getWebService().submitUserSongMenu(shopId);
    }

    @Override
    public Observable<Response<BaseInfo>> cancelUserSongMenu(int shopId) {
        return NetworkManager.getWebService().cancelUserSongMenu(shopId);
    }

    @Override
    public Observable<Response<BaseInfo>> createUserSongMenu(String name) {
        return NetworkManager.getWebService().createUserSongMenu(name);
    }

    /**
     * Maps onto the service's login method, passing userName and then extra.
     */
    @Override
    public Observable<Response<LoginInfo>> requestLogin(String userName, String extra) {
        return NetworkManager.getWebService().login(userName, extra);
    }

    /**
     * Calls the service's getUserInfo with no arguments, so nothing in this method picks which
     * user is returned.
     */
    @Override
    public Observable<Response<UserInfo>> reqUserInfo() {
        return NetworkManager.getWebService().getUserInfo();
    }

    @Override
    public Observable<Response<HomeInfo>> getRecommendBanners() {
        return NetworkManager.getWebService().getRecommendBanners();
    }

    /**
     * Passes pageSize before page, matching this method's own order; every getRecommend* call
     * returns HomeInfo.
     */
    @Override
    public Observable<Response<HomeInfo>> getRecommendSongs(int pageSize, int page, int sort) {
        return NetworkManager.getWebService().getRecommendSongs(pageSize, page, sort);
    }

    /**
     * language is an int passed through unchanged, next to size and sort.
     */
    @Override
    public Observable<Response<HomeInfo>> getRecommendNewSongs(int size, int language, int sort) {
        return NetworkManager.getWebService().getRecommendNewSongs(size, language, sort);
    }

    @Override
    public Observable<Response<HomeInfo>> getRecommendSongMenus(int pageSize, int sort) {
        return NetworkManager.getWebService().getRecommendSongMenus(pageSize, sort);
    }

    @Override
    public Observable<Response<HomeInfo>> getRecommendMvs(int pageSize, int sort) {
        return NetworkManager.getWebService().getRecommendMvs(pageSize, sort);
    }

    /**
     * Forwards classifyId, sort, page, pageSize and category in declared order.
     */
    @Override
    public Observable<Response<RadioListInfo>> getRadioList(int classifyId, int sort, int page, int pageSize, String category) {
        return NetworkManager.getWebService().getRadioList(classifyId, sort, page, pageSize, category);
    }

    @Override
    public Observable<Response<RadioClassify>> getRadioClassify(int page, int pageSize) {
        return NetworkManager.getWebService().getRadioClassify(page, pageSize);
    }

    @Override
    public Observable<Response<RadioListInfo>> getRadioInfo(int id) {
        return NetworkManager.getWebService().getRadioInfo(id);
    }

    /**
     * Takes no page argument, only id, sort and pageSize.
     */
    @Override
    public Observable<Response<RadioListInfo>> getRadioSong(int id, int sort, int pageSize) {
        return NetworkManager.getWebService().getRadioSong(id, sort, pageSize);
    }

    @Override
    public Observable<Response<MvsInfo>> getMvList(int sort, int page, int pageSize) {
        return NetworkManager.getWebService().getMvList(sort, page, pageSize);
    }

    @Override
    public Observable<Response<Tags>> getTags() {
        return NetworkManager.getWebService().getTags();
    }

    /**
     * mvLike and mvUnLike are separate calls, and nothing here tracks the current like state, so
     * the caller chooses which one to send.
     */
    @Override
    public Observable<Response<BaseInfo>> mvLike(int mvId) {
        return NetworkManager.getWebService().mvLike(mvId);
    }

    @Override
    public Observable<Response<BaseInfo>> mvUnLike(int mvId) {
        return NetworkManager.getWebService().mvUnLike(mvId);
    }

    /**
     * pageSize precedes page here, the reverse of most paging methods in this class, and that
     * order is kept toward the service.
     */
    @Override
    public Observable<Response<SearchInfo>> getSearchList(int pageSize, int page, String type, String keywords) {
        return NetworkManager.getWebService().getSearchList(pageSize, page, type, keywords);
    }

    /**
     * playListId is an int while songId is a String; the same pairing applies to
     * deleteUserSongMenuSong.
     */
    @Override
    public Observable<Response<BaseInfo>> addSongToUserSongMenu(int playListId, String songId) {
        return NetworkManager.getWebService().addSongToUserSongMenu(playListId, songId);
    }

    @Override
    public Observable<Response<BaseInfo>> deleteUserSongMenuSong(int playListId, String songId) {
        return NetworkManager.getWebService().deleteUserSongMenuSong(playListId, songId);
    }

    /**
     * categoryId is an int here, unlike the String category used by batchCollection.
     */
    @Override
    public Observable<Response<BaseInfo>> collect(int categoryId, String audioId) {
        return NetworkManager.getWebService().collect(categoryId, audioId);
    }

    @Override
    public Observable<Response<BaseInfo>> unCollect(int categoryId, String audioId) {
        return NetworkManager.getWebService().unCollect(categoryId, audioId);
    }

    @Override
    public Observable<Response<CommentList>> getCommentList(int audioId, String categoryName, int page, int pageSize) {
        return NetworkManager.getWebService().getCommentList(audioId, categoryName, page, pageSize);
    }

    /**
     * Posts content for audioId under categoryName, with no length or empty check on the text.
     */
    @Override
    public Observable<Response<BaseInfo>> comment(int audioId, String content, String categoryName) {
        return NetworkManager.getWebService().comment(audioId, content, categoryName);
    }

    /**
     * Unlike every other method, this returns the raw ResponseBody, so callers must read and parse
     * the body themselves; the multipart part is built by the caller.
     */
    @Override
    public Observable<ResponseBody> modifyUserImage(String uid, MultipartBody.Part part) {
        return NetworkManager.getWebService().modifyUserImage(uid, part);
    }

    /**
     * All six strings are forwarded in declared order, and gender is a String as well.
     */
    @Override
    public Observable<Response<BaseInfo>> modifyInfo(String uid, String nickName, String gender, String country, String province, String city) {
        return NetworkManager.getWebService().modifyInfo(uid, nickName, gender, country, province, city);
    }

    /**
     * Sends phone and then type in declared order, unlike checkValidCode, which swaps its two
     * strings.
     */
    @Override
    public Observable<Response<BaseInfo>> getValidCode(String phone, String type) {
        return NetworkManager.getWebService().getValidCode(phone, type);
    }

    @Override
    public Observable<Response<ShareInfoResponse>> getShareInfo(int shopId, String serviceModel) {
        return NetworkManager.getWebService().getShareInfo(shopId, serviceModel);
    }
}
