/*
 * Checks a permission for this process's pid and uid, and returns true only for
 * PERMISSION_GRANTED.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Process;

import com.jalnoren.app.App;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * 应用是否已获得 permission 权限
     */
    public static boolean hasPermission(String permission) {
        return App.getInstance().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
