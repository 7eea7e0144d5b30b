// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

/** The SDK's own native ad type, which the app casts to. None is ever delivered. */
public abstract class XAdNativeResponse implements NativeResponse {
}
