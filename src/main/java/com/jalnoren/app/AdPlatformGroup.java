/*
 * Holds the display labels for ad slots as string constants, nested in an interface so callers
 * read them through the type without creating any object.
 */
package com.jalnoren.app;

public interface AdPlatformGroup {

    /**
     * Display names of ad slots.
     */
    interface AdSlotNames {
        String tencentBanner = "广点通banner";
        String oppoBanner = "OPPObanner";
        String tencentSplash = "广点通开屏";
        String oppoInterstitial = "OPPO插屏";
        String oppoPortraitBanner = "OPPO竖屏banner";
        String baiduBanner = "百度banner";
        String baiduMixBanner = "百度混淆banner";
    }

}
