/*
 * Batch screen for deleting song menus: it lists the menus from
 * SongMenuManagerPresenter.getMenuList and leaves only the delete button in the bottom bar. Delete
 * hands the adapter's list and menuType to reqDelete, and the presenter answers through
 * updateSongMenuListUI with the menus to drop from the list. The adapter is built only when the
 * list arrives, so delete and select-all rely on setSongMenuListUI having run first.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrelix.music.common.utils.DisplayUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MenuManagerAdapter;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuManagerContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuManagerPresenter;
import com.ralrelix.music.yhmusic.widget.MyItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class MenuManagerActivity extends BaseServiceActivity implements ISongMenuManagerContract.ISongMenuManagerView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.add_to)
    TextView addTo;
    @BindView(R.id.down)
    TextView down;
    /**
     * Read from the "menuType" int extra, defaulting to 0, and passed unchanged to reqDelete.
     */
    private int menuType;
    private MenuManagerAdapter mAdapter;
    private SongMenuManagerPresenter mPresenter;

    @Override
    public void initView() {
        if (getIntent() != null) {
            menuType = getIntent().getIntExtra("menuType", 0);
        }
        showQuickControl(false);
        setToolbar("批量操作");
        initBottom();

        // Asynchronous; the menus arrive in setSongMenuListUI, which builds the adapter.
        mPresenter.getMenuList();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manage;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongMenuManagerPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // Guarded because the adapter never exists if the menu list did not arrive before the
            // activity ends.
            mAdapter.setUnChek();
        }
        super.onDestroy();
    }

    private void initBottom() {
        play.setVisibility(View.GONE);
        down.setVisibility(View.GONE);
        addTo.setVisibility(View.GONE);
        delete.setOnClickListener(v -> {
            setDeleteMenu();
        });
    }

    @Override
    public void setSongMenuListUI(List<SongMenuList> beans) {
        // Each call builds a new adapter and adds another item decoration, whose 108 dp value is
        // converted to pixels first.
        mAdapter = new MenuManagerAdapter(beans);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.addItemDecoration(new MyItemDecoration(this, DividerItemDecoration.VERTICAL, -1, DisplayUtil.dp2px(MusicApplication.getContext(), 108)));
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void updateSongMenuListUI(List<SongMenuList> beans) {
        // removeAll matches entries with SongMenuList.equals, then the whole list is redrawn.
        mAdapter.getData().removeAll(beans);
        mAdapter.notifyDataSetChanged();
    }

    private void setDeleteMenu() {
        List<SongMenuList> adapterList = mAdapter.getData();
        // The full adapter list is passed, not a filtered subset, together with menuType.
        mPresenter.reqDelete(adapterList, menuType);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载MenuItem的布局
        getMenuInflater().inflate(R.menu.menu_select, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all) {
            // The MenuItem itself is handed to selectAll; every item still falls through to the
            // super call.
            mAdapter.selectAll(item);
        }
        return super.onOptionsItemSelected(item);
    }


}
