/*
 * Serializable holder for a type code, a data string, a name and a count.
 */
package com.ralrelix.music.yhmusic.cache;

import java.io.Serializable;

public class HomeData implements Serializable {
    public int type;
    public String data;
    public String name;
    public int num;
}
