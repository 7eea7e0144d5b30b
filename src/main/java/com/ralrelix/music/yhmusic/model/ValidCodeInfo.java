package com.ralrelix.music.yhmusic.model;

/**
 * A verification code the server accepted, with the phone it was sent to.
 */
public class ValidCodeInfo {
    private String phone;
    private String validCode;

    public String getPhone() {
        return phone;
    }

    public String getValidCode() {
        return validCode;
    }
}
