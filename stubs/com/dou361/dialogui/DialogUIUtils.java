// Stand-in for dialogui (not served by any registry): only the members this app calls.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;

/** Builds plain framework dialogs; each is shown by the returned BuildBean's show(). */
public class DialogUIUtils {

    /**
     * An alert with two buttons; the button pressed calls the listener and closes the dialog.
     * hint1/hint2 would add input fields; this app passes null for both, so none are built.
     * isVertical (stacked buttons) is accepted; the buttons keep the framework's arrangement.
     */
    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg,
                                      CharSequence hint1, CharSequence hint2,
                                      CharSequence firstTxt, CharSequence secondTxt, boolean isVertical,
                                      boolean cancelable, boolean outsideTouchable,
                                      final DialogUIListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(firstTxt, (d, which) -> listener.onPositive())
                .setNegativeButton(secondTxt, (d, which) -> listener.onNegative())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /** A dialog in the middle of the screen that shows the given view. */
    public static BuildBean showCustomAlert(Context context, View contentView) {
        return new BuildBean(customDialog(context, contentView, Gravity.CENTER));
    }

    /** A dialog across the bottom of the screen that shows the given view. */
    public static BuildBean showCustomBottomAlert(Context context, View contentView) {
        return new BuildBean(customDialog(context, contentView, Gravity.BOTTOM));
    }

    /** A spinner with a message, in a row when isHorizontal, else stacked; light or dark by isWhiteBg. */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean isHorizontal,
                                        boolean cancelable, boolean outsideTouchable, boolean isWhiteBg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(isHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(isWhiteBg ? Color.WHITE : 0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(isWhiteBg ? Color.BLACK : Color.WHITE);
        text.setPadding(padding, 0, padding, 0);
        layout.addView(text);
        Dialog dialog = customDialog(context, layout, Gravity.CENTER);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    public static void dismiss(BuildBean buildBean) {
        if (buildBean != null && buildBean.dialog != null && buildBean.dialog.isShowing()) {
            buildBean.dialog.dismiss();
        }
    }

    private static Dialog customDialog(Context context, View contentView, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
