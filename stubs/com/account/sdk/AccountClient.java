package com.account.sdk;

import android.app.Activity;

/**
 * Stand-in for the account SDK (sign-in and the real-name check of the anti-addiction rules),
 * which is not rebuilt here. A sign-in and a real-name check answer {@link #answer}, which a run or
 * test sets; by default no service answers, so neither succeeds. A sign-out has nothing to clear.
 */
public class AccountClient {

    /** What the account service would answer; false: there is no service. */
    public static boolean answer = false;

    public interface Callback {
        void onResult(boolean success);
    }

    public static void signIn(Activity activity, Callback callback) {
        callback.onResult(answer);
    }

    public static void signOut() {
    }

    public static void verifyRealName(String name, String idNumber, Callback callback) {
        callback.onResult(answer);
    }
}
