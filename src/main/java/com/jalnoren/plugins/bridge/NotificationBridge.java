/*
 * Posts a notification titled with the app name; a tap opens the app's launch activity and clears
 * the notification. From API 26 a channel is needed, so one with the package name as id is created
 * on each call before building.
 */
package com.jalnoren.plugins.bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 通知栏的通知:标题为应用名,点开时打开本应用;API 26 起在以包名为 id、应用名为名字的通知渠道里
 */
public class NotificationBridge {

    /**
     * 创建本应用的通知
     */
    public static void create() {
        // Null tag and null text, so the notification shows only the title.
        show(null, null);
    }

    /**
     * 显示文字为 text 的通知,tag 相同的通知替换前一条
     */
    public static void show(String tag, String text) {
        App app = App.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Re-creating a channel with an existing id does not reset the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(app.getPackageName(),
                    app.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, app.getPackageName());
        } else {
            builder = new Notification.Builder(app);
        }
        // The PendingIntent uses request code 0 and FLAG_IMMUTABLE, which newer Android versions
        // require a flag for.
        builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(app.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, 0,
                        app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
        // The id is always 0, so the tag alone tells notifications apart; a second call with the
        // same tag, including null, replaces the first.
        manager.notify(tag, 0, builder.build());
    }
}
