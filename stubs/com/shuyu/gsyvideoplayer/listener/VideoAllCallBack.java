// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/** Playback callbacks. Nothing is played, so none is ever called (the app only clears it). */
public interface VideoAllCallBack {
}
