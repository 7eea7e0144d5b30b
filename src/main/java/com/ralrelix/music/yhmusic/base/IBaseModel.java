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
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.pay.PayInfo;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;
import com.ralrelix.music.yhmusic.search.model.BriefSearchInfo;
import com.ralrelix.music.yhmusic.search.model.HotSearchInfo;
import com.ralrelix.music.yhmusic.share.ShareInfoResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;

/**
 * Model接口类
 */
public interface IBaseModel {
    /**
     * 首页
     */

    /**
     * 推荐页进行推荐的具体内容
     *
     * @return 推荐页推荐音乐/歌单/mv/数据
     */
    Observable<Response<HomeInfo>> getRecommendBanners();

    /**
     * 推荐歌单
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @return 推荐歌单响应
     */
    Observable<Response<HomeInfo>> getRecommendSongMenus(int page, int pageSize);

    /**
     * 新歌推荐
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @param id       新歌推荐id
     * @return 新歌推荐响应
     */
    Observable<Response<HomeInfo>> getRecommendNewSongs(int page, int pageSize, int id);

    /**
     * 推荐音乐
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @param id       推荐歌曲id
     * @return 推荐音乐响应
     */
    Observable<Response<HomeInfo>> getRecommendSongs(int page, int pageSize, int id);

    /**
     * 推荐mv
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @return 推荐mv响应
     */
    Observable<Response<HomeInfo>> getRecommendMvs(int page, int pageSize);

    /**
     * 推荐，音乐
     */
    Observable<Response<Music>> getAutoListenSongs(int count);

    /**
     * 获取最新歌曲
     *
     * @return 最新歌曲
     */
    Observable<Response<Music>> getNewSongList();

    /**
     * 用户相关
     */

    /**
     * 个人页面,请求用户信息
     * */
    Observable<Response<UserInfo>> reqUserInfo();


    /**
     * 登陆页面
     */

    /**
     * 发送验证码
     *
     * @param countryCode 国家代码
     * @param phone       手机号
     * @return 发送验证码响应
     */
    Observable<Response<BaseInfo>> getValidCode(String countryCode,
                                                      String phone);



    /**
     * 校验验证码
     *
     * @param phone     手机号
     * @param validCode 验证码
     * @return 校验验证码响应
     */
    Observable<Response<ValidCodeInfo>> checkValidCode(String phone,
                                                       String validCode);

    /**
     * 设置密码或重置密码
     *
     * @param phone      手机号
     * @param pwd        密码
     * @param surePwd    确认密码
     * @param validTimes 验证码的Id
     * @return 设置密码或重置密码响应
     */
    Observable<Response<LoginInfo>> setPassword(String phone,
                                                String pwd,
                                                String surePwd,
                                                String validTimes);

    /**
     * 用户名,手机号密码登陆登陆
     *
     * @param account 用户名,手机号
     * @param pwd     密码
     * @return 登陆响应
     */
    Observable<Response<LoginInfo>> requestLogin(String account,
                                                 String pwd);

    /**
     * 第三方登陆
     *
     * @param openId   openId
     * @param token    第三方授权信息
     * @param type     第三方登陆类型
     * @param nickName 昵称
     * @param gender   性别
     * @param header   头像
     * @return 第三方登陆响应
     */
    Observable<Response<LoginInfo>> thirdPartLogin(String openId,
                                                   String token,
                                                   String type,
                                                   String nickName,
                                                   String gender,
                                                   String header);



    /**
     * 搜索相关
     */

    /**
     * 搜索Tip
     *
     * @param keyword 搜索内容
     * @return 搜索Tip，默认显示内容
     */
    Observable<Response<BriefSearchInfo>> getSearchTips(String keyword);


    /**
     * 根据条件搜索,总的搜索接口
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @param keyword  搜索内容
     * @param type     搜索类型
     * @return 根据条件搜索响应
     */
    Observable<Response<SearchInfo>> getSearchList(int page,
                                                   int pageSize,
                                                   String keyword,
                                                   String type);

    /**
     * 获取热门搜索
     *
     * @return 热门搜索响应
     */
    Observable<Response<HotSearchInfo>> getHotSearch();


    /**
     * 支付相关
     */

    /**
     * 获取产品列表
     *
     * @param type 产品类型
     * @return 列表信息
     */
    Observable<Response<VipListInfo>> getProductsList(String type);

    /**
     * 获取支付信息
     *
     * @param productId 商品ID
     * @param pType     产品类型
     * @param payType   支付类型
     * @return 生成的订单信息
     */
    Observable<Response<PayInfo>> getPayInfo(String productId,
                                             String pType,
                                             String payType);

    /**
     * 获取支付返回结果
     *
     * @param orderId 本平台的订单ID
     * @return 返回结果
     */
    Observable<Response<PayResultInfo>> getPayResult(String orderId);

    /**
     * 获取商品信息
     *
     * @param sTage    支付阶段
     * @param sTatus   支付状态
     * @return 商品信息
     */
    Observable<Response<ProductInfo>> getProductInfo(String sTage,
                                                     String sTatus);

    /**
     *   查询已购买音乐信息
     */

    Observable<Response<Music>> getBoughtMusicList( );

    /***
     * 个人中心相关
     */

    /**
     * 意见反馈
     *
     * @param feedBack 反馈内容
     * @return 意见反馈响应
     */
    Observable<Response<BaseInfo>> feedBack(@Field("content") String feedBack);

    /**
     * 获取歌手列表
     * */
    Observable<Response<SingerList>> getSingerList();

    /**
     * 获取歌手信息
     * */
    Observable<Response<SingerList>> getSingerInfo(int id);

    /**
     * Paging comes as pageSize then pageNum here; both are int, so swapping them still compiles.
     */
    Observable<Response<AlbumInfo>> getSingerAlbum(String singerId, int type, int pageSize, int pageNum);

    /**
     * Same argument order as getSingerAlbum: singerId, type, pageSize, pageNum.
     */
    Observable<Response<MvsInfo>> getSingerMvs(String singerId, int type, int pageSize, int pageNum);




    /**
     * 我的收藏-专辑
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @return 我的收藏专辑列表
     */
    Observable<Response<AlbumInfo>> getCollectAlbum(int page, int pageSize);

    /**
     * 我的收藏-MV
     *
     * @param page     当前页面
     * @param pageSize 分页大小
     * @return 我的收藏MV列表
     */
    Observable<Response<MvsInfo>> getCollectMovie(int page, int pageSize);


    /**
     * 修改个人信息
     *
     * @param nickName   昵称
     */
    Observable<Response<BaseInfo>> modifyInfo(String nickName,
                                                    String gender,
                                                    String birthday,
                                                    String address,
                                                    String signature,
                                                    String voiceType);

    /**
     * 修改个人默认头像
     *
     * @param userId 用户Id
     */
    Observable<ResponseBody> modifyUserImage(String userId,
                                             MultipartBody.Part avatar);








    /**
     * 乐器相关
     */

    /**
     * 获取乐器列表
     *
     * @return 乐器列表响应
     */
    Observable<Response<InstrumentBean>> getInstrumentList();

    /**
     * 获取某一款乐器声音
     */
    Observable<Response<InstrumentBean.InstrumentListBean>> getInstrumentInfo(int id);





    /**
     * 分享相关
     */


    /**
     * 获取分享信息
     *
     * @param id   id
     * @param type 分享类型
     * @return 分享响应
     */
    Observable<Response<ShareInfoResponse>> getShareInfo(int id,
                                                         String type);

    /**
     * 好友界面
     */

    /**
     * 获取歌曲标签
     *
     * @return 歌曲标签
     */
    Observable<Response<Tags>> getTags();

    /**
     * 评论/点赞/分享界面
     */

    /**
     * 对某视频/歌曲/专辑/歌单点赞
     *
     * @param id id
     * @return 点赞结果
     */
    Observable<Response<BaseInfo>> mvLike(int id);

    /**
     * 对某视频/歌曲/专辑/歌单取消点赞
     *
     * @param id id
     * @return 取消点赞结果
     */
    Observable<Response<BaseInfo>> mvUnLike(int id);

    /**
     * 评论操作
     */

    Observable<Response<BaseInfo>> comment(int id, String comment, String type);

    /**
     * 获取评论内容
     */
    Observable<Response<CommentList>> getCommentList(int id, String type, int pageNum, int pageSize);



    /**
     * Takes a single int id; the batch calls take their ids as one String.
     */
    Observable<Response<BaseInfo>> collect(int musicIds, String type);

    /**
     * Same arguments as collect.
     */
    Observable<Response<BaseInfo>> unCollect(int musicIds, String type);



    /**
     * 批量操作相关接口
     */

    Observable<Response<BaseInfo>> batchCollection(String type, String musicIds, String id);

    /**
     * Same arguments and order as batchCollection: type, musicIds, id.
     */
    Observable<Response<BaseInfo>> batchUnCollection(String type, String musicIds, String id);

    /**
     * Unlike the other batch calls, this takes no id argument.
     */
    Observable<Response<BaseInfo>> batchDownload(String type, String musicIds);



    /**
     * 从广场进入列表
     */

    Observable<Response<SongLabelList>> getSongLabelList();

    /**
     * Returns the same type as getHotSongMenuLabel.
     */
    Observable<Response<SongMenuLabelList>> getSongMenuLabelList();

    /**
     * pageSize comes before pageNum, then label and id.
     */
    Observable<Response<SongMenuList>> getSongMenuList(int pageSize, int pageNum, String label, int id);

    /**
     * Takes no paging arguments.
     */
    Observable<Response<Music>> getSongMenuSongList(int id);

    /**
     * Returns the same type as getSongMenuLabelList.
     */
    Observable<Response<SongMenuLabelList>> getHotSongMenuLabel();



    /**
     * 电台
     */

    Observable<Response<RadioListInfo>> getRadioInfo(int id);    //得到电台信息

    /**
     * pageSize comes before pageNum.
     */
    Observable<Response<RadioListInfo>> getMyRadio(int pageSize, int pageNum);

    /**
     * The id comes first, then pageSize and pageNum.
     */
    Observable<Response<RadioListInfo>> getRadioSong(int id, int pageSize, int pageNum);

    /**
     * Returns a LangResp, not a RadioListInfo like the other radio calls.
     */
    Observable<Response<LangResp>> getSongClassify();

    /**
     * The paging arguments come first, then classifyId, sort and logical.
     */
    Observable<Response<RadioListInfo>> getRadioList(int pageSize, int pageNum, int classifyId, int sort, String logical);


    /**
     * pageSize comes before pageNum.
     */
    Observable<Response<RadioClassify>> getRadioClassify(int pageSize, int pageNum);

    /**
     *MV列表，学唱歌列表
     */

    Observable<Response<MvsInfo>> getMvList(int id, int pageSize, int pageNum);

    /**
     * label is an int here, while getSongMenuList takes label as a String.
     */
    Observable<Response<Music>> getClassifySongs(int label, int pageSize, int pageNum);

    /**
     * 获取歌曲信息
     */

    Observable<Response<Music>> getMusicInfo(int id);

    /**
     * sort, name and singerId are Strings and page is a single int; there is no page size
     * argument.
     */
    Observable<Response<Music>> getMusicList(String sort, int page, String name, String singerId);

    /**
     *获得播放音乐的url
     *@param musicId 歌曲id
     * @param pType  songQuality
     */

    Observable<Response<BaseInfo>> getMusicUrl(int musicId, String pType);


    /**
     * page comes before pageSize, the reverse of the radio and song menu calls.
     */
    Observable<Response<SingerList>> getCollectSinger(int page, int pageSize);

    /**
     * page comes before pageSize.
     */
    Observable<Response<AlbumInfo>> getAlbumList(int page, int pageSize);

    /**
     * Returns the same type as getAlbumList.
     */
    Observable<Response<AlbumInfo>> getAlbumInfo(int id);

    /**
     * The id comes first, then pageSize and pageNum.
     */
    Observable<Response<AlbumInfo>> getAlbumMusic(int id, int pageSize, int pageNum);



    /**
     * Returns the same type as getMvList.
     */
    Observable<Response<MvsInfo>> getMvInfo(int videoId);




    /**
     * 新增用户歌单
     */

    Observable<Response<BaseInfo>> createUserSongMenu(String menuName);

    /**
     * songMenuId is an int here, but deleteUserSongMenu takes it as a String.
     */
    Observable<Response<SongMenuList>> getSongMenuInfo(int songMenuId);


    /**
     * The only song menu call that takes songMenuId as a String.
     */
    Observable<Response<BaseInfo>> deleteUserSongMenu(String songMenuId);   //删除用户歌单和我喜欢的打口碟

    Observable<Response<BaseInfo>> cancelUserSongMenu(int songMenuId);  //收藏或取消收藏用户歌单

    /**
     * Takes only the menu id.
     */
    Observable<Response<BaseInfo>> submitUserSongMenu(int songMenuId);  //提交用户歌单

    /**
     * songIds are passed as one String.
     */
    Observable<Response<BaseInfo>> addSongToUserSongMenu(int songMenuId, String songIds);  //向用户歌单中添加歌曲

    /**
     * Same argument types as addSongToUserSongMenu.
     */
    Observable<Response<BaseInfo>> deleteUserSongMenuSong(int songMenuId, String songIds);//从歌单中删除歌曲

    /**
     * 获取他人信息和主页内容
     */

    Observable<Response<UserInfo>> getOtherUserInfo(String type);

    /**
     * type and id are Strings, and pageNum comes before pageSize.
     */
    Observable<Response<UserContent>> getUserContent(String type, String id, int pageNum, int pageSize);

}
