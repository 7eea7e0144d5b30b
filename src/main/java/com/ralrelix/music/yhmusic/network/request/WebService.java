/*
 * Declares the backend's HTTP API as a Retrofit interface: each abstract method stands for one
 * request, and Retrofit builds the implementation at runtime from the annotations. The calls fall
 * into account and login, payment, collection and like toggles, song-menu edits, playback URL
 * lookups, and paged catalogue, search and user-content queries. All but one return an Observable
 * of the project's Response wrapper around a model type; modifyUserImage returns the raw
 * ResponseBody instead. The interface holds no state, so any session details have to come from the
 * client that creates the instance.
 */
package com.ralrelix.music.yhmusic.network.request;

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
import com.ralrelix.music.yhmusic.personal.model.UpdateInfo;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;
import com.ralrelix.music.yhmusic.search.model.BriefSearchInfo;
import com.ralrelix.music.yhmusic.search.model.HotSearchInfo;
import com.ralrelix.music.yhmusic.share.ShareInfoResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths that begin with a slash resolve against the host root of the base URL, so any path
 * segments in the base URL are dropped for those requests.
 */
public interface WebService {

    @FormUrlEncoded
    @PUT("/api/user/login")
    Observable<Response<LoginInfo>> login(@Field("phone") String phone, @Field("password") String password);
    @FormUrlEncoded
    @PUT
    Observable<Response<BaseInfo>>modifyInfo(@Url String url, @Field("nickname") String name,
                                             @Field("gender") String gender,
                                                @Field("songMenuName") String songName, @Field("songMenuLabelIdList") String songMenuLabel,
                                        @Field("intro") String intro);
    /**
     * This sends a single multipart part built by the caller. The result is the raw ResponseBody
     * rather than a parsed Response, so the subscriber must read or close it to release the
     * connection.
     */
    @Multipart
    @PUT
    Observable<ResponseBody>modifyUserImage(@Url String url, @Part MultipartBody.Part body);
    /**
     * PUT needs a body, and with no parameters Retrofit sends an empty one.
     */
    @PUT("/api/user/record")
    Observable<Response<LoginInfo>>recordUser();
    @FormUrlEncoded
    @PUT("/api/user/password")
    Observable<Response<LoginInfo>>modifyPassword(@Field("oldPassword") String oldPsw, @Field("newPassword") String newPsw);

    @PUT("/api/user/songMenu/{id}")
    Observable<Response<BaseInfo>> modifyUserSongMenu(@Path("id") int id);

    @FormUrlEncoded
    @PUT("/api/user/validCode")
    Observable<Response<ValidCodeInfo>> checkValidCode(@Field("validCode") String validCode, @Field("phone") String userPhone);

    /**
     * This shares the /api/user/password path with modifyPassword; only the verb and the form
     * fields tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("/api/user/password")
    Observable<Response<LoginInfo>>resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("validCode") String validCode);

    /**
     * All six values go in one form body, and any field passed as null is left out rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("/api/user/login/thirdParty")
    Observable<Response<LoginInfo>>thirdPartLogin(@Field("unionId") String unionId, @Field("platformId") String platformId,
                                             @Field("platform") String platform, @Field("nickname") String nickname,
                                                  @Field("gender") String gender, @Field("image") String image);
    /**
     * The type argument is URL-encoded into a path segment, so a type of "x" posts to /api/user/x.
     * getValidCode uses the same segment under /api/user/{type}/validCode.
     */
    @FormUrlEncoded
    @POST("/api/user/{type}")
    Observable<Response<LoginInfo>>setPassword(@Path("type") String type, @Field("phone") String phone,
                                              @Field("validCode") String validCode, @Field("password") String psw);

    @FormUrlEncoded
    @POST("/api/user/{type}/validCode")
    Observable<Response<BaseInfo>>getValidCode(@Path("type") String type ,@Field("phone") String phone);
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Observable<Response<BaseInfo>>feedBack(@Field("content") String content);

    /**
     * This POSTs to /api/user/purchase; getProductInfo reads the same path with GET and query
     * parameters, and getPayResult fetches one order by its number.
     */
    @FormUrlEncoded
    @POST("/api/user/purchase")
    Observable<Response<PayInfo>>getPayInfo(@Field("payType")String payType,@Field("productType")String productType,
                                            @Field("product")String product);
    @GET("/api/user/purchase")
    Observable<Response<ProductInfo>>getProductInfo(@Query("productType")String productType,@Query("product")String product);
    @GET("/api/user/purchase/{orderNo}")
    Observable<Response<PayResultInfo>>getPayResult(@Path("orderNo") String orderNo);

    /**
     * Both id lists are single strings, so the caller does any joining; a list passed as null is
     * left out of the form. The category type picks the collection path, and batchUnCollection
     * mirrors this request with DELETE.
     */
    @FormUrlEncoded
    @POST("/api/user/collect/{type}")
    Observable<Response<BaseInfo>>batchCollection(@Field("songMenuIdList") String songMenuIdList,@Field("radioIdList") String radioIdList,
                                                                      @Path("type") String categoryType);
    @DELETE("/api/user/collect/{type}/{id}")
    Observable<Response<BaseInfo>>unCollect(@Path("id") int id, @Path("type") String categoryType);
    /**
     * There are no body parameters, so Retrofit attaches an empty body to the POST.
     */
    @POST("/api/user/collect/{type}/{id}")
    Observable<Response<BaseInfo>>collect(@Path("id") int id, @Path("type") String categoryType);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/collect/{type}",hasBody = true)
    Observable<Response<BaseInfo>>batchUnCollection(@Field("songMenuIdList") String songMenuIdList,@Field("radioIdList") String radioIdList,
                                                                        @Path("type") String categoryType);

    /**
     * Like and unlike share one path, and only the verb differs between them.
     */
    @POST("/api/user/like/movie/{mvId}")
    Observable<Response<BaseInfo>>mvLike(@Path("mvId") int videoId);
    @DELETE("/api/user/like/movie/{mvId}")
    Observable<Response<BaseInfo>>mvUnLike(@Path("mvId") int videoId);

    /**
     * The song ids travel as one string field; deleteUserSongMenuSong removes songs from the same
     * menu path using DELETE with a form body.
     */
    @FormUrlEncoded
    @POST("/api/user/songMenu/{id}/song")
    Observable<Response<BaseInfo>> addSongToUserSongMenu(@Path("id") int id,@Field("songIdList") String songIdList);

    @FormUrlEncoded
    @POST("/api/user/songMenu")
    Observable<Response<BaseInfo>>createUserSongMenu(@Field("songMenuName") String songMenuName);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/songMenu/{id}/song",hasBody = true)
    Observable<Response<BaseInfo>>deleteUserSongMenuSong(@Path("id") int id,@Field("songIdList") String songIdList);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/user/songMenu",hasBody = true)
    Observable<Response<BaseInfo>>deleteUserSongMenu(@Field("songMenuIdList") String songMenuIdList);

    /**
     * hasBody = true with no body parameters makes Retrofit send an empty body. cancelUserSongMenu
     * targets the same path with DELETE.
     */
    @HTTP(method = "POST", path = "/api/user/songMenu/submit/{songMenuId}",hasBody = true)
    Observable<Response<BaseInfo>>submitUserSongMenu(@Path("songMenuId") int songMenuId);

    @HTTP(method = "DELETE", path = "/api/user/songMenu/submit/{songMenuId}",hasBody = true)
    Observable<Response<BaseInfo>>cancelUserSongMenu(@Path("songMenuId") int songMenuId);
    /**
     * This POST also has no body parameters, so an empty body is sent.
     */
    @POST("/api/user/record/song/{id}")
    Observable<Response<BaseInfo>>recordUserSong(@Path("id") int songId);


    /**
     * This uses the same {type}/{id} path scheme that getCommentList reads with GET; the comment
     * text is the only form field.
     */
    @FormUrlEncoded
    @POST("/api/user/comment/{type}/{id}")
    Observable<Response<BaseInfo>>comment(@Path("id") int id,@Path("type") String categoryType,@Field("content") String content);

    @GET("/api/user/share/{type}/{id}")
    Observable<Response<ShareInfoResponse>> getShareInfo(@Path("id") int id,@Path("type") String categoryType);

    @GET("api/user")
    Observable<Response<UserInfo>>getUserInfo();

    @GET("/api/user/purchase/{type}")
    Observable<Response<VipListInfo>>getProductsList(@Path("type") String type);

    /**
     * The ids go as one query string, and a null quality is dropped from the query rather than
     * sent empty.
     */
    @GET("/api/song/download")
    Observable<Response<BaseInfo>>batchDownload(@Query("songIdList")String songIdList,@Query("qualityType") String quality);


    /**
     * The three playback lookups that follow all return BaseInfo and differ only in path and in
     * the query or path name that carries the id.
     */
    @GET("/api/song/{id}/play")
    Observable<Response<BaseInfo>>getMusicUrl(@Path("id") int id,@Query("qualityType") String quality);

    @GET("/api/radioSong/playUrl")
    Observable<Response<BaseInfo>>getRadioSongUrl(@Query("radioSongId") int id);
    @GET("/api/movie/playUrl")
    Observable<Response<BaseInfo>>getMvUrl(@Query("movieId") int id);

    /**
     * The user id is a String here, unlike the int ids used elsewhere, and the category type picks
     * which content list comes back.
     */
    @GET("/api/user/{id}/{type}")
    Observable<Response<UserContent>>getUserContent(@Path("id") String id,@Path("type") String categoryType,
                                                    @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/song/{id}")
    Observable<Response<Music>>getMusicInfo(@Path("id") int id);

    @GET("/api/radioSong/{id}")
    Observable<Response<RadioListInfo.RadioSongs>>getRadioSongInfo(@Path("id") int id);

    @GET("/api/instrument")
    Observable<Response<InstrumentBean>>getInstrumentList();

    @GET("/api/instrument/{id}")
    Observable<Response<InstrumentBean.InstrumentListBean>>getInstrumentInfo(@Path("id") int id);

    @GET("/api/songClassify")
    Observable<Response<LangResp>>getSongClassify();

    @GET("/api/song/new")
    Observable<Response<Music>>getNewSongList();

    /**
     * Primitive int queries can never be null, so curPage, pageSize and songMenuLabelId are always
     * sent; passing 0 still sends songMenuLabelId=0. Only songMenuSort can be dropped by passing
     * null.
     */
    @GET("/api/songMenu")
    Observable<Response<SongMenuList>>getSongMenuList(@Query("curPage") int curPage, @Query("pageSize") int pageSize,
                                                      @Query("songMenuSort")String songMenuSort,@Query("songMenuLabelId")int songMenuLabelId);

    @GET("/api/songLabel")
    Observable<Response<SongLabelList>> getSongLabelList();

    @GET("/api/songMenuLabel")
    Observable<Response<SongMenuLabelList>>getSongMenuLabelList();

    @GET("/api/songMenuLabel/hot")
    Observable<Response<SongMenuLabelList>>getHotSongMenuLabel();

    @GET("/api/songMenu/{id}")
    Observable<Response<SongMenuList>>getSongMenuInfo(@Path("id") int id);

    /**
     * curPage and pageSize are Strings here, so they are sent exactly as the caller formats them
     * and can be left out by passing null, unlike the int paging used elsewhere.
     */
    @GET("/api/{songType}/{id}/song")
    Observable<Response<Music>>getMusicList(@Path("songType") String songType, @Path("id") int id,
                                            @Query("curPage") String curPage,@Query("pageSize") String pageSize);

    @GET("/api/songMenu/{id}/song")
    Observable<Response<Music>>getSongMenuSongList(@Path("id") int id);

    @GET("/api/radio/{id}")
    Observable<Response<RadioListInfo>>getRadioInfo(@Path("id") int id);

    /**
     * pageSize comes before curPage in this parameter list, the reverse of most paged methods
     * here, so positional callers must watch the order.
     */
    @GET("/api/radio/{id}/radioSong")
    Observable<Response<RadioListInfo>>getRadioSong(@Path("id") int id, @Query("pageSize") int pageSize,
                                                    @Query("curPage") int curPage);

    @GET("/api/album")
    Observable<Response<AlbumInfo>>getAlbumList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/album/{id}")
    Observable<Response<AlbumInfo>>getAlbumInfo(@Path("id") int id);


    /**
     * The path id is the last parameter, after the two paging values.
     */
    @GET("/api/album/{id}/song")
    Observable<Response<AlbumInfo>>getAlbumMusic(@Query("curPage") int curPage, @Query("pageSize") int pageSize,
                                                 @Path("id") int id);

    @GET("/api/singer")
    Observable<Response<SingerList>>getSingerList();

    /**
     * The caller supplies the first path segment, so this one method serves /api/{type}/{id}/album
     * for any parent type; getSingerMvs does the same for movies.
     */
    @GET("/api/{type}/{id}/album")
    Observable<Response<AlbumInfo>>getSingerAlbum(@Path("type") String type, @Path("id") int id,
                                                  @Query("curPage") int curPage, @Query("pageSize") int pageSize);
    @GET("/api/{type}/{id}/movie")
    Observable<Response<MvsInfo>>getSingerMvs(@Path("type") String type,@Path("id") int id,
                                              @Query("curPage") int curPage, @Query("pageSize") int pageSize);
    @GET("/api/singer/{id}")
    Observable<Response<SingerList>>getSingerInfo(@Path("id") int id);

    /**
     * songLabelId is a primitive int, so it is always sent; getRecommendSongs behaves the same
     * way.
     */
    @GET("/api/recommend/newSong")
    Observable<Response<HomeInfo>>getRecommendNewSongs(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("songLabelId") int songLabelId);

    @GET("/api/recommend/songMenu")
    Observable<Response<HomeInfo>>getRecommendSongMenus(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/recommend/song")
    Observable<Response<HomeInfo>>getRecommendSongs(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("songLabelId") int songLabelId);

    @GET("/api/recommend/banner")
    Observable<Response<HomeInfo>>getRecommendBanners();

    /**
     * pageSize again comes before curPage.
     */
    @GET("/api/radioClassify")
    Observable<Response<RadioClassify>>getRadioClassify(@Query("pageSize") int pageSize, @Query("curPage") int curPage);

    /**
     * This takes pageSize first, and bannerNum and radioClassifyId are always sent as ints; only
     * radioSort is dropped when it is null.
     */
    @GET("/api/radio")
    Observable<Response<RadioListInfo>>getRadioList(@Query("pageSize") int pageSize, @Query("curPage") int curPage,
                                                    @Query("bannerNum") int bannerNum, @Query("radioClassifyId") int radioClassifyId,
                                                    @Query("radioSort") String radioSort);
    @GET("/api/recommend/movie")
    Observable<Response<HomeInfo>>getRecommendMvs(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/movie/{id}")
    Observable<Response<MvsInfo>>getMvInfo(@Path("id") int id);

    @GET("/api/movie")
    Observable<Response<MvsInfo>>getMvList(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("movieClassifyId") int movieClassifyId);

    @GET("/api/movieClassify")
    Observable<Response<Tags>>getTags();

    /**
     * Keywords and message type are URL-encoded as query values, and either one is omitted when
     * null.
     */
    @GET("/api/search")
    Observable<Response<SearchInfo>>getSearchList(@Query("curPage") int curPage, @Query("pageSize") int pageSize, @Query("keyWords") String keyword, @Query("messageType") String queryType);

    @GET("/api/search/tips")
    Observable<Response<BriefSearchInfo>>getSearchTips(@Query("keyWords") String key);

    @GET("/api/search/hot")
    Observable<Response<HotSearchInfo>>getHotSearch();

    @GET("/api/user/purchase/song")
    Observable<Response<Music>>getBoughtMusicList();

    /**
     * This reads the rank sub-path with no paging, while getClassifySongs reads the plain song
     * path with curPage and pageSize.
     */
    @GET("/api/songClassify/{id}/song/rank")
    Observable<Response<Music>>getAutoListenSongs(@Path("id") int songClassifyId);

    @GET("/api/songClassify/{id}/song")
    Observable<Response<Music>>getClassifySongs(@Path("id") int songClassifyId, @Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/user/collect/album")
    Observable<Response<AlbumInfo>>getCollectAlbum(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET("/api/user/collect/singer")
    Observable<Response<SingerList>>getCollectSinger(@Query("curPage") int curPage, @Query("pageSize") int pageSize);
    @GET("/api/user/collect/movie")
    Observable<Response<MvsInfo>>getCollectMovie(@Query("curPage") int curPage, @Query("pageSize") int pageSize);
    @GET("/api/user/collect/radio")
    Observable<Response<RadioListInfo>>getMyRadio(@Query("curPage") int curPage, @Query("pageSize") int pageSize);
    /**
     * This is the read side of comment, using the same {type}/{id} path plus paging.
     */
    @GET("/api/user/comment/{type}/{id}")
    Observable<Response<CommentList>>getCommentList(@Path("id") int musicId, @Path("type") String categoryType,
                                                    @Query("curPage") int curPage, @Query("pageSize") int pageSize);
    /**
     * The id is a String, encoded into the path segment as given.
     */
    @GET("/api/user/{id}")
    Observable<Response<UserInfo>>getOtherUserInfo(@Path("id") String id);
    /**
     * The request carries no parameters, so its URL is the same on every call.
     */
    @GET("/api/app/update")
    Observable<Response<UpdateInfo>>getAppUpdateInfo();
}
