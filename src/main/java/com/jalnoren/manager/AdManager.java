/*
 * Chooses, shows and removes one ad view laid over the main activity. switchAd turns a category
 * into a type by reading a stored switch. addAd builds the view on the UI thread through AdNetwork
 * and places it full screen or as a bottom strip. The adView field tracks what is on screen, so a
 * new ad first replaces the old one. The ad's own close callback goes through removeAd, which also
 * moves to the UI thread.
 */
package com.jalnoren.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.network.AdNetwork;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.PreferenceHelper;

/**
 * 主界面上的广告:按第三方广告开关选出广告类型,加到主界面上,再删掉;同一时间只有一个
 */
public class AdManager {

    /**
     * 广告类别:开屏、横幅
     */
    public static final int CATEGORY_STARTUP = 1;
    public static final int CATEGORY_BANNER = 2;
    /**
     * 广告类型:不显示、开屏、横幅
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 2;

    private static final AdManager INSTANCE = new AdManager();

    private View adView;

    public static AdManager get() {
        return INSTANCE;
    }

    /**
     * 类别的第三方广告开关(third_startup_state、third_banner_state)为 "1" 时是它的类型,否则不显示
     */
    public int switchAd(int category) {
        boolean startup = category == CATEGORY_STARTUP;
        String key = startup ? AppConstants.ThirdAdStateKeys.thirdStartupStateKey : AppConstants.ThirdAdStateKeys.thirdBannerStateKey;
        // The stored value is trimmed and compared with "1", so " 1 " enables the ad. A missing
        // key falls back to "0" and disables it.
        if (!"1".equals(PreferenceHelper.getString(key, "0").trim())) {
            return TYPE_NONE;
        }
        return startup ? TYPE_SPLASH : TYPE_BANNER;
    }

    /**
     * 把 type 类型的广告加到主界面上:开屏铺满,横幅 320x50 在底部;点广告关闭
     */
    public void addAd(final int type) {
        if (type == TYPE_NONE) {
            return;
        }
        final Activity activity = App.getInstance().mainActivity;
        // Creating views and calling addContentView belong on the UI thread, so the work is posted
        // even when addAd runs on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View ad = AdNetwork.createAd(activity, type == TYPE_SPLASH ? "splash" : "banner", new Runnable() {
                    @Override
                    public void run() {
                        removeAd();
                    }
                });
                FrameLayout.LayoutParams params;
                if (type == TYPE_SPLASH) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    float density = activity.getResources().getDisplayMetrics().density;
                    // The sizes are dp scaled to pixels. For example, 320x50 at density 2.0 gives
                    // a 640x100 strip centered at the bottom.
                    params = new FrameLayout.LayoutParams((int) (AppConstants.TrafficConfig.width320 * density),
                            (int) (AppConstants.TrafficConfig.height50 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                addAdView(ad, params);
            }
        });
    }

    /**
     * 把广告 view 加到主界面上,换下原有的广告;在主线程调用
     */
    public void addAdView(View view, ViewGroup.LayoutParams params) {
        // Removing first keeps at most one ad attached. adView is set only after addContentView
        // returns.
        removeAdView();
        App.getInstance().mainActivity.addContentView(view, params);
        adView = view;
    }

    /**
     * 删掉主界面上的广告
     */
    public void removeAd() {
        // Posted so the view is detached on the UI thread, whichever thread the ad's close
        // callback runs on.
        App.getInstance().mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAdView();
            }
        });
    }

    /**
     * adView is cleared even when the view had no parent, so a detached view is not kept.
     */
    private void removeAdView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
