/*
 * Shows the scanned local songs grouped by folder, with one row per parent directory; tapping a
 * row opens LocalSingerActivity with that folder's songs. onCreateView takes the scan list from
 * CacheManager, derives pathList from it, and then builds the adapter over both lists. Two RxBus
 * handlers keep the rows current, one removing deleted songs and one reloading after a download.
 * Each handler rebuilds pathList in place before notifying the adapter. They are registered in
 * onCreateView and unregistered in onDestroyView, so they run only while the view exists.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.ViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.adapter.LocalFileAdapter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LocalFileFragment extends ViewPagerFragment implements BaseQuickAdapter.OnItemClickListener{


	public static final String TAG = "LocalMusicFragment";
	
	@BindView(R.id.recommend_music_recyclerview) RecyclerView mRecyclerview;

	/**
	 * Replaced in onCreateView by the cache's scan list. The adapter keeps the object held here
	 * when setmRecyclerview runs, so later updates change this list in place rather than
	 * reassigning it.
	 */
	private List<Music> musicList = new ArrayList<>();
	/**
	 * Folder paths shown as rows. setFileInfo clears and refills this list but never reassigns it,
	 * so the adapter built on it sees each rebuild.
	 */
	private List<String> pathList = new ArrayList<>();
	private LocalFileAdapter mAdapter;

	Unbinder unbinder;

	public static LocalFileFragment newInstance() {
		
		Bundle args = new Bundle();
		LocalFileFragment fragment = new LocalFileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recycler_layout,container,false);
		unbinder = ButterKnife.bind(this, view);
		RxBus.get().register(this);
		
		// Must run before setFileInfo and setmRecyclerview, which both read musicList.
		musicList = CacheManager.getInstance().getScanMusic();

		setFileInfo();

		setmRecyclerview(inflater);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		RxBus.get().unregister(this);
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Rebuilds pathList from each song's parent directory, once per folder, because contains()
	 * skips duplicates. Songs with a null path are ignored, and a null or empty musicList leaves
	 * pathList empty.
	 */
	private void setFileInfo() {
		pathList.clear();
		if (musicList == null || musicList.isEmpty())
			return;
		
		for (Music music : musicList) {
			String path = music.getFilePath();
			if (path != null) {
				// Cuts off the file name, so "/sdcard/Music/a.mp3" gives "/sdcard/Music". Each
				// non-null path needs at least one slash, because lastIndexOf returns -1 otherwise
				// and substring then throws.
				path = path.substring(0, path.lastIndexOf("/"));
				if (!pathList.contains(path))
					pathList.add(path);
			}
		}
	}

	private void setmRecyclerview(LayoutInflater inflater){

		mAdapter = new LocalFileAdapter(musicList,pathList);
		mAdapter.setEmptyView(inflater.inflate(R.layout.include_empty_layout,(ViewGroup) mRecyclerview.getParent(), false));
		mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
		mRecyclerview.setHasFixedSize(true);
		mRecyclerview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);
		DividerItemDecoration divider = new DividerItemDecoration(getActivity(),1, ScreenUtils.dp2px(20f),false);
		mRecyclerview.addItemDecoration(divider);

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Each row's item is a folder path string. The text after its last slash becomes
		// singerName, so "/sdcard/Music/Jay" gives "Jay".
		String path = (String) adapter.getData().get(position);
		Intent msgintent = new Intent(getActivity(), LocalSingerActivity.class);
		String singerName = path.substring(path.lastIndexOf("/") + 1, path.length());
		// The folder's songs reach the next screen through CacheManager rather than the Intent;
		// only the name travels as an extra.
		CacheManager.getInstance().setIntentList(MusicUtils.getFileSong(musicList,path));
		msgintent.putExtra("singerName",singerName);
		startActivity(msgintent);

	}

	@Subscribe(tags = { @Tag("DELETE_LOCAL_MUSIC") }, thread = EventThread.MAIN_THREAD)
	public void onRxbusLocalMusic(RxbusListObject obj) {
		List list = obj.rxList;
		if (list != null) {
			musicList.removeAll(list);
			// Rebuilt after the removal, so a folder whose last song was deleted drops out of the
			// rows.
			setFileInfo();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(tags = { @Tag("DOWNLOAD_COMPLETE") }, thread = EventThread.MAIN_THREAD)
	public void onRxbusDownloadComplete(DownloadTask obj) {
		// Reloads the whole scan list after a download, into the list object the adapter holds.
		List<Music> scanned = new ArrayList<>(CacheManager.getInstance().getScanMusic());
		musicList.clear();
		musicList.addAll(scanned);
		setFileInfo();
		mAdapter.notifyDataSetChanged();
	}

}
