/*
 * Shows the current play queue in a dialog pinned to the bottom of the screen at 60% of the screen
 * height. It lists the songs held by the PlayService, highlights the one playing, and lets the
 * user switch play mode, clear the queue, delete one entry or jump to an entry. Songs are loaded
 * through initData once the service is available, either in onResume or in onServiceConnected.
 * initData swaps in the service's list, which the adapter reads directly, and refreshes the count
 * label. Mode changes and clears are posted on RxBus under string tags so other screens can react;
 * mService comes from the base class and is null until connected.
 */
package com.ralrelix.music.yhmusic.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseDialoagFragment;
import com.ralrelix.music.yhmusic.enums.PlayModeEnum;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.HandlerUtil;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class PlayQueueFragment extends BaseDialoagFragment implements View.OnClickListener {
    private static final String TAG = PlayQueueFragment.class.getSimpleName();
    private TextView tv_plauNum;
    private RecyclerView recyclerView;
    private PlayListAdapter mAdapter;
    /**
     * Adapter position of the row most recently bound as the playing song; item clicks use it to
     * re-bind the old highlight after switching tracks.
     */
    private int currentlyPlayingPosition = 0;
    private TextView tv_playMode;
    private ImageView playMode;
    private ImageView clearAll;
    private PlayModeEnum mode;
    private LinearLayout modeLayout;
    /**
     * Starts as an empty list so getItemCount returns 0 before any service data arrives; initData
     * later replaces the reference.
     */
    private List<Music> playlist = new ArrayList<>();
    private Handler mHandler;
    private Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame, so the look comes entirely from the given theme
        // and the layout.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
        // The context and handler are captured here because onCreateView, onStart and the adapter
        // all use them later.
        mContext = getContext();
        mHandler = HandlerUtil.getInstance(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a bound service there is nothing to read yet, so loading waits for
        // onServiceConnected.
        if (mService != null) {
            initData();
            // Scrolls so the playing song is visible when the dialog opens.
            recyclerView.scrollToPosition(mService.getPlayingPosition());
        }
    }

    @Override
    public void onServiceConnected(PlayService service) {
        super.onServiceConnected(service);
        // Loads only while the list is still empty, so a connection after onResume has already
        // filled it does not reload.
        if (playlist != null && playlist.isEmpty()) {
            initData();
            recyclerView.scrollToPosition(mService.getPlayingPosition());
        }
    }

    @Override
    protected void onServiceDisconnected() {
        super.onServiceDisconnected();
    }

    /**
     * Requires a non-null mService and created views, because setPlayNum touches both the adapter
     * and the count label.
     */
    private void initData() {
        playlist = mService.getPlayList();
        setPlayNum();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();
        // Centered horizontally and anchored to the bottom edge, so the dialog rises from the
        // bottom of the screen.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.fragment_queue, container);
        tv_playMode = (TextView) view.findViewById(R.id.tv_playlist_mode);
        playMode = (ImageView) view.findViewById(R.id.image_playlist_mode);
        tv_plauNum = (TextView) view.findViewById(R.id.tv_playlist_number);
        recyclerView = (RecyclerView) view.findViewById(R.id.play_list);
        clearAll = (ImageView) view.findViewById(R.id.tv_clear);
        modeLayout = (LinearLayout) view.findViewById(R.id.mode_manager);
        mAdapter = new PlayListAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, 20, false));
        // The mode is stored in preferences as an enum constant name; valueOf throws
        // IllegalArgumentException if the stored text matches no constant.
        mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        updateModeView(mode);
        clearAll.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        return view;
    }


    /**
     * Each of the three modes SHUFFLE, LOOP and ONE gets its own icon and label; any other value
     * leaves both views as they were.
     */
    public void updateModeView(PlayModeEnum pme) {
        if (pme == PlayModeEnum.SHUFFLE) {
            playMode.setImageResource(R.mipmap.ic_random_loop);
            tv_playMode.setText("随机播放");
        } else if (pme == PlayModeEnum.LOOP) {
            playMode.setImageResource(R.mipmap.ic_list_loop);
            tv_playMode.setText("循环播放");
        } else if (pme == PlayModeEnum.ONE) {
            playMode.setImageResource(R.mipmap.ic_one_loop);
            tv_playMode.setText("单曲循环");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is 60% of the screen, truncated by the cast; a 1920 px tall screen gives 1152
        // px.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Touching outside the dialog dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * Reads the stream line by line and appends "\n" after every line, so any non-empty result
     * ends with a newline and CRLF endings become LF.
     */
    private String readTextFromSDcard(InputStream is)
            throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_manager:
                // switchPlayMode returns the new mode, and that value drives both the icon and the
                // broadcast.
                PlayModeEnum pme = PlayModeEnum.switchPlayMode();
                updateModeView(pme);
                // Other components subscribed to this tag receive the new mode.
                RxBus.get().post("CHANGE_PLAYING_MODE", pme);
                break;
            case R.id.tv_clear:
                // The queue is cleared and the clear event posted only when the service exists,
                // but the dialog closes in either case.
                if (mService != null) {
                    mService.clearPlayList();
                    RxBus.get().post("CLEAR_PLAYLIST", RxbusNullObject.INSTANCE);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes every row, then shows the count between the two bracket strings; 12 songs gives
     * left bracket + "12" + right bracket.
     */
    private void setPlayNum() {
        mAdapter.notifyDataSetChanged();
        tv_plauNum.setText(getString(R.string.left_brackets) + playlist.size() + getString(R.string.right_brackets));
    }

    /**
     * Reads the fragment's playlist field on every call, so replacing that field and calling
     * notifyDataSetChanged is what refreshes the list.
     */
    private class PlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int t) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            return new ItemView(inflater.inflate(R.layout.fragment_playqueue_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder world, int position) {
            Music music = playlist.get(position);
            ItemView listHolder = (ItemView) world;
            listHolder.song.setText(music.getSongName());
            // The singer is shown with a "- " prefix, or hidden entirely when the name is null.
            if (music.getSingerName() != null) {
                listHolder.singer.setVisibility(View.VISIBLE);
                listHolder.singer.setText("- " + music.getSingerName());
            } else {
                listHolder.singer.setVisibility(View.GONE);
            }

            // position is captured when the row is bound. After the song is removed, if the
            // service's playing position equals that index, playback moves to whatever now
            // occupies it; if nothing remains, the queue is cleared and the dialog closes.
            listHolder.delete.setOnClickListener(v -> {
                if (mService != null) {
                    mService.removeMusicFromPlayList(music);
                    if (mService.getPlayingPosition() == position) {
                        if (playlist.size() > 0) {
                            mService.playPosition(playlist, position);
                        } else {
                            mService.clearPlayList();
                            RxBus.get().post("CLEAR_PLAYLIST", RxbusNullObject.INSTANCE);
                            dismiss();
                        }
                    }
                    // Runs after every removal so the rows and the count label match the shrunken
                    // list.
                    setPlayNum();
                }
            });
            // Rows are highlighted by matching songId with the playing music; with no service or
            // nothing playing, the row keeps whatever indicator and colors it already had.
            if (mService != null && mService.getPlayingMusic() != null) {
                if (mService.getPlayingMusic().songId == music.songId) {
                    listHolder.play.setVisibility(View.VISIBLE);
                    listHolder.song.setTextColor(SkinCompatResources.getColor(mContext, R.color.indicator_text_t));
                    listHolder.singer.setTextColor(SkinCompatResources.getColor(mContext, R.color.indicator_text_t));
                    // Remembered so the next item tap can re-bind this row without its highlight.
                    currentlyPlayingPosition = position;
                } else {
                    listHolder.play.setVisibility(View.GONE);
                    listHolder.song.setTextColor(SkinCompatResources.getColor(mContext, R.color.indicator_text_f));
                    listHolder.singer.setTextColor(SkinCompatResources.getColor(mContext, R.color.indicator_text_f));

                }
            }
            listHolder.itemView.setOnClickListener(v -> {
                if (mService != null) {
                    // The position is resolved at click time rather than taken from bind time; -1
                    // means the row no longer has an adapter position, for example during removal.
                    int cur = recyclerView.getChildAdapterPosition(v);
                    if (cur == -1) {
                        return;
                    }
                    mService.playPosition(playlist, cur);
                    // After 200 ms both the previously highlighted row and the tapped row re-bind,
                    // so the highlight follows the service's new playing music.
                    mHandler.postDelayed(() -> {
                        notifyItemChanged(currentlyPlayingPosition);
                        notifyItemChanged(cur);
                    }, 200);
                }
            });
        }

        @Override
        public int getItemCount() {
            return playlist.size();
        }

        /**
         * Holds the row views; play is a ProgressBar shown only on the playing row.
         */
        class ItemView extends RecyclerView.ViewHolder {

            private TextView song;
            private TextView singer;
            private ImageView delete;
            private ProgressBar play;

            public ItemView(View contactView) {
                super(contactView);
                song = (TextView) contactView.findViewById(R.id.play_list_song);
                delete = (ImageView) contactView.findViewById(R.id.delete);
                play = (ProgressBar) contactView.findViewById(R.id.play_state);
                singer = (TextView) contactView.findViewById(R.id.play_list_singer);
            }
        }
    }
}
