/*
 * Bare RecyclerView ViewHolder that only keeps the item view passed to it.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecSelfAdpter extends RecyclerView.ViewHolder {

    public RecSelfAdpter(@NonNull View itemView) {
        super(itemView);
    }
}
