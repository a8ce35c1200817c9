/*
 * Asks the user for their real name and ID number in a non-cancelable dialog on the main activity
 * and passes them to AccountClient.verifyRealName. Success closes the dialog; failure shows a
 * toast and keeps the form open.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.account.sdk.AccountClient;
import com.jalnoren.app.App;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.soda.R;

/**
 * 防沉迷系统的实名认证
 */
public class VerifyBridge {

    /**
     * 在主界面上请用户填写姓名与身份证号,交给实名认证服务;通过时关闭,不通过时提示。
     * type、verifyType 是游戏要求认证的场合,只作说明
     */
    public static void showVerify(int type, int verifyType) {
        final Activity activity = App.getInstance().mainActivity;
        // The form and dialog must be built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout form = new LinearLayout(activity);
                form.setOrientation(LinearLayout.VERTICAL);
                final EditText name = new EditText(activity);
                name.setHint(R.string.verify_name);
                final EditText idNumber = new EditText(activity);
                idNumber.setHint(R.string.verify_id);
                form.addView(name);
                form.addView(idNumber);
                // The positive button is given a null listener here and replaced after show().
                // getButton only returns the button once the dialog is shown, and the replacement
                // stops the button from closing the dialog automatically.
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.verify_title)
                        .setView(form)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                // 不通过时对话框留着,让用户改正
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields are sent as typed, including empty ones. The result alone
                        // decides whether the dialog closes.
                        AccountClient.verifyRealName(name.getText().toString(), idNumber.getText().toString(), new AccountClient.Callback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    dialog.dismiss();
                                } else {
                                    // The dialog stays open after a failed check, and only Cancel
                                    // or a later success closes it.
                                    ToastUtil.showToast(activity.getString(R.string.verify_failed));
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
