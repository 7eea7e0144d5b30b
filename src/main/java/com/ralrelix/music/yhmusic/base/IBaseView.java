/*
 * Callbacks a presenter can make on its screen: loading state, messages, login check, the play
 * list and paged list results. Both fragment bases implement them by forwarding to the host
 * activity.
 */
package com.ralrelix.music.yhmusic.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public interface IBaseView {

    /**
     * 显示加载进度提示
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示简短消息
     */
    void showToast(String message);

    /**
     * 显示错误消息
     */
    void showMessage(Throwable e);

    /**
     * 获取上下文对象
     */
    Context getContext();

    /**
     * 显示播放列表界面
     */
    void showPlayList();

    /**
     * 判断是否登陆
     */
    Boolean isLogin();


    /**
     * Both fragment bases pass these arguments unchanged to a BaseServiceActivity host.
     */
    void setLoadMoreList(List list, BaseQuickAdapter adapter, int requestSize);
}
