/*
 * Starts sign-in from the main activity and shows a toast for success or failure. Sign-out is
 * passed straight to AccountClient.
 */
package com.jalnoren.plugins.bridge;

import com.account.sdk.AccountClient;
import com.jalnoren.app.App;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.soda.R;

/**
 * 账号登录与退出
 */
public class AccountBridge {

    /**
     * 从主界面登录,提示结果
     */
    public static void signIn() {
        AccountClient.signIn(App.getInstance().mainActivity, new AccountClient.Callback() {
            @Override
            public void onResult(boolean success) {
                // The callback only chooses between two string resources, resolved through App,
                // for the toast text.
                ToastUtil.showToast(App.getInstance().getString(success ? R.string.account_signed_in : R.string.account_sign_in_failed));
            }
        });
    }

    public static void signOut() {
        AccountClient.signOut();
    }
}
