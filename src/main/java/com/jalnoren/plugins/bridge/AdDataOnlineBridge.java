/*
 * Fetches ad data over plain HTTP GET from the ads/ path under the configured base URL, using the
 * same file names as the local ads directory, and reports show times as a GET with query
 * parameters. Every request goes through get, which turns any reply other than 200 and any
 * exception into "", so callers never see an exception and get "" on any failure.
 */
package com.jalnoren.plugins.bridge;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.UrlConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在线的广告数据:从网站的 ads/ 取,与本地的文件同名;媒体模式下展示时间报给网站
 */
public class AdDataOnlineBridge {

    /**
     * Static final, so the base URL is read once when the class is initialised.
     */
    private static final String ADS_URL = UrlConfig.getBaseUrl() + "ads/";

    /**
     * 广告位的数据,取不到时为空
     */
    public static String getAdData(int position) {
        return get(ADS_URL + position + AppConstants.FileSuffix.jsonSuffix);
    }

    public static String getDefaultData(int type) {
        return get(ADS_URL + "default_" + type + AppConstants.FileSuffix.jsonSuffix);
    }

    /**
     * 把广告位上应用 pkg 的展示时间 date 报给网站
     */
    public static void writeShowTime(String position, String pkg, String date) {
        // Each value is URL-encoded as UTF-8 so characters such as & or = cannot break the query;
        // the reply body is discarded.
        try {
            get(ADS_URL + "show?position=" + URLEncoder.encode(position, "UTF-8") + "&pkg=" + URLEncoder.encode(pkg, "UTF-8")
                    + "&date=" + URLEncoder.encode(date, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait up to 5000 ms, and the caller's thread blocks for that
            // time.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                // The body is read only for 200; any other status gives "".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                return FileUtil.read(connection.getInputStream());
            } finally {
                // Runs on both the success and the non-200 path, so the connection is released
                // either way.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
