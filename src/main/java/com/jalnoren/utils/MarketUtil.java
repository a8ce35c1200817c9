/*
 * A thin front for store and link actions that hands each call to ChannelHelper. Unlike
 * ChannelHelper.giveMePraise, giveMePraise here always goes through openChannelStore, so any store
 * on the device may open the page.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 应用商店与外部链接:交给 ChannelHelper
 */
public class MarketUtil {

    /**
     * 在应用市场打开该包名的详情页
     */
    public static void openMarket(String packageName) {
        ChannelHelper.openChannelStore(packageName);
    }

    /**
     * 请用户评价:显示 evaluateText,再打开本应用在应用商店中的页面
     */
    public static void giveMePraise(String evaluateText) {
        if (!TextUtils.isEmpty(evaluateText)) {
            ToastUtil.showToast(evaluateText);
        }
        // The page opened is App's channelPackage, and the toast only appears when evaluateText is
        // non-empty.
        openMarket(App.getInstance().channelPackage);
    }

    /**
     * 打开链接:网页地址 weburl,没有时为应用的地址 packageUrl;appname、linkid、channelId 只是链接的说明
     */
    public static void openLink(String weburl, String packageUrl, String appname, String linkid, int channelId) {
        // An empty weburl falls back to packageUrl. If both are empty, ChannelHelper.openLink does
        // nothing.
        ChannelHelper.openLink(TextUtils.isEmpty(weburl) ? packageUrl : weburl, null, appname, linkid, channelId);
    }
}
