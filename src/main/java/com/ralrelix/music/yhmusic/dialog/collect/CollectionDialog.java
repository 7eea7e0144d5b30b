/*
 * Dialog listing the user's created song menus so the songs passed in can be added to one of them,
 * or to a new menu made from the header row. onCreateView reads the song ids and musicType from
 * the arguments and asks the presenter for user info. setUserUI forwards the created menus to
 * setMenuSongNum, whose callback setCreateListUI builds the list. Tapping a menu calls addMusic
 * with that menu's id, and setAddMusicUI reports the outcome and closes the dialog. Tapping the
 * header opens an EditDialog whose entered name goes to createSongMenu, together with the same ids
 * and type.
 */
package com.ralrelix.music.yhmusic.dialog.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.dialog.EditDialog;
import com.ralrelix.music.yhmusic.manager.CollectionDialogAdapter;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionDialog extends BaseServiceDialogFragment implements ICollectDialogContract.ICollectDialogView {

    /**
     * Song ids to add, taken from the "music" argument; the field stays null when the dialog has
     * no arguments.
     */
    private List<Integer> mSongIdList;
    private int musicType;

    /**
     * Captured in onCreate. onStart and the list setup use it to size the window and inflate
     * views.
     */
    private Context mContext;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    CollectDialogPresenter mPresenter;

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    /**
     * The argument keys must match the ones onCreateView reads.
     */
    public static CollectionDialog newInstance(ArrayList<Integer> mSongIdList, int musicType) {
        CollectionDialog dialog = new CollectionDialog();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("music", mSongIdList);
        bundle.putInt("musicType", musicType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CollectDialogPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDatePickerDialog);
        mContext = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this runs ahead of
        // inflation.
        initWindows();
        View view = inflater.inflate(R.layout.dialog_collection, container);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mSongIdList = getArguments().getIntegerArrayList("music");
            musicType = getArguments().getInt("musicType");
        }
        // The list is built only when the user info comes back through setUserUI.
        mPresenter.getUserInfo();
        return view;
    }

    public void initWindows() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉dialog默认的title
        Window dialogWindow = getDialog().getWindow();//获取window对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setAttributes(lp); //设置生效
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The width is 80% of the screen width: a 1080 px wide screen gives 864 px. The height
        // follows the content.
        int screenWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        if (window != null) {
            window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void setUserUI(UserInfo user) {
        List<SongMenuList> createdData = user.getCreateSongMenu();
        mPresenter.setMenuSongNum(createdData);
    }

    @Override
    public void setCreateListUI(List<SongMenuList> list) {
        initCollectionDialog(list);
    }

    @Override
    public void setAddMusicUI(Response<BaseInfo> resp) {
        // The presenter passes null when all songs were local, so the fixed local-success text is
        // shown instead of a server message.
        String msg = resp != null ? resp.getMsg() : "添加本地歌曲成功";
        showToast(msg);
        hideLoading();
        dismiss();
    }

    private void initCollectionDialog(List<SongMenuList> list) {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        CollectionDialogAdapter mAdapter = new CollectionDialogAdapter(list);
        // The header row is not a menu; tapping it opens the dialog for creating a new menu.
        mAdapter.addHeaderView(getCollectionHead(mRecyclerView, mContext, v -> showEditDialog(mContext)));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SongMenuList item = (SongMenuList) adapter.getItem(position);
            // Items that resolve to null are ignored.
            if (item != null) mPresenter.addMusic(item.getSongMenuId(), mSongIdList);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getCollectionHead(RecyclerView recyclerView, Context mContext, View.OnClickListener listener) {
        // The parent is passed only for layout parameters. attachToRoot false leaves it to the
        // adapter to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_collection_header, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(listener);
        return view;
    }

    private void showEditDialog(Context mContext) {
        new EditDialog(mContext, name -> {
            LogUtils.d(musicType);
            // The entered name is sent with the same song ids and musicType. The presenter's
            // handleCreateResp then adds those ids to the new menu.
            mPresenter.createSongMenu(name, mSongIdList, musicType);
        }).show();
    }
}
