/*
 * Lists language classifications by name, showing the tick icon only on the row whose
 * songClassifyId equals the id set through setId.
 */
package com.ralrelix.music.yhmusic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.LangType;

/** 选择语言话筒
 */
public class LangTypeAdapter extends BaseQuickAdapter<LangType, BaseViewHolder> {
    private int id;
    public LangTypeAdapter() {
        super(R.layout.item_tune_classify);
    }

    /**
     * Rebinds every row so the tick moves to the new match; before the first call, id is 0.
     */
    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, LangType item) {
        if (item.songClassifyId == id) //当前选中
            helper.setVisible(R.id.iv_selected, true);
        else helper.setGone(R.id.iv_selected, false);
        helper.setText(R.id.tv, item.getSongClassifyName());
    }
}
