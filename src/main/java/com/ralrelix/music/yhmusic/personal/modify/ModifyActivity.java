/*
 * Edits either the user's profile (modifyType 0) or a song menu's cover, name, labels and intro
 * (any other type), using values passed in the launching intent. Sex changes and image changes go
 * straight to ModifyPresenter. Name, intro and label edits open child screens with request codes
 * 200, 201 and 202, and onActivityResult copies their results back. When MODIFY_ID is given,
 * SongMenuPresenter loads the menu and setSongMenuUI fills mIntro, labelIds and the label lists.
 * Those fields are then forwarded to the child screens. After a successful update, updateImageUI
 * and updateInfoUI refresh the views and post RxBus events so other screens reload.
 */
package com.ralrelix.music.yhmusic.personal.modify;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.view.RoundedImageView;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseTakePhotoActivity;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.dialog.CameraDialog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.songmenu.SongMenuLabelActivity;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuPresenter;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModifyActivity extends BaseTakePhotoActivity implements ModifyContract.IModifyView, ISongMenuContract.ISongMenuView{
	private FrameLayout head;
	private FrameLayout sex;
	private FrameLayout name;
    private FrameLayout label,intro;
	private TextView tv_name,tv_sex,tv_label,tv_intro;
    private View lineSex,lineLabel,lineIntro;
	/**
	 * The index is the gender value: 0 is "男" and 1 is "女". updateInfoUI indexes this array with
	 * mGender, so only 0 and 1 are valid.
	 */
	String[] items = new String[]{"男", "女"};
    private RoundedImageView image;

	private int mGender;
    private String mName;
    private String mIntro;
    private String imageUrl,id;
    ModifyPresenter mPresenter;
    SongMenuPresenter smPresenter;
    private TextView tvNameTitle,tvImageTitle;
    /**
     * 0 means profile editing. Any other value switches initUI, the image handling and the posted
     * events to song-menu mode.
     */
    private int modifyType;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_info;
    }
    /**
     * checkSelfPermission and requestPermissions are Activity methods from API 23 onward, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        List<String> list = new ArrayList<>();
        // Collects only the storage permissions not yet granted. The request is made only when at
        // least one is missing.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (list.size() != 0) {
            String[] permissions = new String[list.size()];
            list.toArray(permissions);
            requestPermissions(permissions, 0x0400);
        }
        head = findViewById(R.id.head_image);
        sex = findViewById(R.id.sex);
        name = findViewById(R.id.name);
		label = findViewById(R.id.fl_label);
		intro= findViewById(R.id.fl_intro);
        tv_name = findViewById(R.id.tv_nickname);
        tv_sex = findViewById(R.id.tv_sex);
		tv_label = findViewById(R.id.tv_label);
		tv_intro = findViewById(R.id.tv_intro);
		lineSex = findViewById(R.id.line_sex);
		lineLabel = findViewById(R.id.line_label);
		lineIntro = findViewById(R.id.line_intro);
        image = findViewById(R.id.image);
        tvNameTitle = findViewById(R.id.tv_name_title);
        tvImageTitle = findViewById(R.id.tv_image_title);
		if(getIntent()!=null){
			// A missing GENDER or MODIFY_TYPE extra falls back to 0, which means male and profile
			// mode.
			mGender = getIntent().getIntExtra("GENDER", 0);
			mName = getIntent().getStringExtra("NAME");
			mIntro = getIntent().getStringExtra("INTRO");
			imageUrl = getIntent().getStringExtra("IMAGE");
            modifyType = getIntent().getIntExtra("MODIFY_TYPE",0);
            id = getIntent().getStringExtra("MODIFY_ID");
            // smPresenter must already be set by initPresenter. A non-numeric id makes parseInt
            // throw. The loaded menu arrives later in setSongMenuUI.
            if(id!=null) {
                smPresenter.getSongMenuInfo(Integer.parseInt(id));
            }
		}
		showQuickControl(true);
        setListener();
        initUI();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPresenter();
        mPresenter.attachModelView(new BaseModel(),this);
        smPresenter = new SongMenuPresenter();
        smPresenter.attachModelView(new BaseModel(),this);
    }

    /**
     * Profile mode shows a circular avatar and the sex row. Song-menu mode hides the sex row,
     * shows the label and intro rows and their dividers, and draws the cover unclipped.
     */
    private void initUI(){
	    if(modifyType==0) {
            setToolbar("我的资料");
            GlideHelper.setCircleImageResource(image, imageUrl, R.drawable.default_cover);
            // Any value other than 0 shows "女" here.
            if (mGender == 0) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
        }else{
	        setToolbar("编辑歌单信息");
	        sex.setVisibility(View.GONE);
	        lineSex.setVisibility(View.GONE);
	        label.setVisibility(View.VISIBLE);
	        intro.setVisibility(View.VISIBLE);
	        lineLabel.setVisibility(View.VISIBLE);
	        lineIntro.setVisibility(View.VISIBLE);
            GlideHelper.setImageResource(image, imageUrl, R.drawable.default_cover);
            tvImageTitle.setText("更换封面");
            tvNameTitle.setText("名称");
        }
        // A null name leaves whatever text the layout provides.
        if(mName != null)
        tv_name.setText(mName);
    }
    private void setListener(){
        head.setOnClickListener(view -> showChangeHeadDialog());
        sex.setOnClickListener(view -> showChangeSexDialog());
        name.setOnClickListener(view -> showChangeNameDialog());
        label.setOnClickListener(view -> showChangeLabelDialog());
        intro.setOnClickListener(view -> showChangeIntroDialog());
    }
    public void showChangeHeadDialog(){
	    String title = modifyType==0?"更改头像":"更改封面";
        new CameraDialog(this, title, new CameraDialog.TakePhotoListener() {
            @Override
            public void didTakePhoto() {
                takePhoto();
            }

            @Override
            public void didSelectPhoto() {
                getPhoto();
            }
        }).show();
    }

    @Override
    public void updateImage(File file) {
        mPresenter.modifyImage(file,modifyType,id);
    }

    private void showChangeSexDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("性别");
        builder.setItems(items, (dialogInterface, i) -> {
            // Stored before the request completes so updateInfoUI can display it. Only the sex
            // argument is filled, for example "1" for the second item.
            mGender = i;
            mPresenter.modifyInfo(modifyType,null,null,String.valueOf(i),null,null,null);
        });
        builder.show();
    }

    private void showChangeNameDialog(){
        Intent intent = new Intent(this,ModifyNickNameActivity.class);
        intent.putExtra("nickname",mName);
        intent.putExtra("intro",mIntro);
        // Empty until setSongMenuUI or the label screen fills it.
        intent.putExtra("labelIds", labelIds);
        intent.putExtra("MODIFY_ID",id);
        intent.putExtra("MODIFY_TYPE",modifyType);
        // Request code 200 is matched in onActivityResult, which reads the returned "nickname"
        // extra.
        startActivityForResult(intent,200);
    }
	/**
	 * Filled by setSongMenuUI and replaced wholesale by the label screen's result. Both lists are
	 * sent to that screen on each open.
	 */
	private List<Integer> songMenuIds = new ArrayList<>();
	private List<String> songMenuNames = new ArrayList<>();
    /**
     * Comma-joined label ids, such as "3,7", forwarded to the name and intro screens.
     */
    private String labelIds = "";

    private void showChangeLabelDialog(){
        Intent intent = new Intent(this,SongMenuLabelActivity.class);
        intent.putExtra("nickname",mName);
        intent.putExtra("intro",mIntro);
        intent.putExtra("MODIFY_ID",id);
        intent.putExtra("songMenuIds", (Serializable) songMenuIds);
        intent.putExtra("songMenuNames", (Serializable) songMenuNames);
        startActivityForResult(intent,202);
    }

    private void showChangeIntroDialog(){
        Intent intent = new Intent(this,ModifySongMenuIntroActivity.class);
        intent.putExtra("nickname",mName);
        intent.putExtra("intro",mIntro);
        intent.putExtra("labelIds", labelIds);
        intent.putExtra("MODIFY_ID",id);
        startActivityForResult(intent,201);
    }
    @Override
    public void updateImageUI() {
        // Rebuilds the uploaded file's path from IMAGE_PATH and fileName rather than receiving it
        // as an argument.
        File imageFile = new File(IConstants.IMAGE_PATH,fileName);
        if(modifyType == 0) {
            GlideHelper.setCircleImageFile(this,imageFile,image);
        }else GlideHelper.setImageResource(image, imageFile.getAbsolutePath(), R.drawable.default_cover);
        // Profile changes log an analytics event and post UPDATE_USER_INFO. Song-menu changes post
        // UPDATE_MENU_IMAGE instead.
        if(modifyType == 0) {
            UmengEventUtils.editUserInfo(this,"用户头像");
            //重新获取首页用户信息
            RxBus.get().post("UPDATE_USER_INFO", RxbusNullObject.INSTANCE);
        }else RxBus.get().post("UPDATE_MENU_IMAGE",RxbusNullObject.INSTANCE);
    }

    @Override
    public void updateInfoUI() {
        if(modifyType==0) {
            // mGender must be 0 or 1 here, since it indexes items.
            tv_sex.setText(items[mGender]);
            Preferences.setSex(items[mGender]);
            RxBus.get().post("UPDATE_USER_INFO", RxbusNullObject.INSTANCE);
        }else RxBus.get().post("UPDATE_MENU_NAME",RxbusNullObject.INSTANCE);
        // Runs in both modes, redisplaying the current mName.
        tv_name.setText(mName);
    }

	@Override
	public void setSongMenuUI(SongMenuList list) {
        // Overwrites the image, name and intro shown from the intent with the server's values.
        GlideHelper.setImageResource(image, list.getImage(), R.drawable.default_cover);
        tv_name.setText(list.getSongMenuName());
		tv_intro.setText(list.getIntro());
		mIntro = list.getIntro();
		// An empty label list leaves the label text, labelIds and both lists untouched. For labels
		// (3,"Pop") and (7,"Rock"), the label text becomes "Pop,Rock", labelIds becomes "3,7", and
		// the lists gain 3, 7 and "Pop", "Rock".
		if (list.getSongMenuLabelList().size() > 0) {
			StringBuilder split = new StringBuilder();
			StringBuilder labelI = new StringBuilder();
			for (int i=0; i < list.getSongMenuLabelList().size();i++) {
				songMenuIds.add(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelId());
				songMenuNames.add(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelName());
				// The last item gets no trailing comma.
				if(i == list.getSongMenuLabelList().size() -1){
					split.append(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelName());
					labelI.append(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelId());
				}else{
					split.append(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelName()).append(",");
					labelI.append(list.getSongMenuLabelList().get(i).getSubLabelInfo().getSongMenuLabelId()).append(",");
				}
			}
            labelIds = labelI.toString();
			tv_label.setText(split.toString());
		}
	}

	/**
	 * Left empty; this screen uses only setSongMenuUI from the song-menu view.
	 */
	@Override
	public void setSongMenuSongList(Music musics) {

	}

	@Override
	public void updateCollectUI(int code) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match before data is read. The child screen sets the result code, for
		// example 200 in ModifyNickNameActivity.
		if(requestCode == 200&&resultCode==200) {
			mName = data.getStringExtra("nickname");
			tv_name.setText(mName);
		}
		if(requestCode == 201&&resultCode==201) {
			mIntro = data.getStringExtra("intro");
			tv_intro.setText(mIntro);
		}
		// Replaces both lists with the objects returned by the label screen rather than merging
		// them.
		if(requestCode == 202&&resultCode==202) {
			tv_label.setText(data.getStringExtra("labelStr"));
			labelIds = data.getStringExtra("labelIds");
			songMenuIds = (List<Integer>) data.getSerializableExtra("songMenuLabelIds");
			songMenuNames =  (List<String>) data.getSerializableExtra("songMenuLabelStrs");
		}
	}
}
