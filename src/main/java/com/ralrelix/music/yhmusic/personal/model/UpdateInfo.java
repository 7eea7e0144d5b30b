/*
 * Gson maps the JSON keys message, update, version and url onto fields with different Java names.
 */
package com.ralrelix.music.yhmusic.personal.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
    @SerializedName("message")
    public String info;
    @SerializedName("update")
    public int upgrade;
    @SerializedName("version")
    public String newversion;
    @SerializedName("url")
    public String url;
}
