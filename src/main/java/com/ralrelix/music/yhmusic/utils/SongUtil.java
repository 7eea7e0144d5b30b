/*
 * Parses and edits the comma-separated song id strings stored on playlist (menu) records, and
 * bulk-saves Music items as song rows. getSongIdList turns a stored string into integers, and
 * removeSong uses it to test membership before rewriting the string without that id. removeSong
 * then decrements the count, posts a bus event and writes the menu back; saveSong converts each
 * Music to a flagged SongDBEntity and inserts them all in one call.
 */
package com.ralrelix.music.yhmusic.utils;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.ArrayList;
import java.util.List;

public class SongUtil {

    /**
     * Empty pieces are skipped, so "3,,7," gives [3, 7], and a string with no comma is parsed as a
     * single id. Null gives an empty list. An unparsable piece such as "3,x" throws inside the
     * try, is logged, and the ids parsed before it are still returned.
     */
    public static List<Integer> getSongIdList(String ids) {
        List<Integer> songids = new ArrayList<>();
        try {
            if (null != ids) {
                if (ids.contains(",")) {
                    String[] array = ids.split(",");
                    for (String i : array) {
                        if (!i.isEmpty()) {
                            songids.add(Integer.parseInt(i));
                        }
                    }
                } else {
                    if (ids.length() > 0) {
                        songids.add(Integer.parseInt(ids));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return songids;
    }

    public static void removeSong(int songId, int listId) {
        MenuDBEntity menuById = DataBaseAccessor.getInstance().getMenuByIdSyn(listId);
        if (null != menuById) {
            List<Integer> songIdList = getSongIdList(menuById.getSongIds());
            if (songIdList.contains(songId)) {
                List<String> kept = new ArrayList<>();
                // The limit of -1 keeps trailing empty pieces, so "1,2,3," with songId 2 rejoins
                // as "1,3," and keeps its separators. Pieces are compared as text against
                // String.valueOf(songId), and every matching piece is dropped.
                for (String s : menuById.getSongIds().split(",", -1)) {
                    if (!s.equals(String.valueOf(songId))) {
                        kept.add(s);
                    }
                }
                String ds = TextUtils.join(",", kept);

                menuById.setSongIds(ds);
                // The count drops by one at most and never goes below zero.
                if (menuById.getSongnum() > 0) {
                    menuById.setSongnum(menuById.getSongnum() - 1);
                }

            }
            // The event and the database update run whenever the menu exists, even when the id was
            // not in it.
            RxBus.get().post("DELETE_MENU_LOCAL_MUSIC", songId);
            DataBaseAccessor.getInstance().updateMenu(menuById);
        }
    }

    public static void saveSong(List<Music> allMusic) {
        List<SongDBEntity> songs = new ArrayList<>();
        // A null list does nothing, while an empty list still reaches insertSongList. Every entity
        // is marked syn true with sysmusiclang -1 before insertion.
        if (null != allMusic) {
            for (Music m : allMusic) {
                SongDBEntity dbEntity = new SongDBEntity(m);
                dbEntity.setSyn(true);
                dbEntity.setSysmusiclang(-1);
                songs.add(dbEntity);
            }
            LogUtils.i("saveSong:" + songs.size());
            DataBaseAccessor.getInstance().insertSongList(songs);
        }
    }
}
