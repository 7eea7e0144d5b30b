/*
 * Bottom-anchored dialog that lets the user pick one song label, or clear the pick, from a grid
 * grouped under headers. The current label id comes in through the fragment arguments. initData
 * reads it and asks the presenter for the label tree. setSongLabelListUI then flattens that tree
 * into the shared data list the adapter shows, marking the entry whose id matches. A tap on a
 * label toggles it, posts the resulting id on RxBus under CHANGE_SONG_CLASSIFY (0 meaning no
 * label) and closes the dialog; the instance is registered on RxBus while its view is built and
 * unregistered in onDestroy.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.SongLabelAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.main.home.SongLabelSection;
import com.ralrelix.music.yhmusic.main.songlabel.SongLabelListContract;
import com.ralrelix.music.yhmusic.main.songlabel.SongLabelListPresenter;
import com.ralrelix.music.yhmusic.model.SongLabelList;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SongLabelDialog extends BaseServiceDialogFragment implements BaseQuickAdapter.OnItemClickListener, SongLabelListContract.ISongLabelListView {

    /**
     * Id of the label currently chosen: read from the arguments in initData, compared against each
     * sub label in setSongLabelListUI, and set to 0 when the user deselects.
     */
    private int SongLabelListId;
    private SongLabelListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private SongLabelAdapter songLabelAdapter;
    private TextView tvCancel;
    /**
     * Flat list of header and label entries. The adapter holds this same list, so it is filled in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<SongLabelSection> data = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongLabelListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    /**
     * The key written here must match the one initData reads back.
     */
    public static SongLabelDialog newInstance(int songLabelId) {
        SongLabelDialog dialog = new SongLabelDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("SongLabelListId", songLabelId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取Dialog布局参数
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;        // 在底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;      // 宽度持平
        // 高度为屏幕高度六成
        layoutParams.height = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        dialogWindow.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDatePickerDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView has to run before initData, because initData configures the mRecyclerView that
        // initView looks up.
        View view = inflater.inflate(R.layout.dialog_song_classify, container);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // This registration is paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view1 -> dismiss());
    }

    private void initData() {
        SongLabelListId = getArguments().getInt("SongLabelListId");
        // The adapter below is built on the same data list, so labels delivered to
        // setSongLabelListUI appear once it calls notifyDataSetChanged.
        mPresenter.getSongLabelList();
        songLabelAdapter = new SongLabelAdapter(data);
        songLabelAdapter.setOnItemClickListener(this);
        // Labels are laid out three per row.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceDecoration(getContext(), 0, 0, 0, 10));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(songLabelAdapter);
    }

    @Override
    public void setSongLabelListUI(SongLabelList songLabelList) {
        // Each group adds one header entry and then one entry per sub label. For example, a group
        // with two sub labels adds three entries in that order.
        for (int i = 0; i < songLabelList.getSongLabelList().size(); i++) {
            SongLabelList.SongLabelListBean item = songLabelList.getSongLabelList().get(i);
            data.add(new SongLabelSection(true, item.getSongLabelName()));
            for (int j = 0; j < item.getSubLabelList().size(); j++) {
                SongLabelList.SongLabelListBean.SubLabelListBean subLabelListBean = item.getSubLabelList().get(j);
                // Each sub label is copied into a new bean whose selected flag is true only when
                // its id equals SongLabelListId.
                data.add(new SongLabelSection(new SongLabelList.SongLabelListBean.SubLabelListBean(subLabelListBean.getPreLabelId(), subLabelListBean.getSongLabelId(), subLabelListBean.getSongLabelName(), subLabelListBean.getSongLabelId() == SongLabelListId)));
            }
        }
        songLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A group header is no label to pick.
        if (data.get(position).isHeader) {
            return;
        }
        // i counts every entry, headers included, so it lines up with the clicked adapter
        // position.
        int i = 0;
        for (SongLabelSection sub : data) {
            if (!sub.isHeader) {
                if (position == i) {
                    // Tapping the already selected label clears the choice to 0, and tapping
                    // another takes its id. With entries [header, label 5, label 7] and a tap on
                    // position 2 while 7 is unselected, the id becomes 7, 7 is marked and 5 is
                    // cleared.
                    SongLabelListId = sub.t.isSelect() ? 0 : sub.t.getSongLabelId();
                    sub.t.setSelect(!sub.t.isSelect());
                } else {
                    sub.t.setSelect(false);
                }
            }
            i++;
        }
        songLabelAdapter.notifyDataSetChanged();
        // Listeners receive the new id, or 0 when nothing is selected.
        RxBus.get().post("CHANGE_SONG_CLASSIFY", SongLabelListId);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
