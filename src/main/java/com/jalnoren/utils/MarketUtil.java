package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 应用商店与外部链接
 */
public class MarketUtil {

    /**
     * 在应用市场打开该包名的详情页
     */
    public static void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有应用市场
            e.printStackTrace();
        }
    }

    /**
     * 请用户评价:显示 evaluateText,再打开本应用在应用商店中的页面
     */
    public static void giveMePraise(String evaluateText) {
        if (!TextUtils.isEmpty(evaluateText)) {
            ToastUtil.showToast(evaluateText);
        }
        view(Uri.parse("market://details?id=" + App.getInstance().channelPackage));
    }

    /**
     * 打开链接:网页地址 weburl,没有时为应用的地址 packageUrl;appname、linkid、channelId 只是链接的说明
     */
    public static void openLink(String weburl, String packageUrl, String appname, String linkid, int channelId) {
        String link = TextUtils.isEmpty(weburl) ? packageUrl : weburl;
        if (!TextUtils.isEmpty(link)) {
            view(Uri.parse(link.trim()));
        }
    }

    /**
     * 从主界面打开 uri,没有能打开它的应用时提示网络不可用
     */
    private static void view(Uri uri) {
        try {
            App.getInstance().mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            ToastUtil.showToast(UIUtil.getString("bb_network_not_available"));
        }
    }
}
