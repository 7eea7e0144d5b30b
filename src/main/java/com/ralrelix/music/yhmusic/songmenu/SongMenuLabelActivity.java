/*
 * Shows song-menu labels in a three-column grid, grouped under section headers. The user picks
 * labels in one of two modes, chosen by the songMenuLabelId extra. With -2, which is also the
 * default when the extra is absent, it edits a song menu's labels: up to three can be chosen,
 * their names fill three header slots, and the right toolbar button sends the ids through
 * modifyPresenter, whose updateInfoUI callback returns them with result code 202. With any other
 * value, tapping one label returns its id and name with result code 200 and closes the screen. The
 * label tree arrives through mPresenter's setSongMenuLabelUI callback and is flattened into data,
 * which the adapter displays.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.SongMenuLabelAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;
import com.ralrelix.music.yhmusic.personal.modify.ModifyContract;
import com.ralrelix.music.yhmusic.personal.modify.ModifyPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuLabelListContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuLabelListPresenter;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 歌单分类
 */

public class SongMenuLabelActivity extends BaseServiceActivity implements ISongMenuLabelListContract.ISongMenuLabelListView
        , BaseQuickAdapter.OnItemClickListener, ModifyContract.IModifyView {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SongMenuLabelListPresenter mPresenter;
    SongMenuLabelAdapter songMenuLabelAdapter;
    /**
     * Flattened rows shown by the adapter: a header entry for each group, then one entry for each
     * of its sub labels. Header entries carry no label object in t, which is why the loops below
     * check t for null.
     */
    List<SongMenuLabelSection> data = new ArrayList<>();
    ModifyPresenter modifyPresenter;
    /**
     * The three header slots are only inflated in edit mode, so every call that touches them sits
     * on an edit-mode path.
     */
    private TextView tag1, tag2, tag3;
    private String songMenuId;
    private String nicknameStr;
    private String introStr;
    /**
     * Kept as parallel lists: index i of each describes the same chosen label, and the header slot
     * handlers rely on this when they remove by position. initView replaces both with intent
     * extras, so either can become null if its extra is absent.
     */
    private List<Integer> songMenuLabelIds = new ArrayList<>();
    private List<String> songMenuLabelStrs = new ArrayList<>();
    /**
     * -2 selects edit mode; any other value is the label to preselect in single-choice mode.
     */
    private int songMenuLabelId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_song_menu_classify;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongMenuLabelListPresenter();
        // Each presenter gets its own model, and both report back to this activity through their
        // view interfaces; getPresenter returns only mPresenter.
        mPresenter.attachModelView(new BaseModel(), this);
        modifyPresenter = new ModifyPresenter();
        modifyPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        setToolbar("选择标签");
        showQuickControl(true);
        if (getIntent() != null) {
            //songMenuLabelId == -2 时编辑歌单标签（多选并保存），其他值时单选标签后返回结果
            songMenuLabelId = getIntent().getIntExtra("songMenuLabelId", -2);
            nicknameStr = getIntent().getStringExtra("nickname");
            introStr = getIntent().getStringExtra("intro");
            songMenuId = getIntent().getStringExtra("MODIFY_ID");
            songMenuLabelIds = (List<Integer>) getIntent().getSerializableExtra("songMenuIds");
            songMenuLabelStrs = (List<String>) getIntent().getSerializableExtra("songMenuNames");
        }
        songMenuLabelAdapter = new SongMenuLabelAdapter(data);
        songMenuLabelAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceDecoration(this, 0, 0, 0, 10));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(songMenuLabelAdapter);

        // Edit mode only: adds the three-slot header and turns the right toolbar text into a save
        // button.
        if (songMenuLabelId == -2) {
            songMenuLabelAdapter.addHeaderView(getHeaderView(LayoutInflater.from(this)));
            tvRight.setText("保存");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(v -> {
                // Joins the ids with commas and wraps them in brackets, so [3, 7, 12] becomes
                // "[3,7,12]" and an empty list gives "[]". Nickname and intro are sent back
                // unchanged from the intent.
                StringBuilder songMenuLabelIdStr = new StringBuilder();
                for (int i = 0; i < songMenuLabelIds.size(); i++) {
                    if (i == songMenuLabelIds.size() - 1) {
                        songMenuLabelIdStr.append(songMenuLabelIds.get(i));
                    } else {
                        songMenuLabelIdStr.append(songMenuLabelIds.get(i));
                        songMenuLabelIdStr.append(",");
                    }
                }
                modifyPresenter.modifyInfo(1, songMenuId, null, null, nicknameStr, "[" + songMenuLabelIdStr + "]", introStr);
            });
        }

        // Loading starts only after the adapter is attached, because setSongMenuLabelUI fills data
        // and notifies that adapter.
        mPresenter.getSongMenuLabelList();
    }

    /**
     * Inflates the header without attaching it, passing the list's parent only for layout params,
     * and wires each slot so that a tap removes the label it shows.
     */
    private View getHeaderView(LayoutInflater from) {
        View view = from.inflate(R.layout.header_song_menu_label, (ViewGroup) mRecyclerView.getParent(), false);
        tag1 = view.findViewById(R.id.tv_tag1);
        tag1.setOnClickListener(v -> {
            // An empty slot holds no label, so a tap on it does nothing. Filled slot n always
            // shows entry n-1 of the name list.
            if (!tag1.getText().equals("")) {
                // The int argument removes by position, not by value. With names [A,B] and ids
                // [4,9], this tap leaves [B] and [9]. The header is redrawn from the names before
                // the id is dropped, which is fine because the header never reads the ids.
                songMenuLabelStrs.remove(0);
                setHeaderViewData(songMenuLabelStrs);
                songMenuLabelIds.remove(0);
                // Grid flags are rebuilt from scratch: each label is cleared, then any label whose
                // id is still listed is selected again. With no ids left, everything is simply
                // cleared.
                if (songMenuLabelIds.size() > 0) {
                    for (SongMenuLabelSection songMenuLabel : data) {
                        if (songMenuLabel.t != null) {
                            songMenuLabel.t.setSelect(false);
                        }
                        for (Integer Id : songMenuLabelIds) {
                            if (songMenuLabel.t != null && songMenuLabel.t.getSongMenuLabelId() == Id) {
                                songMenuLabel.t.setSelect(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).t != null) {
                            data.get(i).t.setSelect(false);
                        }
                    }
                }
                // Redraws the grid so the removed label no longer shows as selected.
                songMenuLabelAdapter.notifyDataSetChanged();
            }
        });

        tag2 = view.findViewById(R.id.tv_tag2);
        tag2.setOnClickListener(v -> {
            // Same as the first slot, but for index 1. This slot only has text when at least two
            // names are listed, so the index exists.
            if (!tag2.getText().equals("")) {
                songMenuLabelStrs.remove(1);
                setHeaderViewData(songMenuLabelStrs);
                songMenuLabelIds.remove(1);
                if (songMenuLabelIds.size() > 0) {

                    for (SongMenuLabelSection songMenuLabel : data) {
                        if (songMenuLabel.t != null) {
                            songMenuLabel.t.setSelect(false);
                        }
                        for (Integer Id : songMenuLabelIds) {
                            if (songMenuLabel.t != null && songMenuLabel.t.getSongMenuLabelId() == Id) {
                                songMenuLabel.t.setSelect(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).t != null) {
                            data.get(i).t.setSelect(false);
                        }
                    }
                }
                songMenuLabelAdapter.notifyDataSetChanged();
            }

        });

        tag3 = view.findViewById(R.id.tv_tag3);
        tag3.setOnClickListener(v -> {
            // Same as the first slot, but for index 2. This slot is filled only when three names
            // are listed.
            if (!tag3.getText().equals("")) {
                songMenuLabelStrs.remove(2);
                setHeaderViewData(songMenuLabelStrs);
                songMenuLabelIds.remove(2);

                if (songMenuLabelIds.size() > 0) {
                    for (SongMenuLabelSection songMenuLabel : data) {
                        if (songMenuLabel.t != null) {
                            songMenuLabel.t.setSelect(false);
                        }
                        for (Integer Id : songMenuLabelIds) {
                            if (songMenuLabel.t != null && songMenuLabel.t.getSongMenuLabelId() == Id) {
                                songMenuLabel.t.setSelect(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).t != null) {
                            data.get(i).t.setSelect(false);
                        }
                    }
                }

                songMenuLabelAdapter.notifyDataSetChanged();
            }
        });
        // Fills the slots from the names passed in, so labels that are already chosen appear on
        // open.
        setHeaderViewData(songMenuLabelStrs);
        return view;
    }

    /**
     * songMenuLabelId == -2 时多选标签（最多3个）并刷新头部，否则单选标签后返回结果
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In single-choice mode a tap on a group header is ignored. In edit mode, header rows
        // never match in the loop below, so such a tap only triggers a redraw.
        if (songMenuLabelId != -2 && data.get(position).isHeader) {
            return;
        }
        String retLabelName = null;
        int retLabelId = 0;
        // i counts every row, headers included, so it lines up with position as an index into
        // data.
        int i = 0;
        for (SongMenuLabelSection datum : data) {
            if (!datum.isHeader) {
                if (position == i) {
                    if (songMenuLabelId == -2) {
                        // Allows a change while fewer than three labels are chosen, or when the
                        // tapped label is already chosen, which makes it a removal. Example: with
                        // ids [3,7,12], tapping 20 shows the toast and returns without redrawing,
                        // while tapping 7 deselects it.
                        if (songMenuLabelIds.size() <= 2 || songMenuLabelIds.contains(datum.t.getSongMenuLabelId())) {
                            //设置点击效果
                            datum.t.setSelect(!datum.t.isSelect());
                            // Already chosen: every matching id is removed, and the name is
                            // removed by text equality rather than by position.
                            if (songMenuLabelIds.contains(datum.t.getSongMenuLabelId())) {
                                Iterator<Integer> it = songMenuLabelIds.iterator();
                                while (it.hasNext()) {
                                    Integer m = it.next();
                                    if (datum.t.getSongMenuLabelId() == m) {
                                        it.remove();
                                    }
                                }
                                Iterator<String> iterator = songMenuLabelStrs.iterator();
                                while (iterator.hasNext()) {
                                    String next = iterator.next();
                                    if (datum.t.getSongMenuLabelName().equals(next)) {
                                        iterator.remove();
                                    }
                                }
                            } else {
                                songMenuLabelIds.add(datum.t.getSongMenuLabelId());
                                songMenuLabelStrs.add(datum.t.getSongMenuLabelName());
                            }

                            // Refreshes the slots so they follow the new order of the name list.
                            setHeaderViewData(songMenuLabelStrs);
                        } else {
                            ToastUtils.show("标签不能大于3个！");
                            return;
                        }

                    } else {
                        // Captures the tapped label for the result. Other rows are cleared by the
                        // else-if below, so only this one stays selected.
                        retLabelId = datum.t.getSongMenuLabelId();
                        retLabelName = datum.t.getSongMenuLabelName();
                        datum.t.setSelect(!datum.t.isSelect());
                    }
                } else if (songMenuLabelId != -2) { //设置点击效果
                    datum.t.setSelect(false);
                }
            }
            i++;
        }

        songMenuLabelAdapter.notifyDataSetChanged();

        // Single-choice mode returns at once with code 200. If no row matched, the id is 0 and the
        // name is null.
        if (songMenuLabelId != -2) {
            //back
            Intent intent = new Intent();
            intent.putExtra("songMenuLabelName", retLabelName);
            intent.putExtra("songMenuLabelId", retLabelId);
            this.setResult(200, intent);
            this.finish();
        }
    }

    /**
     * Resets all three slots to the empty background, then fills them in order from the first
     * three names. Any names past the third are not shown.
     */
    private void setHeaderViewData(List<String> datas) {
        tag1.setText("");
        tag2.setText("");
        tag3.setText("");

        tag1.setBackground(getResources().getDrawable(R.mipmap.label_null_bg));
        tag2.setBackground(getResources().getDrawable(R.mipmap.label_null_bg));
        tag3.setBackground(getResources().getDrawable(R.mipmap.label_null_bg));
        if (datas.size() == 0) return;
        tag1.setText(datas.get(0));
        tag1.setBackground(getResources().getDrawable(R.mipmap.label_bg_middle_f));
        if (datas.size() > 1) {
            tag2.setText(datas.get(1));
            tag2.setBackground(getResources().getDrawable(R.mipmap.label_bg_middle_f));
        }
        if (datas.size() > 2) {
            tag3.setText(datas.get(2));
            tag3.setBackground(getResources().getDrawable(R.mipmap.label_bg_middle_f));
        }
    }

    @Override
    public void setSongMenuLabelUI(SongMenuLabelList bean) {
        // Appends one header row for each group and one row for each of its sub labels to data. In
        // edit mode the group named 全部 is skipped.
        for (int i = 0; i < bean.getSongMenuLabelList().size(); i++) { //分组

            SongMenuLabelList.SongMenuLabelListBean songMenuLabelListBean = bean.getSongMenuLabelList().get(i);
            if (songMenuLabelId == -2 && songMenuLabelListBean.getSongMenuLabelName().equals("全部")) {
                continue;
            }
            data.add(new SongMenuLabelSection(true, songMenuLabelListBean.getSongMenuLabelName()));

            //子标签
            for (int j = 0; j < songMenuLabelListBean.getSubLabelList().size(); j++) {
                SongMenuLabelList.SongMenuLabelListBean.SubLabelListBean subLabelListBean = songMenuLabelListBean.getSubLabelList().get(j);
                // Each sub label is copied into a new object. Its last argument marks the label
                // selected when its id equals songMenuLabelId, which preselects it in
                // single-choice mode.
                data.add(new SongMenuLabelSection(new SongMenuLabelList.SongMenuLabelListBean.SubLabelListBean(
                        subLabelListBean.getPreLabelId(),
                        subLabelListBean.getSongMenuLabelId(),
                        subLabelListBean.getSongMenuLabelName(),
                        subLabelListBean.getSongMenuLabelId() == songMenuLabelId
                )));
            }
        }
        // Then marks the edit selection handed in by the caller; the null check covers a caller
        // that sent no id list.
        if (songMenuLabelIds != null && songMenuLabelIds.size() > 0) {
            for (SongMenuLabelSection songMenuLabel : data) {
                for (Integer Id : songMenuLabelIds) {
                    if (songMenuLabel.t != null && songMenuLabel.t.getSongMenuLabelId() == Id) {
                        songMenuLabel.t.setSelect(true);
                    }
                }
            }
        }

        songMenuLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreFailUI() {
        // Forwards the failure to the adapter's load-more state.
        songMenuLabelAdapter.loadMoreFail();
    }

    @Override
    public void updateImageUI() {

    }

    @Override
    public void updateInfoUI() {
        // Called back through modifyPresenter after the save request. It joins names and ids with
        // commas and no brackets, e.g. ids [3,7] give "3,7", unlike the bracketed string sent when
        // saving.
        StringBuilder songMenuLabel = new StringBuilder();
        StringBuilder songMenuLabelIdStr = new StringBuilder();
        for (int i = 0; i < songMenuLabelStrs.size(); i++) {
            if (i == songMenuLabelStrs.size() - 1) {
                songMenuLabel.append(songMenuLabelStrs.get(i));
            } else {
                songMenuLabel.append(songMenuLabelStrs.get(i));
                songMenuLabel.append(",");
            }
        }
        for (int i = 0; i < songMenuLabelIds.size(); i++) {
            if (i == songMenuLabelIds.size() - 1) {
                songMenuLabelIdStr.append(songMenuLabelIds.get(i));
            } else {
                songMenuLabelIdStr.append(songMenuLabelIds.get(i));
                songMenuLabelIdStr.append(",");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("labelStr", songMenuLabel.toString());
        intent.putExtra("labelIds", songMenuLabelIdStr.toString());
        // The two lists are sent whole as well, alongside the joined strings.
        intent.putExtra("songMenuLabelIds", (Serializable) songMenuLabelIds);
        intent.putExtra("songMenuLabelStrs", (Serializable) songMenuLabelStrs);
        // Result code 202 marks an edit-mode result, as opposed to the 200 of single-choice mode.
        this.setResult(202, intent);
        finish();
    }
}
