/*
 * Binds a sectioned comment list. Header rows show the section's header text. Content rows show
 * the wrapped comment's author, text, time, like count, round avatar and a like icon chosen by its
 * collect status. Taps on the avatar and the like icon are passed to the adapter's child-click
 * listener, which must handle them.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.comment.CommentSection;
import com.ralrelix.music.yhmusic.model.CommentList;

import java.util.List;

public class CommentListAdapter extends BaseSectionQuickAdapter<CommentSection, BaseViewHolder> {

    public CommentListAdapter(List<CommentSection> data) {
        super(R.layout.comment_item_layout, R.layout.comment_item_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentSection item) {
        helper.setText(R.id.header_text, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentSection item) {
        CommentList mainItem = item.t;
        // The like count goes through String.valueOf, because an int passed to setText would be
        // read as a string resource id.
        helper.setText(R.id.user_name, mainItem.getNickname())
                .setText(R.id.comment_content, mainItem.getContent())
                .setText(R.id.comment_time, mainItem.getPublish_time())
                .setText(R.id.comment_like_num, String.valueOf(mainItem.getLikeNum()));
        ImageView pic = helper.getView(R.id.user_pic);
        ImageView icon = helper.getView(R.id.comment_like);
        GlideHelper.setCircleImageResource(pic, mainItem.getimage(), R.drawable.ic_default_singer);
        // Only status 1 shows the liked icon; any other value shows the unliked one. Both branches
        // set the image so recycled rows stay correct.
        if (mainItem.getCollectStatus() == 1) {
            icon.setImageResource(R.drawable.ic_comment_islike);
        } else {
            icon.setImageResource(R.drawable.ic_comment_like);
        }
        // The adapter itself does not toggle likes. The listener must update the data and refresh
        // the row.
        helper.addOnClickListener(R.id.user_pic);
        helper.addOnClickListener(R.id.comment_like);
    }

}
