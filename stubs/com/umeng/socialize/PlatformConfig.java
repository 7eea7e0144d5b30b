// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize;

/** Platform keys; accepted and not used, since nothing reaches the platforms. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
