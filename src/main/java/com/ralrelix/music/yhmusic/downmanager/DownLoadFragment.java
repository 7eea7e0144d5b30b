/*
 * Shows the download queue held by PlayService and lets the user pause or resume a single task or
 * all of them at once. Data is loaded from the service when it connects, on resume, and on each
 * download state event. initData stores the downloading list in mInfo, gives the prepare list to
 * the inner adapter and syncs the header. Progress events update the matching entity in mInfo in
 * place and redraw the list, and delete events remove entries by song id and delete their files.
 * The banner ad callbacks only write to the log.
 */
package com.ralrelix.music.yhmusic.downmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownLoadFragment extends BaseFragment implements UnifiedBannerADListener {
    private RecyclerView mRecycler;
    private ImageView ivManager;
    /**
     * Header icon that switches between the stop-all and play-all images.
     */
    private ImageView start;
    private TextView mTextView;
    /**
     * Header row whose click toggles all downloads; setHead installs its listener.
     */
    private LinearLayout mStart;

    /**
     * Shows the task count in the form "(n)".
     */
    private TextView mCount;

    private DownLoadAdapter adapter;
    public Activity mContext;

    private static final String TAG = "DownLoadFragment";

    private int downPosition = -1; //当前下载项的位置


    /**
     * Tracks whether the header is in the pause-all state. The header click flips it, and
     * updateHeadViewStatus resets it from the service on each sync.
     */
    boolean isStart = false;
    /**
     * The entities the adapter draws. initData replaces the list with the one the service returns,
     * and progress and delete events edit it in place. It starts empty, so the count reads (0)
     * until the service connects.
     */
    List<DownloadMusicEntity> mInfo = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_music_item, container, false);

        mRecycler = view.findViewById(R.id.recyclerView);
        ivManager = view.findViewById(R.id.iv_manager);
        start = view.findViewById(R.id.play_btn);
        mTextView = view.findViewById(R.id.text);
        mStart = view.findViewById(R.id.play_layout);
        mCount = view.findViewById(R.id.text_num);
        mCount.setVisibility(View.VISIBLE);

        setRecyclerView();
        setListener();
        // Registered together with the view and unregistered only in onDestroy.
        RxBus.get().register(this);
        return view;
    }


    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void setRecyclerView() {
        adapter = new DownLoadAdapter();
        mRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 0, true));
    }

    /**
     * Resets the label and installs the toggle. The branch depends on isStart at click time: false
     * starts every task and shows pause-all, true pauses every task and shows start-all. While
     * mService is null the service call is skipped, but the header still flips.
     */
    private void setHead() {
        mTextView.setText("全部开始");
        mStart.setOnClickListener(view -> {
            if (!isStart){ // 全部开始
                isStart = true;
                start.setImageResource(R.mipmap.ic_stop_all);
                mTextView.setText(getString(R.string.all_paus));

                if (mService != null)
                    mService.startAllDownloadTask();

            }else{ // 全部暂停
                start.setImageResource(R.mipmap.ic_play_all);
                mTextView.setText(getString(R.string.all_start));
                isStart = false;
                if (mService != null)
                    mService.pauseAllDownloadTask();
            }
        });
    }

    private void setListener() {
        ivManager.setOnClickListener(v-> startActivity(new Intent(getActivity(), DownLoadManagerActivity.class)));
    }

    /**
     * Does nothing until the service is connected. The header listener and the count are refreshed
     * only while the fragment is visible, but the header icon is synced every time.
     */
    private void initData(){
        if (mService != null){
            // mInfo now refers to the list the service returns, so later edits through
            // removeMusicByID and updateState act on that list.
            mInfo = mService.getDownloadingMusicTaskList();
            // update also clears the adapter's completed and total-size maxima, so the next bind
            // of the active row starts from fresh values.
            adapter.update(mInfo,mService.getPrepareTaskList());
            if (isVisible()){
                setHead();
                mCount.setText("(" + mInfo.size() + ")");
            }
            updateHeadViewStatus();
        }
    }

    /**
     * Uses the same "(n)" format as onResume, formatting the number with the Chinese locale.
     */
    private void setTaskSize() {
        mCount.setText(String.format(Locale.CHINESE,"(%d)",mInfo.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is written even before the service connects, from the last mInfo, which is
        // empty before the first sync.
        initData();
        mCount.setText("(" + mInfo.size() + ")");
    }

    /**
     * Removes and returns the first entity whose song id equals id, or null when the list is null,
     * empty or has no match. Returning right after remove keeps the for-each loop from stepping
     * over the changed list.
     */
    private DownloadMusicEntity removeMusicByID(long id) {
        if(mInfo == null || mInfo.size() == 0)
            return null;
        int position = 0;
        for (DownloadMusicEntity temp:
                mInfo) {
            if (temp.getSongid() == id){
                return mInfo.remove(position);
            }else position++;
        }
        return null;
    }

    /**
     * Counts every entry in the service's prepare list as a running or queued download; with no
     * service it reports false.
     */
    private boolean isDownloading(){
        if (mService != null){
            return mService.getPrepareTaskList().size() > 0;
        }
        return false;
    }

    /**
     * Sets the icon, label and isStart from isDownloading, so the header shows pause-all while
     * even one task is still queued.
     */
    private void updateHeadViewStatus() {
        if (isDownloading()){
            start.setImageResource(R.mipmap.ic_stop_all);
            mTextView.setText(getString(R.string.all_paus));
            isStart = true;
        }else{
            start.setImageResource(R.mipmap.ic_play_all);
            mTextView.setText(getString(R.string.all_start));
            isStart = false;
        }
    }

    /**
     * initData returns early without a service, so this call fills the list once the service
     * arrives.
     */
    @Override
    public void onServiceConnected(PlayService service) {
        super.onServiceConnected(service);
        initData();
    }

    /*
        * 下载适配器
        * */
    class DownLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DownloadMusicEntity> mList;
        /**
         * Download ids from the service's prepare list. The first is treated as the task now
         * downloading, the rest as waiting.
         */
        private List<Long> currentTaskList;
        /**
         * Largest completed and total sizes seen for the active row since the last update; a total
         * of -1 means the size is not known yet.
         */
        private long completed = 0;
        private long totalsize = -1;

        public DownLoadAdapter() {
        }

        public DownLoadAdapter(List list, List<Long> strings) {
            this.mList = list;
            this.currentTaskList = strings;
        }

        /**
         * Replaces both task lists, clears the size maxima and redraws every row.
         */
        public void update(List list, List<Long> strings) {
            this.mList = list;
            this.currentTaskList = strings;
            completed = 0;
            totalsize = -1;
            notifyDataSetChanged();
        }

        /**
         * Finds the entity in mInfo whose ID matches, stores the bytes gained since the previous
         * event as speed, then the new sizes. The loop breaks before i++ on a match, so i is the
         * match index; with no match i ends at mInfo.size() and nothing is redrawn. Example:
         * 1,048,576 bytes before and 1,572,864 now gives a speed of 524,288, shown as 512KB/s.
         */
        public void updateState(long completedSize, long totalsize, long id) {
            int i = 0;
            for (DownloadMusicEntity vo :
                    mInfo) {
                if (vo.getID() == id) {
                    vo.speed = completedSize - vo.getCompletedSize();
                    vo.setCompletedSize(completedSize);
                    vo.setToolSize(totalsize);
                    break;
                }
                i++;
            }
            if (i < mInfo.size()) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_down_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            // Rows are read from the fragment's mInfo, the same list getItemCount counts.
            final DownloadMusicEntity vo = mInfo.get(position);
            final ItemViewHolder holder1 = (ItemViewHolder) holder;

            holder1.title.setText(vo.getSongname());

            // 是否正在下载的ID
            boolean isdown = false;

            // 是否等待下载
            boolean isWait = false;

            // An empty prepare list leaves both flags false, so the row shows as paused.
            if (currentTaskList.size() > 0) {
                isdown = currentTaskList.get(0).equals(vo.getDownloadId());
                if (isdown) {
                    downPosition = position;
                }
                // contains also matches the first id, but isdown is tested first, so isWait only
                // changes the display for queued rows. For the click it is true for the active row
                // as well.
                if (currentTaskList.contains(vo.getDownloadId())) {
                    isWait = true;
                }
            }

            if (isdown) {
                // completed and totalsize only grow between updates, so an older progress value on
                // a rebind cannot move the bar backwards.
                completed = completed > vo.getCompletedSize() ? completed : vo
                        .getCompletedSize();
                totalsize = totalsize > vo.getTotalSize() ? totalsize : vo
                        .getTotalSize();
                //正在下载
                holder1.size.setVisibility(View.VISIBLE);
                // Sizes are shown in MB with one decimal: 5,242,880 of 10,485,760 bytes reads
                // 5.0M/10.0M and sets the progress to 50.
                if (completed != 0 && totalsize != -1) {
                    holder1.size.setText(Math
                            .round(completed / 1024f / 1024f * 10) / 10f
                            + "M/"

                            + Math.round(totalsize / 1024f / 1024f * 10) / 10f
                            + "M");
                    if (holder1.progressBar.getVisibility() != View.VISIBLE) {
                        holder1.progressBar.setVisibility(View.VISIBLE);
                    }
                    // Protects the division, since only -1 is excluded above and totalsize can
                    // still be 0.
                    if (totalsize > 0) {
                        holder1.progressBar.setProgress((int) (completed * 100 / totalsize));
                    }
                } else {
                    holder1.size.setText("正在计算大小文件大小");
                    holder1.progressBar.setVisibility(View.GONE);
                }

                holder1.wait.setVisibility(View.GONE);
                // speed holds the bytes gained between the last two progress events, shown in
                // rounded KB.
                holder1.speed.setText(Math.round(vo.speed / 1024f) + "KB/s");
                holder1.speed.setVisibility(View.VISIBLE);
            } else if (isWait) {
                //等待下载
                holder1.wait.setVisibility(View.VISIBLE);
                holder1.progressBar.setVisibility(View.GONE);
                holder1.size.setVisibility(View.GONE);
                holder1.wait.setText("等待下载");
                holder1.speed.setVisibility(View.GONE);
            } else {
                //已经暂停
                holder1.wait.setVisibility(View.VISIBLE);
                holder1.progressBar.setVisibility(View.GONE);
                holder1.wait.setText("已经暂停，点击继续下载");
                holder1.size.setVisibility(View.GONE);
                holder1.speed.setVisibility(View.GONE);
            }
            holder1.more.setVisibility(View.GONE);

            // A click on a queued or active row pauses that download; a click on any other row
            // resumes it.
            final boolean fIsWait = isWait;
            holder1.itemView.setOnClickListener(view -> {
                if (fIsWait) {
                    if (mService != null)
                        mService.pauseDownloadTask(vo.getDownloadId());
                } else {
                    if (mService != null)
                        mService.resumeStartDownloadTask(vo.getDownloadId());
                }
            });

            // The header is synced again on every bind, so it follows the prepare list as rows
            // redraw.
            updateHeadViewStatus();
        }

        @Override
        public int getItemCount() {
            // Counts the fragment's mInfo, matching what onBindViewHolder reads.
            return mInfo.size();
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView downloaded;
            TextView title;
            TextView speed;
            TextView size;
            TextView stop;
            TextView wait;
            ImageView more;
            ProgressBar progressBar;

            ItemViewHolder(View itemView) {
                super(itemView);

                more = itemView.findViewById(R.id.down_more);
                title = itemView.findViewById(R.id.down_top_text);
                speed = itemView.findViewById(R.id.down_speed);
                size = itemView.findViewById(R.id.down_size);
                stop = itemView.findViewById(R.id.down_stop);
                wait = itemView.findViewById(R.id.down_wait);
                downloaded = itemView.findViewById(R.id.downloaded);
                progressBar = itemView.findViewById(R.id.down_progress);
                // Progress is set as a percentage, so the bar's maximum is 100.
                progressBar.setMax(100);
            }
        }
    }

    /**
     * Progress events arrive on the main thread under the tag exactly as spelled; a null task is
     * ignored.
     */
    @Subscribe(tags = {
        @Tag("DWONLOAD_PROCESS")
        },
        thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDownloadStart(DownloadTask task) {
        if(task != null){
            final long completedSize = task.getCompletedSize();
            final long id = task.getId();
            final long totalSize = task.getTotalSize();
            adapter.updateState(completedSize,totalSize,id);
        }
    }

    /**
     * Any pause, start, cancel or complete event reloads the lists from the service and clears the
     * adapter's size maxima.
     */
    @Subscribe(tags = {
            @Tag("DOWNLOAD_PAUSE"),
            @Tag("DOWNLOAD_START"),
            @Tag("DOWNLOAD_CANCEL"),
            @Tag("DOWNLOAD_COMPLETE")},
            thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadEvent(DownloadTask task){
        initData();
    }

    /**
     * rxList is read as Integer song ids, and each id is widened to long for removeMusicByID.
     * Files are deleted only for entries found in mInfo. The list and count are redrawn even when
     * nothing was removed or rxList is null.
     */
    @Subscribe(tags = {
            @Tag("DELETE_DOWN_MUSIC")
        },
        thread =  EventThread.MAIN_THREAD
    )
    public void onRxbusDeleteDownMusic(RxbusListObject listObject) {
        if (listObject.rxList != null){
            for (int id:(List<Integer>)(List)listObject.rxList) {
                DownloadMusicEntity vo = removeMusicByID(id);
                if(vo != null)
                    MusicUtils.deleteFile(getActivity(),vo);
            }
        }
        adapter.notifyDataSetChanged();
        setTaskSize();
    }


    /**
     * The banner ad callbacks only write to the log; onNoAD does nothing.
     */
    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
    }

}
