/*
 * The constructor centres the text and pads it 10dp on each side, converted to pixels by
 * DisplayUtil.dp2px. It keeps the title to one line and ends an overlong title with an ellipsis.
 * The IPagerTitleView callbacks stay abstract for subclasses.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralrelix.music.common.utils.DisplayUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A one-line tab title for the pager indicator; subclasses decide how selection looks.
 */
public abstract class MySimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    public MySimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dp2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
