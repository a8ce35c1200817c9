/*
 * Gives the base address for server calls, built from a configured site prefix.
 */
package com.jalnoren.utils;

import com.jalnoren.app.AppConstants;

/**
 * 接口的基础地址
 */
public class UrlConfig {

    /**
     * 以 AppConstants.TrafficConfig.siteUrlPrefix 为基础,以 / 结尾
     */
    public static String getBaseUrl() {
        // Only the http scheme is added; the prefix is used unchanged.
        return "http://" + AppConstants.TrafficConfig.siteUrlPrefix;
    }
}
