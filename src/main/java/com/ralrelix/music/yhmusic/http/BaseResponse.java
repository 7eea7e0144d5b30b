/*
 * Fields shared by server replies: a numeric result code and a message text.
 */
package com.ralrelix.music.yhmusic.http;

public class BaseResponse {
    public int code;
    public String msg;
}
