/*
 * Fills the header grid of the "我的" page from HeaderBean items, each with a title, a count, an
 * image and a red dot.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.HeaderBean;

import java.util.List;

public class MyHeaderAdapter extends BaseQuickAdapter<HeaderBean, BaseViewHolder> {

    public MyHeaderAdapter(@Nullable List<HeaderBean> data) {
        super(R.layout.fragment_my_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeaderBean item) {
        // getAvatar must be a drawable resource id. The red dot uses setVisible, which hides it as
        // INVISIBLE, so its space stays when isShowRedPoint is false.
        helper.setText(R.id.fragment_my_header_title, item.getTitle())
                .setText(R.id.fragment_my_header_num, item.getCount()) //设置item的内容
                .setImageResource(R.id.fragment_my_header_img, item.getAvatar()) //设置图像
                .setVisible(R.id.red_point, item.isShowRedPoint());

    }
}
