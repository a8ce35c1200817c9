/*
 * Shows exit confirmations over the main activity: the app's standard one through
 * AppUtil.showDialog, or one whose texts and font sizes come from the game. Both post to the UI
 * thread through ActivityHelper and share the EXIT listener, so confirming exits the app and
 * cancelling only dismisses.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.AppUtil;
import com.ralbetec.jalnoren.soda.R;

/**
 * 主界面上的对话框:退出确认,确定时退出应用,取消时关闭
 */
public class DialogBridge {

    /**
     * One shared listener for both dialogs; it ignores which button was pressed.
     */
    private static final DialogInterface.OnClickListener EXIT = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            App.getInstance().exitApp();
        }
    };

    /**
     * 默认的对话框,即退出确认
     */
    public static void showDefaultDialog() {
        showQuitConfirm();
    }

    /**
     * 退出确认:标题为应用名,系统的确定、取消按钮
     */
    public static void showQuitConfirm() {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                App app = App.getInstance();
                // Title is the app name, message the quit text, EXIT for confirm and null for
                // cancel so that it only dismisses; the 0 is passed through as given.
                AppUtil.showDialog(app.mainActivity, 0, app.getString(R.string.app_name), app.getString(R.string.quit_confirm), EXIT, null);
            }
        });
    }

    /**
     * 游戏给出文字的退出确认;字号按 1920 宽的设计稿,随 App 的 scale 缩放。btnPre 只是按钮的说明
     */
    public static void showCustomQuitConfirm(final String title, final String content, final String okBtn, final String cancelBtn,
                                             String btnPre, final int titleSize, final int contentSize) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = App.getInstance().mainActivity;
                // Not cancelable, so back and outside touches do not close it; only the two
                // buttons do.
                new AlertDialog.Builder(activity)
                        .setCustomTitle(textView(activity, title, titleSize))
                        .setView(textView(activity, content, contentSize))
                        .setCancelable(false)
                        .setPositiveButton(okBtn, EXIT)
                        .setNegativeButton(cancelBtn, null)
                        .show();
            }
        });
    }

    /**
     * 字号为 size 的文字,四周留出一个字号的边
     */
    private static TextView textView(Activity activity, String text, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        // The size is scaled by App.scale and applied in pixels; size 40 with scale 0.5 gives 20
        // px text and 20 px padding on each side. The cast for padding truncates, so 20.7 becomes
        // 20.
        float px = size * App.getInstance().scale;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        view.setPadding((int) px, (int) px, (int) px, (int) px);
        return view;
    }
}
