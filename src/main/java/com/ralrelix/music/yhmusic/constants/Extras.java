/*
 * Intent extra key names, each a lowercase snake_case string constant.
 */
package com.ralrelix.music.yhmusic.constants;

/**
 * 存放跳转
 */
public interface Extras {

    String TING_UID = "ting_uid";
    String FROM_NOTIFICATION = "from_notification";
    String DOWNLOAD_UPDATE = "download_update";
    String MUSIC_LIST_TYPE = "music_list_type";
}
