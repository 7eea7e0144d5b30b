/*
 * Declares the call that fetches share data for a content item and opens sharing for it.
 */
package com.ralrelix.music.yhmusic.share;

import android.app.Activity;

public interface ISharePresenter {
    void getShareInfo(String contentType, int contentId, final Activity activity);

}
