/*
 * Runs a feedback screen where the user types text, sees a live character count, and submits the
 * text once it has at least 10 characters. On submit, the text goes to FeedbackPresenter, which
 * sends it through the model. The reply comes back through setFeedBack, which shows the server
 * message and closes the screen only for code 201.
 */
package com.ralrelix.music.yhmusic.personal.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import skin.support.content.res.SkinCompatResources;

public class FeedBackActivity extends BasePresneterActivity implements FeedbackContract.IFeedbackView{
	@BindView(R.id.editText)
	EditText editText;
	@BindView(R.id.text_num)
	TextView textNum;
	@BindView(R.id.take)
	Button take;

	/**
	 * Used only as text in the counter label; nothing in this class uses it to limit input.
	 */
	private static final String MAX_LENGTH = "300";

	/**
	 * Created in initPresenter and returned by getPresenter.
	 */
	FeedbackPresenter mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		// Binding must come before the calls below, because they use editText and take.
		ButterKnife.bind(this);
		setToolbar("反馈");
		// Opens the soft keyboard on the input field. The next line tints its cursor with the
		// skin's toolbar colour.
		KeyboardUtil.showSoftInputFromWindow(this, editText);
		ViewUtils.tintCursorDrawable(editText, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
		setListener();
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new FeedbackPresenter();
		mPresenter.attachModelView(new BaseModel(),this);
	}

	private void setListener() {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = editText.getText().toString();
				textNum.setText(str.length() + "/" + MAX_LENGTH);
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		take.setOnClickListener(view -> takeFeedBack());
	}

	/**
	 * Length counts untrimmed characters, so spaces count. Nine characters shows the toast and
	 * sends nothing; ten are sent.
	 */
	private void takeFeedBack(){
		String str = editText.getText().toString();
		if (str.length() < 10) {
			Toast.makeText(this, "请输入不少于10个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		mPresenter.sendFeedback(str);
	}

	@Override
	public void setFeedBack(String msg, int code) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		if(code == 201) finish();
	}
}
