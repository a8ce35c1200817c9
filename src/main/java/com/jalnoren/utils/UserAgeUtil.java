package com.jalnoren.utils;

import com.jalnoren.app.AppConstants;

/**
 * 孩子的年龄
 */
public class UserAgeUtil {

    /**
     * 家长中心里填写的年龄,没有时为空
     */
    public static String getAge() {
        return PreferenceHelper.getString(AppConstants.PreferenceKeys.ageKey, "");
    }
}
