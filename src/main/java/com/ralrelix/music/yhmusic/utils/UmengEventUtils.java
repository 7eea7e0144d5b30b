/*
 * Reports user actions to Umeng analytics through MobclickAgent.onEvent, each method sending one
 * fixed event id. Methods that take a value wrap it in a one-entry map under a fixed attribute
 * key, so the dashboard can split that event by value. The string constants are the values callers
 * pass in: login platforms, editable profile fields, coin amounts, VIP durations, collectible
 * content kinds, download modes and similar labels.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventUtils {
    /**
     * These four are login platform values for login().
     */
    public static final String PHONE = "phone";
    public static final String QQ = "qq";
    public static final String SINA = "sina";
    public static final String WECHAT = "wechat";
    /**
     * These three are values for editUserInfo().
     */
    public static final String USER_IMAGE = "用户头像";
    public static final String USER_NAME = "用户名";
    public static final String SINGER = "歌手";
    /**
     * These four are coin amount values for buyIcon().
     */
    public static final String SIX_ICON = "6雪币";
    public static final String ONE_ICON = "1雪币";
    public static final String THREE_ICON = "3雪币";
    public static final String EIGHT_ICON = "8雪币";
    /**
     * These are content-kind values for collect(), clickShare() and similar valued events.
     */
    public static final String RAIDO = "电台";
    public static final String RAIDO_SONG = "电台节目";
    public static final String MV = "视频";
    public static final String ALBUM= "专辑";
    public static final String INSTRUMENT= "乐器";
    public static final String SONG = "歌曲";
    public static final String SONG_MENU= "歌单";
    public static final String AUTO_LISTEN = "随心听";
    /**
     * These two are values for clickDownload().
     */
    public static final String SINGLE = "单曲下载";
    public static final String MULTI = "批量下载";
    /**
     * These three are duration values for buyVip().
     */
    public static final String ONE = "一个月";
    public static final String THREE = "三个月";
    public static final String SIX = "六个月";

    public static void clickStyle(Context context,int arg) {
        // Capacity 1 fits the single entry each map holds.
        Map<String, String> map = new HashMap<>(1);
        // Only 0 reports the first style; any other value, including negatives, reports the
        // second.
        if (arg==0) {
            map.put("选择风格", "藏族音乐");
        } else {
            map.put("选择风格", "花儿音乐");
        }
        MobclickAgent.onEvent(context, "style", map);
    }

    /**
     * 用户注册事件
     */
    public static void register(Context context) {
        // Events without a value carry no attribute map.
        MobclickAgent.onEvent(context, "register");
    }

    /**
     * 用户登录事件
     * @param value 以何种方式登录
     */
    public static void login(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        // The value is expected to be one of PHONE, QQ, SINA or WECHAT.
        map.put("登录平台", value);
        MobclickAgent.onEvent(context, "login", map);
    }

    /**
     * 用户登出事件
     */
    public static void clickLogout(Context context) {
        MobclickAgent.onEvent(context, "logout");
    }

    /**
     * 用户修改个人信息
     *
     * @param value 用户名 头像 歌手
     */
    public static void editUserInfo(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("修改个人信息", value);
        MobclickAgent.onEvent(context, "edituserinfo", map);
    }

    /**
     * 用户购买vip事件
     *
     * @param value 时长
     */
    public static void buyVip(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        // The value is expected to be ONE, THREE or SIX.
        map.put("购买时长", value);
        MobclickAgent.onEvent(context, "vip", map);
    }

    /**
     * 用户购买歌曲事件
     */
    public static void buyMusic(Context context) {
        MobclickAgent.onEvent(context, "buy");
    }


    /**
     * 用户购买雪币
     * @param value 金额
     */
    public static void buyIcon(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        // The value is expected to be one of the coin constants such as ONE_ICON or EIGHT_ICON.
        map.put("充值金额", value);
        MobclickAgent.onEvent(context, "icon", map);
    }


    /**
     * 收藏事件
     *
     * @param value 收藏专辑、乐器、电台、电台节目等
     */
    public static void collect(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("收藏内容", value);
        MobclickAgent.onEvent(context, "collect", map);
    }


    /**
     * Sent when a song menu is created; it carries no attributes.
     */
    public static void createMenu(Context context) {
        MobclickAgent.onEvent(context, "createsongmenu");
    }


    /**
     * 推荐点击事件
     */
    public static void clickRecommend(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("推荐点击", value);
        MobclickAgent.onEvent(context, "recommend", map);
    }

    /**
     * 首页点击事件
     *
     * @param value 点击了哪个部分
     */
    public static void clickHome(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("首页点击", value);
        MobclickAgent.onEvent(context, "homeclick", map);
    }

    public static void playVideo(Context context) {
        MobclickAgent.onEvent(context, "playvideo");
    }

    public static void playMusic(Context context) {
        MobclickAgent.onEvent(context, "playsong");
    }

    public static void comment(Context context) {
        MobclickAgent.onEvent(context, "comment");
    }

    /**
     * 点击下载
     *
     * @param value 单曲下载 批量下载
     */
    public static void clickDownload(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        // The value is expected to be SINGLE or MULTI.
        map.put("下载操作", value);
        MobclickAgent.onEvent(context, "download", map);
    }

    public static void clickShare(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("分享内容", value);
        MobclickAgent.onEvent(context, "share", map);
    }

    public static void clickSearch(Context context, String value) {
        Map<String, String> map = new HashMap<>(1);
        map.put("搜索结果", value);
        MobclickAgent.onEvent(context, "search", map);
    }

    public static void clickUpdate(Context context) {
        // Sent from the update dialog's confirm button in UpdateUtils before the APK download
        // starts.
        MobclickAgent.onEvent(context, "update");
    }

}
