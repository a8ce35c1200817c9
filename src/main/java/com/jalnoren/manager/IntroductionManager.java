/*
 * Returns the introduction JSON from the ads directory, but only while the introduction switch is
 * on; otherwise it returns an empty string.
 */
package com.jalnoren.manager;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.PreferenceHelper;

import java.io.File;

/**
 * 推荐应用的介绍
 */
public class IntroductionManager {

    private static final IntroductionManager INSTANCE = new IntroductionManager();

    public static IntroductionManager get() {
        return INSTANCE;
    }

    /**
     * 介绍的数据:广告目录中的 introduction.json;介绍开关 introduction_state 不为 "1" 或没有数据时为空
     */
    public String getIntroduction() {
        // A missing switch defaults to "0". Surrounding spaces are trimmed, so only a value of "1"
        // after trimming lets the file be read.
        if (!"1".equals(PreferenceHelper.getString(AppConstants.FeatureStateKeys.introductionStateKey, "0").trim())) {
            return "";
        }
        return FileUtil.readFile(new File(AppConstants.StoragePaths.adsDir, "introduction.json"));
    }
}
