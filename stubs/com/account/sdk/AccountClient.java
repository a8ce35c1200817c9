package com.account.sdk;

import android.app.Activity;

/**
 * Stand-in for the account SDK (sign-in and the real-name check of the anti-addiction rules),
 * which is not rebuilt here. No account or real-name service answers it, so a sign-in never
 * succeeds, a real-name check never confirms anyone, and a sign-out has nothing to clear.
 */
public class AccountClient {

    public interface Callback {
        void onResult(boolean success);
    }

    public static void signIn(Activity activity, Callback callback) {
        callback.onResult(false);
    }

    public static void signOut() {
    }

    public static void verifyRealName(String name, String idNumber, Callback callback) {
        callback.onResult(false);
    }
}
