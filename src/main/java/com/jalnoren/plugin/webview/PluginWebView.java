/*
 * Opens in-app web pages and app store listings for the rest of the app. Both openWebNavigator
 * overloads start WebBoxActivity from the main activity and pass the target in a Bundle under URL.
 * The numeric overload also passes KIND, and both set PLAYSOUND to true. They share one static
 * timestamp, so an open from either overload within 500 ms of the last one is dropped.
 * openOtherMarket posts to the main activity's UI thread and picks between the Play Store app and
 * its web page, while the two deprecated methods forward to MarketUtil.
 */
package com.jalnoren.plugin.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.webview.activity.WebBoxActivity;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.CheckUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;

/**
 * 网页模块Plugin
 */
public class PluginWebView extends BasePlugin implements IWebView {

    // 打开babybus
    public static final int OPENTYPE_JALNOREN = 1;
    // 打开其他链接
    public static final int OPENTYPE_THIRD = 2;
    // 打开友盟链接
    public static final int OPENTYPE_UMENG = 3;
    // 得到需要打开的网页链接
    public static final int OPENTYPE_PAGE = 4;
    // 得到需要打开的电话
    public static final int OPENTYPE_PHONE = 5;
    public static final int OPENTYPE_VIDEO = 6;
    public static final int OPENTYPE_SOUND = 7;
    public static final int OPENTYPE_MAP = 8;

    // 防止点击过快导致多次打开Activity
    private static long lastOpenTime = -1;
    private int retryCount = 3;//重试次数

    @Override
    public void openWebNavigator(int OPENTYPE) {
        long currentOpenTime = System.currentTimeMillis();
        // Because the timestamp starts at -1, the first call passes; after an open at 1000 ms, a
        // call at 1300 ms gives 300 and is ignored, while one at 1500 ms opens again.
        if (currentOpenTime - lastOpenTime >= 500) {
            // 重新记录上次的打开时间
            lastOpenTime = currentOpenTime;
            // 获取进入app盒子首页的根链接
            String url = CheckUtil.isTestServer() ? UrlUtil.getTestWebBoxUrl() : UrlUtil.getWebBoxUrl();
            // 获取Url
            url = url + "?version=";
            // With versionCode 12, the URL becomes the test or live web box root followed by
            // ?version=12.
            url = url + App.getInstance().versionCode;
            Intent intent = null;
            // 在主界面获取上下文
            intent = new Intent(App.getInstance().mainActivity, WebBoxActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            // KIND carries the caller's open type; the String overload never sets it.
            bundle.putInt("KIND", OPENTYPE);
            bundle.putBoolean("PLAYSOUND", true);
            intent.putExtras(bundle);
            UIUtil.startActivity(intent);
        }
    }

    /**
     * Uses the given URL unchanged, with no version query, under the same 500 ms throttle.
     */
    @Override
    public void openWebNavigator(String URL) {
        long currentOpenTime = System.currentTimeMillis();
        if (currentOpenTime - lastOpenTime >= 500) {
            // 重新记录上次的打开时间
            lastOpenTime = currentOpenTime;
            Intent intent;
            // 在主界面获取上下文
            intent = new Intent(App.getInstance().mainActivity, WebBoxActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", URL);
            bundle.putBoolean("PLAYSOUND", true);
            intent.putExtras(bundle);
            UIUtil.startActivity(intent);
        }
    }

    @Deprecated
    @Override
    public void giveMePraise(String evaluateText) {
        MarketUtil.giveMePraise(evaluateText);
    }

    @Deprecated
    @Override
    public void openLink(String weburl, String packageUrl, String appname, String linkid, int channelId) {
        MarketUtil.openLink(weburl, packageUrl, appname, linkid, channelId);
    }

    @Override
    public void openOtherMarket(final String appPackageName) {
        // A null or empty name returns before anything is posted.
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }
        try {
            // The outer catch only covers posting the Runnable, such as a missing main activity;
            // it does not catch exceptions thrown inside run.
            App.getInstance().mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Trimmed so that leading or trailing spaces in the package name don't end up
                    // in the id query.
                    Uri uri = Uri.parse("market://details?id=" + appPackageName.trim());
                    if (CheckUtil.isGooglePlayInstalled()) {// 如果已安装google play，直接打开google商店
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        App.getInstance().mainActivity.startActivityForResult(intent, 0);
                    } else {// 否则打开浏览器跳转
                        // The store's web page opens without Google Play, and a failure to start
                        // shows a network toast.
                        try {
                            Intent it = new Intent();
                            it.setAction(Intent.ACTION_VIEW);
                            it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName.trim()));
                            App.getInstance().mainActivity.startActivityForResult(it, 0);
                        } catch (Exception e) {
                            ToastUtil.showToast(UIUtil.getString("bb_network_not_available"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
