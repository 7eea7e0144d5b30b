/*
 * Hooks for binding and unbinding a service; BaseServiceDialogFragment calls them in onAttach and
 * onDetach.
 */
package com.ralrelix.music.yhmusic.base;

/**
 * 服务绑定接口
 */
public interface IServiceConnect {
    void bindService();
    void unBindService();
}
