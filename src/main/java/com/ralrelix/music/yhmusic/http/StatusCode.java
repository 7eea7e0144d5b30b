/*
 * Numeric result codes the server may return, kept as int constants so a response code can be
 * compared against them.
 */
package com.ralrelix.music.yhmusic.http;

/**
 * 服务器错误码
 */

public class StatusCode {
    public static final int REQUEST_SUCCESS = 200;
    public static final int CHANGE_DATA = 201;
    public static final int PARAMS_ERROR = 402;
    public static final int USER_AUTH_FAIL = 401;
    public static final int SERVER_ERROR = 411;

}
