package com.jalnoren.utils;

import com.jalnoren.plugins.bridge.NotificationBridge;

/**
 * 通知
 */
public class NoticeUtil {

    /**
     * 在通知栏显示 text;同一个 noticeId 的通知替换前一条。type 只是通知的说明
     */
    public static void showNotice(String text, String noticeId, String type) {
        NotificationBridge.show(noticeId, text);
    }
}
