package com.ralrelix.music.yhmusic.model;

/**
 * Result of a login: the user id and the session token sent back in the "sn" header.
 */
public class LoginInfo {
    private int uid;
    private String sn;

    public int getUid() {
        return uid;
    }

    public String getSn() {
        return sn;
    }
}
