/*
 * Collects consecutive singers that share a group name, in the order they are added.
 */
package com.ralrelix.music.yhmusic.singer.parse;

import java.util.ArrayList;
import java.util.List;

public class SingerGroup {

    public String groupName;

    public List<Singer> singers = new ArrayList<>();

    public void addSinger(Singer singer){
        singers.add(singer);
    }
}
