package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng's WeChat callback activity (sign-in and share results), which is not served
 * here. WeChat starts it with a result intent; with no WeChat SDK to hand that intent to, it is
 * handled by finishing at once, as the real one finishes once it has handled it.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
