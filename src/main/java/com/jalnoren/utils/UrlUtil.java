/*
 * Builds page addresses on the server by appending fixed paths to UrlConfig.getBaseUrl(), so a
 * change to the base moves every address at once.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;

/**
 * 网站上各页面的地址,都以 UrlConfig.getBaseUrl() 为基础
 */
public class UrlUtil {

    private static final String WEB_BOX_PATH = "box/index.html";

    /**
     * 网页盒子首页
     */
    public static String getWebBoxUrl() {
        return UrlConfig.getBaseUrl() + WEB_BOX_PATH;
    }

    /**
     * 测试服务器上的网页盒子首页
     */
    public static String getTestWebBoxUrl() {
        return UrlConfig.getBaseUrl() + "test/" + WEB_BOX_PATH;
    }

    /**
     * 服务器 apk 目录中的 fileName
     */
    public static String getApkUrl(String fileName) {
        return UrlConfig.getBaseUrl() + "apk/" + fileName;
    }

    /**
     * 本应用的更新信息(JSON)
     */
    public static String getUpdateUrl() {
        // Example: package a.b gives the base plus "update/a.b", followed by
        // AppConstants.FileSuffix.jsonSuffix.
        return UrlConfig.getBaseUrl() + "update/"
                + App.getInstance().getPackageName() + AppConstants.FileSuffix.jsonSuffix;
    }
}
