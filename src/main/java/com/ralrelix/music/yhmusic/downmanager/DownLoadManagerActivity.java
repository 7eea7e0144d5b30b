/*
 * Lets the user batch-delete songs that are still downloading. `updateData` loads them from
 * `DataBaseAccessor` into a checkbox list. The toolbar's right button selects or clears every row.
 * The delete button gathers the checked song ids and hands them to `deleteDownMusicByList`. Rows
 * leave the screen only when a "DELETE_DOWN_MUSIC" bus event arrives; its handler also cancels
 * each task through the service and deletes the file. Bus registration happens in `initView` and
 * is undone in `onDestroy`.
 */
package com.ralrelix.music.yhmusic.downmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.widget.SmoothCheckBox;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DownLoadManagerActivity extends BaseServiceActivity {
  /**
   * Replaced by the database list in `updateData` and handed to the adapter by reference, so
   * `removeMusicByID` removals show up after a `notifyDataSetChanged`.
   */
  private List<DownloadMusicEntity> mDownMusic = new ArrayList<>();
  private DownAdapter mAdapter;
  /**
   * Cleared and refilled on every delete click, holding song ids narrowed to int.
   */
  private List<Integer> mSelectMusic = new ArrayList<>();

  private TextView tvRight;
  private TextView delete;
  /**
   * Select-all state that matches the `tvRight` label; ticking rows one by one does not change it.
   */
  private boolean isSelect;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_manage;
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override public void initPresenter() {}

  @Override
  public void onDestroy() {
    RxBus.get().unregister(this);
    super.onDestroy();
  }

  @Override
  public void initView() {
    // Registered before the list loads so delete events during the screen's life reach
    // `onRxbusDeleteDownMusicByList`.
    RxBus.get().register(this);
    tvRight = findViewById(R.id.tv_right);
    TextView save = findViewById(R.id.down);
    TextView play = findViewById(R.id.play);
    TextView addto = findViewById(R.id.add_to);
    delete = findViewById(R.id.delete);
    RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
    // Of the batch actions, only delete stays visible on this screen.
    addto.setVisibility(View.GONE);
    save.setVisibility(View.GONE);
    play.setVisibility(View.GONE);
    // Starts with no list, so `getItemCount` reports 0 until `updateData` supplies one.
    mAdapter = new DownAdapter(null);
    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);
    setToolbar("批量操作");
    showQuickControl(true);
    updateData();
  }

  @Override
  protected void setToolbar(String title) {
    super.setToolbar(title);
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("全选");
    tvRight.setOnClickListener(v -> {
      if (isSelect){
        isSelect = false;
        tvRight.setText("全选");
      }else {
        isSelect = true;
        tvRight.setText("取消全选");
      }
      // Pushes the new state onto every entity and redraws, overriding any per-row choices.
      mAdapter.updateSelect(isSelect);
    });
  }

  /**
   * If the query returns null, the previous (initially empty) list is kept.
   */
  private void updateData() {
    List<DownloadMusicEntity> downMusic = DataBaseAccessor.getInstance().getDowningMusic();
    if (downMusic != null) {
      mDownMusic = downMusic;
      mAdapter.update(mDownMusic);
    }
  }

  /**
   * Linear search that removes only the first entity with this id and returns it, or null when
   * none matches. Returning right after `remove` ends the loop, so the iterator never advances
   * past a changed list.
   */
  private DownloadMusicEntity removeMusicByID(long songid) {
    if (mDownMusic == null || mDownMusic.size() == 0) {
      return null;
    }
    int index = 0;
    for (DownloadMusicEntity entity : mDownMusic) {
      if (entity.getSongid() == songid) {
        return mDownMusic.remove(index);
      }
      index++;
    }
    return null;
  }

  @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC")}, thread = EventThread.MAIN_THREAD)
  public void onRxbusDeleteDownMusicByList(RxbusListObject object) {
    if (object.rxList != null) {
      for (Object o : object.rxList) {
        // Ids arrive as boxed ints; `getSongid()` is compared after widening the int.
        int id = (int) o;
        DownloadMusicEntity entity = removeMusicByID(id);
        // Without a service the entity is still dropped from the list, but its task and file are
        // left as they are.
        if (mService != null && entity != null) {
          mService.cancelDownloadTask(id);
          MusicUtils.deleteFile(this, entity);
        }
      }
      // One redraw after all ids are processed rather than one per removal.
      mAdapter.notifyDataSetChanged();
    }
  }

  public class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DownloadMusicEntity> mList;

    DownAdapter(List<DownloadMusicEntity> list) {
      this.mList = list;
    }

    public void update(List<DownloadMusicEntity> list) {
      this.mList = list;
      notifyDataSetChanged();
    }

    /**
     * Does nothing before a list is set.
     */
    private void updateSelect(boolean isSelect){
      if (mList == null) {
        return;
      }
      for (DownloadMusicEntity entity : mList) {
        entity.setIs_select(isSelect);
      }
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new ItemView(inflater.inflate(R.layout.select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      DownloadMusicEntity music = mList.get(position);
      ItemView itemView = (ItemView) holder;
      // The listener is replaced before `setChecked`, so a recycled view cannot write into the
      // entity it showed before.
      itemView.cb.setOnCheckedChangeListener((checkBox, isChecked) -> music.setIs_select(isChecked));
      itemView.cb.setChecked(music.is_select);
      itemView.tv.setText(music.getSongname());
      // A tap anywhere on the row flips the entity's flag and animates the checkbox to match.
      itemView.itemView.setOnClickListener(v -> {
        music.setIs_select(!music.is_select);
        ((ItemView) holder).cb.setChecked(music.is_select, true);
      });
      // The shared delete button is rebound on every bind; each listener reads the same `mList`,
      // so whichever bind ran last behaves the same.
      delete.setOnClickListener(v -> {
        getHostActivity().mSelectMusic.clear();
        for (DownloadMusicEntity entity : mList) {
          if (entity.is_select) {
            // Only entities flagged through the checkbox, row tap or select-all are collected.
            getHostActivity().mSelectMusic.add((int) entity.songid);
          }
        }
        // With nothing selected, nothing goes to the database and a toast asks for a selection.
        if (getHostActivity().mSelectMusic.size() > 0) {
          MobclickAgent.onEvent(getHostActivity(), "batch_delete");
          DataBaseAccessor.getInstance().deleteDownMusicByList(getHostActivity().mSelectMusic, false);
        } else {
          Toast.makeText(getHostActivity().getApplicationContext(), "请选择要删除的任务", Toast.LENGTH_SHORT).show();
        }
      });
    }

    @Override public int getItemCount() { return mList != null ? mList.size() : 0; }

    private DownLoadManagerActivity getHostActivity(){
      return DownLoadManagerActivity.this;
    }

    private class ItemView extends RecyclerView.ViewHolder {
      private SmoothCheckBox cb;
      private TextView tv;
      ItemView(View v) {
        super(v);
        cb = v.findViewById(R.id.scb);
        tv = v.findViewById(R.id.tv);
      }
    }
  }
}
