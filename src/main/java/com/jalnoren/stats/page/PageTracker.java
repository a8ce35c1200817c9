/*
 * Keeps the name last passed to trackPage, which getCurrentPage returns, with both calls
 * synchronized on the class.
 */
package com.jalnoren.stats.page;

/**
 * 页面统计:记录当前显示的页面
 */
public class PageTracker {

    /**
     * This is empty until the first trackPage call.
     */
    private static String currentPage = "";

    public static synchronized void trackPage(String pageName) {
        currentPage = pageName;
    }

    public static synchronized String getCurrentPage() {
        return currentPage;
    }
}
