/*
 * Prompts for a new song menu name in an alert with a text field and a live character counter, and
 * passes the trimmed name to the listener on confirm. init inflates the layout, tints the cursor
 * with the current skin colour, asks the hosting activity to show the soft keyboard, and then
 * wires the counter and the buttons.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import skin.support.content.res.SkinCompatResources;

public class EditDialog {

    /**
     * Used only as the denominator of the counter text, as in 12/40.
     */
    private static final String MAX_LENGTH = "40";
    private AlertDialog.Builder builder;
    private Context mContext;

    private EditDialogListener mListener;

    public EditDialog(@NonNull Context context, EditDialogListener listener) {
        this.mListener = listener;
        this.mContext = context;
        init();
    }

    public void show() {
        if (builder != null) {
            builder.show();
        }
    }

    public void init() {
        builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.dialog_edit_layout, null);
        final EditText editText = view.findViewById(R.id.editText);
        ViewUtils.tintCursorDrawable(editText, SkinCompatResources.getColor(mContext, R.color.toolbar_music_hall));
        final TextView textNum = view.findViewById(R.id.text_num);

        // The context is cast to BaseActivity to show the keyboard, so it must be a BaseActivity;
        // any other Context would throw ClassCastException here.
        if (mContext != null) {
            ((BaseActivity) mContext).showSoftKeyboard(editText);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the text from the field itself, which holds the same text as s, so typing
                // 12 characters shows 12/40.
                String string = editText.getText().toString();
                textNum.setText(string.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        builder.setTitle("新建歌单")
                .setView(view);
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Trimming makes a name made only of spaces length 0, so it is ignored; the button
            // still closes the dialog, as alert buttons do by default.
            String menuName = editText.getText().toString().trim();
            if (menuName.length() > 0 && mListener != null) {
                mListener.editDialogDidConfirm(menuName);
            }
        });
        builder.setNegativeButton("取消", null);
    }

    public interface EditDialogListener {
        void editDialogDidConfirm(String string);
    }
}
