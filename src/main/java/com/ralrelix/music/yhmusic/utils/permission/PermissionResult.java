/*
 * Callback pair telling the caller whether a requested permission was granted or denied.
 */
package com.ralrelix.music.yhmusic.utils.permission;

public interface PermissionResult {
    /**
     * 允许回调
     */
    void onGranted();

    /**
     * 拒绝回调
     */
    void onDenied();



}
