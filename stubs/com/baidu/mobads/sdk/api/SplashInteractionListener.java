// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {

    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onADLoaded();

    void onLpClosed();
}
