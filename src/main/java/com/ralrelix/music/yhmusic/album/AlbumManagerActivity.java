/*
 * Lets the user pick albums from a list handed over through DataHolder and take them out of the
 * collection. Tapping delete gathers the checked albums, and after confirmation the collect
 * presenter is called once per album. Each answer comes back to updateCollectUI, which drops those
 * albums from the list and posts their ids on RxBus under COLLECT_ALBUM. The adapter works on this
 * same list object, so removing rows changes the list too.
 */
package com.ralrelix.music.yhmusic.album;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.collect.CollectContract;
import com.ralrelix.music.yhmusic.collect.CollectPresenter;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AlbumManagerActivity extends BaseServiceActivity implements View.OnClickListener, CollectContract.ICollectView {
    /**
     * Comma-joined ids of the albums chosen by the last delete tap, posted with the COLLECT_ALBUM
     * event.
     */
    private String ids;

    private List<AlbumInfo> list = new ArrayList<>();
    /**
     * Albums chosen by the last delete tap. It is rebuilt on each tap and read both when
     * confirming and when removing rows.
     */
    private List<AlbumInfo> deleteList = new ArrayList<>();
    private AlbumAdapter mAdapter;
    CollectPresenter<IBaseModel, CollectContract.ICollectView> collectPresenter;

    @Override
    public void initView() {
        RxBus.get().register(this);
        // Replaces the empty starting list, and the adapter built later wraps this same object.
        list = DataHolder.getInstance().getData();
        setToolbar("批量操作");
        initBottomMenu();
        setmRecyclerView();
    }

    @Override
    public BasePresenter getPresenter() {
        return collectPresenter;
    }

    @Override
    public void initPresenter() {
        collectPresenter = new CollectPresenter<>();
        collectPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void initBottomMenu() {
        TextView play = findViewById(R.id.play);
        TextView down = findViewById(R.id.down);
        TextView addTo = findViewById(R.id.add_to);
        TextView delete = findViewById(R.id.delete);
        play.setVisibility(View.GONE);
        down.setVisibility(View.GONE);
        addTo.setVisibility(View.GONE);
        delete.setOnClickListener(this);
    }

    private void setmRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mAdapter = new AlbumAdapter(list);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, 1, 0, true));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete) {
            setDeleteList();
        }
    }


    /**
     * With albums 3 and 7 checked, deleteIds becomes "3,7," and the trailing comma is cut, giving
     * ids "3,7". With none checked, no dialog opens and ids keeps its old value.
     */
    private void setDeleteList() {
        deleteList.clear();
        StringBuilder deleteIds = new StringBuilder();
        for (AlbumInfo ai : mAdapter.getData()) {
            if (ai.isSelect()) {
                deleteIds.append(ai.getAlbumId());
                deleteIds.append(",");
                deleteList.add(ai);
            }
        }
        if (deleteIds.length() > 0) {
            ids = deleteIds.substring(0, deleteIds.length() - 1).toString();
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder del = new AlertDialog.Builder(this);
        del.setTitle("提示");
        del.setMessage("是否删除");
        // Uncollects each selected album; every answer runs updateCollectUI.
        del.setPositiveButton("确定", (di, i) -> {
            for (AlbumInfo ai : deleteList) {
                collectPresenter.collect((int) ai.getAlbumId(), "album", 1);
            }
        });
        del.setNegativeButton("取消", null);
        del.show();
    }

    private void removeAlbumItem(List<AlbumInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // data is the adapter's own list, so a copy is walked and each row removed where it now is.
        for (AlbumInfo albumInfo : new ArrayList<>(data)) {
            for (AlbumInfo ai : deleteList) {
                if (albumInfo.getAlbumId() == ai.getAlbumId()) {
                    // indexOf finds the row's current index, because earlier removals shift the
                    // rows after them.
                    mAdapter.remove(mAdapter.getData().indexOf(albumInfo));
                }
            }
        }
    }

    /**
     * Runs once per answer from the presenter. After the first run the chosen rows are gone, so
     * later runs remove nothing but still show the toast and post ids again.
     */
    @Override
    public void updateCollectUI() {
        ToastUtils.show("删除成功");
        removeAlbumItem(list);
        RxBus.get().post("COLLECT_ALBUM", ids);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manage;
    }


    /**
     * Row adapter whose rows show the album name, song count and singer, with a checkbox that
     * mirrors each album's select flag.
     */
    private class AlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {


        AlbumAdapter(@Nullable List<AlbumInfo> data) {
            super(R.layout.fragment_menu_manager, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, AlbumInfo item) {

            helper.setText(R.id.menu_name, item.getAlbumName())
                    .setText(R.id.menu_sum, item.getSongsnum() + "首" + " 来自" + item.getSingerName());
            GlideHelper.setImageResource(((ImageView) helper.getView(R.id.song_menu_img)), item.getImage(), R.drawable.default_cover);
            // Tapping the row flips the select flag and the checkbox together. setChecked also
            // runs the checkbox listener, which writes the same value.
            helper.itemView.setOnClickListener(v -> {
                if (item.isSelect()) {
                    item.setSelect(false);
                    helper.setChecked(R.id.checkbox, false);
                } else {
                    item.setSelect(true);
                    helper.setChecked(R.id.checkbox, true);
                }
            });


            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The listener is replaced before setChecked, so on a recycled row the change is
            // written to this album and not to the one bound before it.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setSelect(isChecked));
            checkBox.setChecked(item.isSelect());
        }
    }
}
