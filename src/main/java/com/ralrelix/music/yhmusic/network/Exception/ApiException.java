package com.ralrelix.music.yhmusic.network.Exception;

/**
 * A failed request: the server's (or CustomException's) code, with msg as the message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
