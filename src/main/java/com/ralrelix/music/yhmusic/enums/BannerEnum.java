/*
 * String constants naming the kinds of target a banner can open. Callers compare or send them as
 * plain strings, not as enum values.
 */
package com.ralrelix.music.yhmusic.enums;

/*
 * Banner 跳转类型
 */
public interface BannerEnum {
    String SONG = "songMenu";
    String MV = "mv";
    String RADIO = "radio";
    String ALBUM = "album";
    String SINGER = "singer";
    String AD = "baiduAD";
    String INNER_WEB = "innerHtml";
    String OUTER_WEB = "outerHtml";
}
