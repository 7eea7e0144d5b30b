/*
 * Groups app-wide constants: broadcast action strings prefixed with the package name, integer
 * codes that pick list, page, search, share and edit types, string codes for payment and products,
 * photo request codes, and the parallel label and icon arrays for a more-options menu. Most are
 * compile-time constants copied into the code that reads them. IMAGE_PATH and the two arrays are
 * built when the class first initializes. Many int codes reuse small values across unrelated
 * groups, so a code only means something together with the group it is checked against.
 */
package com.ralrelix.music.yhmusic.constants;

import android.os.Environment;

import com.ralrelix.music.yhmusic.R;

/**
 * 存放多处位置使用的常量
 */
public abstract class IConstants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 本地id与在线id
     */
    public static final String NEW_SONG_MENU = "new";//最新歌曲歌单
    public static final String RECOMMEND_SONG_MENU = "recommend";//推荐歌曲歌单
    public static final int LOCAL = 0;
    public static final int ONLINE = 1;
    /**
     * 播放音乐任务类型,TRACK_MUSIC是点歌，SHARE_MUSIC是分享音乐
     */
    public static final int TRACK_MUSIC = 1;
    /**
     * The share codes 0, 1 and 2 differ from each other, but SHARE_MV shares 1 with TRACK_MUSIC,
     * so a task type test on 1 cannot tell those two apart.
     */
    public static final int SHARE_MUSIC = 0;
    public static final int SHARE_MV = 1;
    public static final int SHARE_RADIO = 2;
    /**
     * 应用包名
     */
    public static final String PACKAGE = "com.ralrelix.music.yhmusic";
    public static final String PACKAGE_RES = "res://" + PACKAGE + "/";
    public static final String INSTRUMENT = "instrument";
    public static final String COMMENT = "comment";
    public static final String ALBUM = "album";
    public static final String SONG = "song";
    /**
     * Shares the value 14 with NEW_ALBUM_LIST.
     */
    public static final int LOCAL_MUSIC = 14;
    public static final String RADIO_SONG = "radioSong";
    public static final String RADIO = "radio";
    public static final String MOVIE = "movie";
    /**
     * 广播 Action
     */
    public static final String EMPTY_LIST = "com.ralrelix.music.yhmusic.emptyplaylist";
    public static final String CHANGE_THEME = "com.ralrelix.music.yhmusic.themechange";
    public static final String MUSIC_COUNT_CHANGED = "com.ralrelix.music.yhmusic.musiccountchanged";
    /**
     * Constant concatenation that joins to "com.ralrelix.music.yhmusic.playlistcountchanged" at
     * compile time.
     */
    public static final String PLAYLIST_COUNT_CHANGED = "com.ralrelix.music.yhmusic" + ".playlistcountchanged";
    public static final String PLAYLIST_ITEM_MOVED = "com.ralrelix.music.yhmusic.mmoved";
    /**
     * ICON_NAME and ICON are parallel arrays of nine entries, and index i of each describes one
     * menu item; for example index 4 pairs 分享 with ic_more_share. Reorder or insert in both
     * together. The trailing comma in ICON adds no element.
     */
    public static final String[] ICON_NAME = {"添加到", "查看歌手", "查看专辑", "查看MV", "分享", "下载", "下一首", "评论", "删除"};
    public static final int[] ICON =
            {R.mipmap.ic_more_add, R.mipmap.ic_more_singer, R.mipmap.ic_more_album, R.mipmap.ic_more_mv,
                    R.mipmap.ic_more_share, R.mipmap.ic_more_download, R.mipmap.ic_more_next,
                    R.mipmap.ic_more_comment, R.mipmap.ic_more_delete,};
    /**
     * 微信支付
     */
    public static final String WXPAY = "wechat";
    /**
     * Payment and product codes are strings, so they only match a string with the same text.
     */
    public static final String ALIPAY = "alipay";
    public static final int INSTRUMENT_MV = 5;
    public static final String SONGCLASSIFY = "songClassify";
    public static final String SONGMENU = "songMenu";
    /*
     * 更新音乐列表任务类型
     */
    public static final int NEW_MUSIC_LIST = 1;
    /**
     * SEARCH_LIST and NEW_MUSIC_LIST both equal 1.
     */
    public static final int SEARCH_LIST = 1;
    public static final int SEARCH_MV = 2;
    public static final int SEARCH_MUSIC_LIST = 3;
    public static final int MORE_VIDEO = 4;
    public static final int SONGMENU_MUSIC_LIST = 6;
    public static final int INSTRUMENT_MUSIC_LIST = 7;
    /**
     * 最新歌曲页面
     */
    public static final int NEW_MUSIC_ACTIVITY = 1;
    /**
     * 已经购买的歌曲
     */
    public static final int ALREADY_BUY_MUSIC_LIST = 4;
    /**
     * 专辑
     */
    public static final int ALBUM_MUSIC_LIST = 5;
    /**
     * 本地音乐
     */
    public static final int LOCAL_ALBUM = 0;
    /**
     * The three local groups are numbered 0, 1 and 2 in order.
     */
    public static final int LOCAL_SINGER = 1;
    public static final int LOCAL_FILE = 2;
    /**
     * 搜索
     */
    public static final int SEARCH_RADIO_LIST = 5001;
    public static final int USER_RADIO_LIST = 5000;
    public static final int USER_SONG_MENU = 4000;
    public static final int SEARCH_SONG_MENU = 4001;
    public static final int SEARCH_SINGER = 2001;
    public static final int SINGER_LIST = 2;
    public static final String APPID = "YOUR_APP_ID";
    public static final String SINGER = "singer";
    public static final int SINGER_DETAIL_MUSIC_LIST = 0;
    public static final int SINGER_DETAIL_MV = 1;
    public static final int SINGER_DETAIL_MANAGER = 3;
    public static final int COLLECT_SINGER = 2000;
    public static final int SINGER_DETAIL = 3000;
    /**
     * The purchase types are the digit strings "1" to "4", not ints.
     */
    public static final String BUY_VIP = "1";
    public static final String BUY_SONG = "2";
    public static final String BUY_MV = "3";
    public static final String BUY_SNOW_ICON = "4";
    /**
     * PRODUCT_MEMBER equals MEMBER and PRODUCT_SNOW_GOLD equals SNOW_GOLD. PRODUCT_SONG equals
     * SONG, so either name gives an equal string.
     */
    public static final String PRODUCT_MEMBER = "member";
    public static final String PRODUCT_SONG = "song";
    public static final String PRODUCT_SNOW_GOLD = "snowGold";
    public static final String MEMBER = "member";
    public static final String SNOW_GOLD = "snowGold";
    /**
     * MY_FAV_MUSIC_MANAGER, FAV_MV, FLOWER and FOLLOW_LIST all equal 0.
     */
    public static final int MY_FAV_MUSIC_MANAGER = 0;
    public static final int FAV_MV = 0;
    public static final int FLOWER = 0;
    public static final int ZANG = 1;
    /**
     * 关注列表
     */
    public static final int FOLLOW_LIST = 0;
    public static final int CREATE_MENU = 0;
    public static final int COLLECT_MENU = 1;
    public static final int RECOMMEND_COLLECT_MENU = 2;
    /**
     * The photo request codes 1001 to 1003 are distinct, so each result can be told from the
     * others.
     */
    public static final int CHOOSE_PHOTO = 1001;
    public static final int TAKE_PHOTO = 1002;
    public static final int CROP_PHOTO = 1003;

    /**
     * Several codes in this block repeat values. 14 also names LOCAL_MUSIC, 13 SONG_MENU_MANAGER,
     * 11 both FAV_ALBUM, PLAYING_MUSIC_MANAGER and LOGIN_FRAGMENT, 9 two names, and 8
     * NEW_MUSIC_MORE and DOWN_FINISH_MANAGER.
     */
    public static final int SEARCH_ALBUM_LIST = 13;
    /**
     * 歌手专辑
     */
    public static final int SINGER_DETAIL_ALBUM = 12;
    public static final int FAV_ALBUM = 11;
    public static final int SINGER_DETAIL_MUSIC_MORE = 10;
    public static final int RECENT_PLAY_MANAGER = 9;
    public static final int FAV_MUSIC_MORE = 9;
    public static final int NEW_MUSIC_MORE = 8;
    public static final int INSTRUMENT_ALBUM = 15;
    public static final int NEW_ALBUM_LIST = 14;
    public static final int PLAYING_MUSIC_MANAGER = 11;
    public static final int DOWNLOAD_ACTIVITY = 0;
    public static final int NEW_MUSIC_MANAGER = 1;
    public static final int DOWN_FINISH_MANAGER = 8;
    public static final int NEW_MORE_MV = 3;
    public static final int SONG_MENU_MANAGER = 13;
    public static final int MODIFY_USER_INFO = 0;
    public static final int MODIFY_SONGMENU_INFO = 1;
    public static final int INSTRUMENT_DETAIL = 3001;
    /**
     * Computed from external storage when the class initializes, not inlined. It ends in a slash,
     * so a file name can be appended directly.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().toString() + "/ralrelix/image/";
    /**
     * 登录界面
     */
    public static final int LOGIN_FRAGMENT = 11;
    public static final String HQ = "HQ";
    public static final String SQ = "SQ";
    public static final int USER_DETAIL = 3002;
    public static final String REGISTER = "register";
    public static final String PASSWORD = "password";
    /**
     * Both parts are literals, so the concatenation is still a compile-time constant holding one
     * joined string.
     */
    public static final String USER_AUTH_URL = "http://auth.app" + ".example/user_auth.html";

    public static final String Common = "Common";
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";//banner位
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//闪屏
    public static final String NativeUnifiedPosID = "YOUR_NATIVE_UNIFIED_POS_ID";//原生广告大图组件ID

    /**
     * If passed as a FileProvider authority, it has to equal the authority declared for that
     * provider.
     */
    public static final String FILE_PROVIDER = "com.ralrelix.music.yhmusic.fileprovider";


}
