/*
 * Lists the singers of one category, with type 0 to 3 taken from the arguments, and provides a
 * letter side bar for jumping through the list. initPresenter attaches a SingerListPresenter.
 * initView wires the list, adapter and side bar, then calls requestData, which asks the presenter
 * for the full singer list when nothing has been parsed yet. The presenter answers through
 * setSingerListUI, which saves the image host and calls initSingeData. initSingeData fills the
 * recent and hot lists, unpacks the packed singer string into groups and shows the groups for the
 * type. Once mSingerGroups is set, requestData filters locally instead of requesting again.
 */
package com.ralrelix.music.yhmusic.singer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.SingerAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceFragment;
import com.ralrelix.music.yhmusic.model.DataItem;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.singer.list.ISingerListContract;
import com.ralrelix.music.yhmusic.singer.list.SingerListPresenter;
import com.ralrelix.music.yhmusic.singer.parse.Singer;
import com.ralrelix.music.yhmusic.singer.parse.SingerGroup;
import com.ralrelix.music.yhmusic.singer.parse.SingerParseUtil;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.util.List;

public class SingerFragment extends BaseServiceFragment implements SingerAdapter.SingerAdapterListener,
        SlideBar.OnTouchAssortListener, ISingerListContract.ISingerListView {

    @BindView(R.id.singer_view) ListView mSingerView;

    @BindView(R.id.slidebar) SlideBar mSlideBar;

    @BindView(R.id.empty_layout) View mEmptyView;

    private SingerAdapter mSingerAdapter;
    /**
     * Holds the parsed groups for every type. It stays null until a response parses, and while it
     * is null requestData goes to the presenter.
     */
    private List<SingerGroup> mSingerGroups;

    SingerListPresenter mPresenter;
    /**
     * Holds -1 until it is read from the arguments. When the asynchronous response arrives,
     * setSingerListUI uses whatever value this has at that time.
     */
    private int mTagType = -1;

    public static SingerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SingerFragment fragment = new SingerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singer;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SingerListPresenter();
        // requestData calls mPresenter.getSingerList, so this must have run before initView.
        mPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public void initView() {
        mSlideBar.setOnTouchAssortListener(this);
        // The side bar starts in all-type mode. Once data is shown it is switched to match the
        // type, staying on only for type 0.
        mSlideBar.setAllType(true);
        // The empty view is hidden until data arrives. After that it is INVISIBLE when there are
        // items and VISIBLE when the filtered list is empty.
        mEmptyView.setVisibility(View.GONE);
        mSingerAdapter = new SingerAdapter(getActivity(), this);
        mSingerView.setFocusable(false);
        mSingerView.setAdapter(mSingerAdapter);
        if (getArguments() != null ) {
            // A missing "type" key gives getInt's default of 0, which is the All tab.
            mTagType = getArguments().getInt("type");
        }
        requestData(mTagType);
    }

    private void requestData(int tagType) {
        // On the first call, the type is remembered so the asynchronous result can apply it when
        // it comes back.
        if(mSingerGroups == null){
            mTagType = tagType;
            mPresenter.getSingerList();
        }else {
            // For example, with groups already loaded, tagType 2 is filtered from the cached
            // groups and no new request is made.
            List<DataItem> itemList = SingerParseUtil.getSingerByType(tagType, mSingerGroups);
            // A null result leaves the list and the empty view unchanged, but the side bar mode
            // below is still updated.
            if(itemList != null){
                mSingerAdapter.updateData(itemList);

                if(!itemList.isEmpty()){
                    mEmptyView.setVisibility(View.INVISIBLE);
                }else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            mSlideBar.setAllType(tagType == 0);

        }
    }

    private void initSingeData(SingerList singerList, int type) {

        // The recent and hot lists are replaced only when present, so a null list keeps the
        // adapter's previous entries.
        List<SingerList> recentListList = singerList.getRecentListenList();
        if(recentListList!=null){
            mSingerAdapter.mFreSingerList.clear();
            mSingerAdapter.mFreSingerList.addAll(recentListList);
        }
        List<SingerList> hotSingerList = singerList.getHotSingerList();
        if(hotSingerList!=null){
            mSingerAdapter.mHotSingerList.clear();
            mSingerAdapter.mHotSingerList.addAll(hotSingerList);
        }

        String singerListZip = singerList.getSingerListStr();
        if(singerListZip!=null) {
            // A null parse result sets mSingerGroups back to null, so the next requestData asks
            // the presenter again.
            mSingerGroups = SingerParseUtil.parseSingerData(singerListZip);
            if(mSingerGroups != null){
                List<DataItem> itemList = SingerParseUtil.getSingerByType(type, mSingerGroups);
                if(itemList != null){
                    // The side bar mode is set before the data update, as requestData does.
                    mSlideBar.setAllType(type == 0);
                    mSingerAdapter.updateData(itemList);
                    if(!itemList.isEmpty()){
                        mEmptyView.setVisibility(View.INVISIBLE);
                    }else {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void singerDidClick(Singer s) {
        if (null != s) {
            Intent intent = new Intent(getActivity(), SingerInfoActivity.class);
            // s.id is a string, and Integer.parseInt throws NumberFormatException if it is not a
            // decimal integer.
            intent.putExtra("singerId", Integer.parseInt(s.id));
            startActivity(intent);
        }
    }

    @Override
    public void onTouchAssortListener(String word) {
        // Maps a side bar letter to a list position. A result of -1 means there is no section for
        // that letter, and the list stays where it is.
        int position = mSingerAdapter.getSelectIndex(word);
        if (position != -1){
            mSingerView.setSelection(position);
        }
    }

    @Override
    public void setLoadMoreFailUI() {

    }

    @Override
    public void setSingerListUI(SingerList result) {
        // The image host is stored in preferences before the lists are built from the response.
        Preferences.setImageHost(result.getImageHost());
        // This passes mTagType, the type remembered when the request was sent, not a value carried
        // by the response.
        initSingeData(result, mTagType);
    }
}
