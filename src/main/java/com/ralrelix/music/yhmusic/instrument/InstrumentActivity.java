/*
 * Screen that lists instruments in a three-column grid, grouped under full-width section headers.
 * initPresenter creates the presenter and attaches a model and this view. initView styles the
 * screen and asks the presenter for the list, which comes back later through setInstrumentListUI.
 * That callback builds the grid, the adapter and a click handler that opens SingerInfoActivity
 * with the tapped instrument.
 */
package com.ralrelix.music.yhmusic.instrument;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;

import java.util.List;

public class InstrumentActivity extends BaseServiceActivity implements InstrumentListContract.IInstrumentListView {
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_activity_collection_radio)
    RelativeLayout mRootLayout;
    /**
     * Adapter and layout manager are replaced on every call of setInstrumentListUI.
     */
    InstrumentAdapter mAdapter;
    InstrumentListPresenter mPresenter;
    GridLayoutManager layoutManager;
    /**
     * Columns per grid row; it is also the span a header takes, so a header fills a whole row.
     */
    int lineCount = 3;

    @Override
    public void initView() {
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.background));
        setToolbar("乐器");
        showQuickControl(true);
        // Relies on initPresenter having set mPresenter first; the result arrives asynchronously
        // in setInstrumentListUI.
        mPresenter.getInstrumentList();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InstrumentListPresenter();
        // Attaching this activity as the view lets the presenter reach it through getView().
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_radio;
    }

    @Override
    public void setInstrumentListUI(List<InstrumentSection> sectionList, int pageNum, int dataNum) {
        // Each call builds a new layout manager and adapter over the given list, replacing any
        // earlier ones instead of appending to them.
        layoutManager = new GridLayoutManager(this, lineCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all lineCount columns and items span one; e.g. a header followed by
                // four items gives a header row, a row of 3 items and a row of 1 item.
                return sectionList.get(position).isHeader ? lineCount : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new InstrumentAdapter(sectionList);
        mRecyclerView.setAdapter(mAdapter);
        // Taps on header rows do nothing. Item rows pass their InstrumentListBean, which is
        // Serializable, as the "INSTRUMENT" extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InstrumentSection item = (InstrumentSection) adapter.getData().get(position);
            if (!item.isHeader) {
                Intent intent = new Intent(this, SingerInfoActivity.class);
                intent.putExtra("INSTRUMENT", item.t);
                startActivity(intent);
            }
        });
    }
}
