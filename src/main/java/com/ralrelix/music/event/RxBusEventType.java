/*
 * Defines the event keys as string constants, grouped into nested interfaces by app feature (user,
 * download, song menu, playback, search and others). Fields of an interface are implicitly public,
 * static and final. That makes each key a compile-time constant that callers can use as a switch
 * case label without implementing anything. The nesting only groups names in source and adds
 * nothing to the String values, so a value reused in two groups would be one and the same key.
 */
package com.ralrelix.music.event;

public interface RxBusEventType {

    /**
     * Session events. Nested interfaces are implicitly static, so these are reached as
     * RxBusEventType.User.LOGIN_SUCCESS.
     */
    interface User {
        String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        String LOGOUT = "LOGOUT";
        String REGISTER_SUCCESS = "REGISTER_SUCCESS";
        String UPDATE_USER_INFO = "UPDATE_USER_INFO";
        String LOGIN_GET_USER = "LOGIN_GET_USER";
    }
    interface Home {
        String CHANGE_SONG_CLASSIFY = "CHANGE_SONG_CLASSIFY";
        String NETWORK_CONNECT = "NETWORK_CONNECT";
        String CHANGE_LANG_TYPE = "CHANGE_LANG_TYPE";
    }
    /**
     * Download lifecycle keys. A listener that must follow one download from start to end has to
     * match each of these values.
     */
    interface Download {
        String DOWNLOAD_START = "DOWNLOAD_START";
        String DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE";
        String DOWNLOAD_COMPLETE = "DOWNLOAD_COMPLETE";
        String DOWNLOAD_PROCESS = "DWONLOAD_PROCESS";
        String DOWNLOAD_CANCEL = "DOWNLOAD_CANCEL";
        String DOWNLOAD_ERROR = "DOWNLOAD_ERROR";
        String UPDATE_LOCAL_MUSIC = "UPDATE_LOCAL_MUSIC";
    }
    /**
     * Keys for the built-in song menu flow. The CUSTOM_ prefix in the group below keeps similar
     * actions, such as SUBMIT_MENU and CUSTOM_SUBMIT_MENU, as distinct values.
     */
    interface SongMenu {
        String CREATE_MENU = "CREATE_MENU";
        String UPDATE_MENU_IMAGE = "UPDATE_MENU_IMAGE";
        String UPDATE_MENU_NAME = "UPDATE_MENU_NAME";
        String DELETE_MENU = "DELETE_MENU";
        String DELETE_MENU_MUSIC = "DELETE_MENU_MUSIC";
        String UPDATE_MENU = "UPDATE_MENU";
        String SUBMIT_MENU = "SUBMIT_MENU";
        String ADD_MUSIC_TO_MENU = "ADD_MUSIC_TO_MENU";
        String CANCEL_MENU = "CANCEL_MENU";
        /**
         * Collect actions appear in five groups, each with its own suffix (MENU, RADIO, ALBUM, MV,
         * SINGER), so their values never coincide.
         */
        String COLLECT_MENU = "COLLECT_MENU";
        String DELETE_MENU_LOCAL_MUSIC = "DELETE_MENU_LOCAL_MUSIC";
        String DOWNLOAD_MENU = "DOWNLOAD_MENU";
    }
    interface CustomSongMenu {
        String CUSTOM_ADD_MENU = "CUSTOM_ADD_MENU";
        String CUSTOM_SUBMIT_MENU = "CUSTOM_SUBMIT_MENU";
        String CUSTOM_ADD_MENU_SUCCESS = "CUSTOM_SUBMIT_MENU_SUCCESS";
        String CUSTOM_SUBMIT_MENU_FAIL = "CUSTOM_SUBMIT_MENU_FAIL";
        String CUSTOM_EDIT_MENU = "CUSTOM_EDIT_MENU";
    }

    interface Recent {
        String DELETE_RECENT_MUSIC = "DELETE_RECENT_MUSIC";
        String PLAY_MUSIC = "PLAY_MUSIC";
    }

    interface Local {
        String DELETE_LOCAL_MUSIC = "DELETE_LOCAL_MUSIC";
    }
    interface Radio {
        String UPDATE_RADIO_LIST = "UPDATE_RADIO_LIST";
        String COLLECT_RADIO = "COLLECT_RADIO";
    }

    interface Album {

        String DOWNLOAD_ALBUM = "DOWNLOAD_ALBUM";
        String COLLECT_ALBUM = "COLLECT_ALBUM";
        String RELOAD_ALBUM_MUSIC = "RELOAD_ALBUM_MUSIC";
    }
    interface Mv {
        String COLLECT_MV = "COLLECT_MV";
        String UPDATA_COLLECT_NUM = "UPDATA_COLLECT_NUM";
        String MV_REFRESH_PAGE = "MV_REFRESH_PAGE";
    }
    interface Singer {
        String COLLECT_SINGER = "COLLECT_SINGER";
    }

    interface Music {
        String GET_DOWN_URL = "GET_DOWN_URL";
        String GET_DOWN_FINISH = "GET_DOWN_FINISH";
        String CLOSE_NET_PROTECT = "CLOSE_NET_PROTECT";
        String BUY_MUSIC = "BUY_MUSIC";
        String SCAN_MUSIC = "SCAN_MUSIC";
        String CLEAR_PLAYLIST = "CLEAR_PLAYLIST";
        String DELETE_DOWN_MUSIC = "DELETE_DOWN_MUSIC";
        String SHARE = "SHARE";
    }

    interface Playing {
        String CHANGE_PLAYING_MODE = "CHANGE_PLAYING_MODE";
    }
    interface Pay {
        String PAY_STATUS = "PAY_STATUS";
    }

    interface Search {
        String HIDE_SOFT_KEYBOARD = "HIDE_SOFT_KEYBOARD";
        String SEARCH_CONTENT = "SEARCH_CONTENT";
        String SEARCH_FROM_HISTORY = "SEARCH_FROM_HISTORY";
    }
    /**
     * The only key in this group. Whatever payload goes with it is decided by the code that posts
     * it.
     */
    interface RestApi {
        String REQUEST_RESULT = "REQUEST_RESULT";
    }
}
