/*
 * Callback for a click on a single view, passed the clicked View.
 */
package com.ralrelix.music.yhmusic.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v);
}
