/*
 * Robolectric tests of ParentCenterBridge.show and the ParentCenterActivity it opens, run on a
 * fixed landscape mdpi screen. Each test goes through openParentCenter, which calls show, takes
 * the started intent from the shadow application and builds the activity from that intent.
 * installQq registers a launchable activity with the shadow package manager so QQ taps have a
 * target, and a test may call it before or after opening the screen. Results are read from state
 * the tests share: the started-activity queue, ShadowToast, ShadowDialog and
 * MobclickAgent.records.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.d.WechatDialog;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
public class ParentCenterBridgeTest {

    /**
     * The event the iv_score tap must record, compared as an exact string.
     */
    private static final String SCORE_EVENT = "event:a475382a8f33bd68ac1b259c92cf7a75";

    /**
     * getNextStartedActivity on this shadow removes each intent as it returns it, so every check
     * reads only activities started since the last read.
     */
    private final ShadowApplication app = shadowOf(App.getInstance());

    private Activity openParentCenter() {
        // show must start the activity; the intent is then fed to buildActivity, and setup runs it
        // through create, start and resume so views are laid out.
        ParentCenterBridge.show("1");
        Intent intent = app.getNextStartedActivity();
        assertEquals(ParentCenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
    }

    private void installQq() {
        ShadowPackageManager packageManager = shadowOf(App.getInstance().getPackageManager());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        // A MAIN/LAUNCHER filter is added so that a launcher query for the package resolves to
        // this component.
        packageManager.addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(qq, filter);
    }

    @Test
    public void showLaysOutRowsByAppScaleWithVersion() {
        Activity activity = openParentCenter();
        float scale = App.getInstance().scale;
        View qq = activity.findViewById(R.id.rl_qqgroup);
        // Each size is its design value times App scale, cut to an int by the cast; for example,
        // at scale 1.5 the width is (int) 573.0 = 573.
        assertEquals((int) (382 * scale), qq.getWidth());
        assertEquals((int) (145 * scale), ((ViewGroup.MarginLayoutParams) qq.getLayoutParams()).topMargin);
        assertEquals((int) (321 * scale), activity.findViewById(R.id.iv_wechat).getWidth());
        assertEquals((int) (238 * scale), activity.findViewById(R.id.iv_jalnoren).getHeight());
        // Text size is a float, so it is compared within 0.01 rather than exactly.
        assertEquals(35 * scale, ((TextView) activity.findViewById(R.id.tv_wechat)).getTextSize(), 0.01);
        assertEquals("版本号9.23.10.03_A004", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void offlineTapsOnlyToast() {
        installQq();
        Activity activity = openParentCenter();
        // A null active network makes the screen see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int[] ids = {R.id.rl_qqgroup, R.id.tv_qqgroup, R.id.rl_wechat, R.id.tv_wechat, R.id.iv_score};
        // Each of the five ids is tapped once.
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // Runs posted work so that the toasts are counted.
        ShadowLooper.idleMainLooper();
        // Offline, each tap gives exactly one toast and nothing else: no activity, no dialog, no
        // score event.
        assertEquals(ids.length, ShadowToast.shownToastCount());
        assertEquals("网络不给力！请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(MobclickAgent.records.contains(SCORE_EVENT));
    }

    @Test
    public void onlineTapsOpenQqWechatDialogAndMarket() {
        Activity activity = openParentCenter();
        activity.findViewById(R.id.rl_qqgroup).performClick();
        // Before installQq there is no activity to launch, so the rl_qqgroup tap starts nothing.
        assertNull(app.getNextStartedActivity());
        installQq();
        activity.findViewById(R.id.tv_qqgroup).performClick();
        assertEquals("com.tencent.mobileqq", app.getNextStartedActivity().getComponent().getPackageName());

        activity.findViewById(R.id.rl_wechat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WechatDialog);
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A tap on the dialog's content view must dismiss it.
        assertFalse(dialog.isShowing());

        // Cleared so that only the iv_score tap can add the score event.
        MobclickAgent.records.clear();
        activity.findViewById(R.id.iv_score).performClick();
        assertTrue(MobclickAgent.records.contains(SCORE_EVENT));
        Intent market = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ralbetec.jalnoren.soda", market.getDataString());
    }
}
