/*
 * ButterKnife binding for BuyMusicFragment. Its only constructor takes the inflated view that
 * onCreateView passes to ButterKnife.bind(this, view). It fills the six view fields by id and
 * throws on a missing or mistyped view. unbind, which onDestroyView reaches through the stored
 * Unbinder, nulls all six fields, and a second call throws.
 */
package com.ralrelix.music.yhmusic.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class BuyMusicFragment_ViewBinding implements Unbinder {
    private BuyMusicFragment target;

    @UiThread
    public BuyMusicFragment_ViewBinding(BuyMusicFragment target, View source) {
        this.target = target;

        target.songImg = Utils.findRequiredViewAsType(source, R.id.song_img, "field 'songImg'", ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
        target.songPrice = Utils.findRequiredViewAsType(source, R.id.song_price, "field 'songPrice'", TextView.class);
        target.singerName = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singerName'", TextView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
        target.openVip = Utils.findRequiredViewAsType(source, R.id.open_vip, "field 'openVip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyMusicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail fast instead of nulling the fields
        // again.
        this.target = null;

        target.songImg = null;
        target.songName = null;
        target.songPrice = null;
        target.singerName = null;
        target.albumName = null;
        target.openVip = null;
    }
}
