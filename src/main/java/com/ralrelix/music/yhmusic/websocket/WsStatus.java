package com.ralrelix.music.yhmusic.websocket;

/**
 * Connection states: connected, failed, and connecting.
 */
public enum WsStatus {
    //连接成功
    CONNECT_SUCCESS,
    //连接失败
    CONNECT_FAIL,
    //连接中
    CONNECTING
}
