/*
 * Declares an empty subclass of WXCallbackActivity that inherits all of its behavior unchanged.
 */
package com.ralbetec.jalnoren.soda.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
