package com.ralrelix.music.yhmusic.network.response;

import com.ralrelix.music.yhmusic.http.BaseResponse;

/**
 * Server envelope: code and msg from BaseResponse, the payload in data.
 */
public class Response<T> extends BaseResponse {
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
