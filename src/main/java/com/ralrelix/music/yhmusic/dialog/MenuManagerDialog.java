/*
 * Shows a bottom sheet of song menu actions for either created menus (type 0) or collected menus
 * (type 1). getData builds two rows and drops the create row for type 1, so the same click
 * position means a different action per type. A tap does nothing while offline. Otherwise, for
 * type 0 the first row closes the sheet and opens EditDialog, whose confirmed name goes to the
 * listener along with this dialog; every other tap asks the listener to manage and then dismisses.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.ralrelix.music.common.utils.DisplayUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MyHeaderAdapter;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.model.HeaderBean;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.widget.MyItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MenuManagerDialog {

    private Context mContext;
    private BuildBean dialog;
    /**
     * 1 selects collected menus. Any other value gets the created-menu title and both rows, but
     * only 0 makes the first row create a menu.
     */
    private int mType;

    /**
     * Parallel to menuIconName: index 0 is the create row and index 1 the manage row.
     */
    private final int[] menuIcon = {R.mipmap.ic_more_add, R.mipmap.ic_more_singer};
    private final String[] menuIconName = {"创建新歌单", "歌单管理"};

    private MenuManagerDialogListener mLisener;

    public interface MenuManagerDialogListener {
        void menuManagerDialogDidCreate(String string, BuildBean dialog);

        void menuManagerDialogDidManager(BuildBean dialog);
    }

    public MenuManagerDialog(Activity context, int type, MenuManagerDialogListener listener) {
        this.mContext = context;
        this.mLisener = listener;
        this.mType = type;
        init();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Returns the same handle that the listener callbacks receive.
     */
    public BuildBean getDialog() {
        return dialog;
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.dialog_collection, null);
        dialog = DialogUIUtils.showCustomBottomAlert(mContext, view);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mType == 1 ? "收藏的歌单" : "创建的歌单");
        MyHeaderAdapter adapter = new MyHeaderAdapter(getData(mType));
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            if (!NetworkUtils.isConnectInternet(mContext)) {
                return;
            }
            if (mLisener != null) {
                // i is the adapter position. For type 0, 0 is create and 1 is manage; for type 1
                // the only row is manage at 0, which the else branch handles.
                switch (i) {
                    case 0:
                        if (mType == 0) {
                            // The sheet is dismissed before EditDialog opens, yet createMenu still
                            // hands this dismissed handle to the listener.
                            DialogUIUtils.dismiss(dialog);
                            EditDialog editDialog = new EditDialog(mContext,
                                    string -> createMenu(string));
                            editDialog.show();
                        } else {
                            // Here the listener is called before dismissing, the reverse of the
                            // create path.
                            mLisener.menuManagerDialogDidManager(dialog);
                            DialogUIUtils.dismiss(dialog);
                        }
                        break;
                    case 1:
                        mLisener.menuManagerDialogDidManager(dialog);
                        DialogUIUtils.dismiss(dialog);
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // The 60 dp value is converted to pixels with the application context before it is given
        // to the decoration.
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext, 1, -1,
                DisplayUtil.dp2px(MusicApplication.getContext(), 60.0F)));
    }

    /**
     * Both rows are built with 0 as their middle argument; for type 1 the create row is then
     * removed, leaving a single row.
     */
    private List<HeaderBean> getData(int type) {
        List<HeaderBean> list = new ArrayList<>();
        HeaderBean bean = new HeaderBean(menuIconName[0], 0, menuIcon[0]);
        HeaderBean bean1 = new HeaderBean(menuIconName[1], 0, menuIcon[1]);
        list.add(bean);
        list.add(bean1);
        if (type == 1) {
            list.remove(0); //移除收藏的歌单的创建歌单item
        }
        return list;
    }

    private void createMenu(String string) {
        // dialog is set in init, so this check fails only if init has not run. mLisener is not
        // checked again here, because the click handler already required it to be non-null before
        // opening EditDialog.
        if (dialog != null) {
            mLisener.menuManagerDialogDidCreate(string, dialog);
        }
    }

}
