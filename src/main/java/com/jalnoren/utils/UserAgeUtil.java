/*
 * Reads the child's age stored under AppConstants.PreferenceKeys.ageKey; the Umeng variant swaps
 * an empty value for "0".
 */
package com.jalnoren.utils;

import android.text.TextUtils;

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

    /**
     * 报给友盟的年龄:家长中心里填写的年龄,没有时为 0
     */
    public static String getAge4Umeng() {
        String age = getAge();
        return TextUtils.isEmpty(age) ? "0" : age;
    }
}
