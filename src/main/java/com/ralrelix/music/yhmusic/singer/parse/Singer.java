/*
 * Holds one parsed singer record: id, name, group, type and image path.
 */
package com.ralrelix.music.yhmusic.singer.parse;

public class Singer {

    public String id;
    public String name;
    public String groupName;
    public int type;
    public String image;
}
