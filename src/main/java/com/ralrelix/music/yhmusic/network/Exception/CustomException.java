/*
 * Maps any Throwable to an ApiException with one of the error codes below and keeps the original
 * message. Parse failures from Gson, org.json or Android become PARSE_ERROR. Refused connections,
 * unknown hosts and socket timeouts become NETWORK_ERROR, and anything else becomes UNKNOWN.
 */
package com.ralrelix.music.yhmusic.network.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 处理异常
 */
public class CustomException {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    /**
     * The checks run in order and the first match wins. e.getMessage() may be null and is passed
     * on as is.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }
}
