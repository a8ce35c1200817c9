/*
 * Checks, under Robolectric, what the application object sets up as it starts: manifest metadata,
 * a layout that fits the 1920x1080 content area into the device screen, the monthly traffic
 * counter kept in preferences, and the analytics events sent as an activity leaves for the
 * background and comes back. Each test reads App.getInstance(), so it relies on the runner having
 * created and started the application under that test's screen qualifiers before the body runs.
 * The traffic test also calls onCreate again by hand so that the month check runs a second and
 * third time.
 */
package com.jalnoren.app;

import android.app.Activity;

import com.jalnoren.analytics.StatsManager;
import com.jalnoren.device.ScreenLayout;
import com.jalnoren.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    @Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
    public void onCreateReadsManifestConfigAndLaysOutWideScreen() {
        App app = App.getInstance();
        assertEquals("A004", app.umengChannelId);
        assertFalse(app.isPortrait);
        assertFalse(app.isUnity3d);
        assertEquals("960*540", app.screenResolution);
        assertTrue(app.is540);
        assertEquals(9231003, app.versionCode);
        assertEquals(2340, app.screenWidth);
        assertEquals(1080, app.screenHeight);
        // 2340x1080 is wider than 16:9: content 1920x1080 with 210 px left and right
        assertEquals(1920, app.contentWidth);
        assertEquals(1080, app.contentHeight);
        assertEquals(210, app.horizontalPadding);
        assertEquals(0, app.verticalPadding);
        assertEquals(210, app.designHorizontalPadding);
        // The expected font scale is the content width over 1920, times 3; here 1920 / 1920 * 3 =
        // 3.0.
        assertEquals(1920 / 1920f * 3, app.fontScale, 0.001);
    }

    /**
     * A 1920x1200 screen is taller than 16:9, so the width stays 1920 and the height becomes 1920
     * * 9 / 16 = 1080. The 120 spare pixels are split as 60 above and 60 below.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1200dp-land-mdpi")
    public void tallerScreenGetsPaddingAboveAndBelow() {
        App app = App.getInstance();
        assertEquals(1920, app.contentWidth);
        assertEquals(1080, app.contentHeight);
        assertEquals(60, app.verticalPadding);
        assertEquals(0, app.horizontalPadding);
        // The content is exactly 1920x1080 here, so the expected scale is 1.0.
        assertEquals(1.0f, app.scale, 0.0001);
    }

    @Test
    @Config(qualifiers = "w1600dp-h900dp-land-mdpi")
    public void aResolutionOfTheScreensRatioFillsItLongSideAcross() {
        // The resolution is written into appConfig before a ScreenLayout is built by hand, so the
        // new layout reads it at construction. 1600*900 has the screen's own 16:9 ratio, so the
        // content fills the whole 1600x900 screen with no padding.
        App.getInstance().appConfig.putString("SCREEN_RESOLUTION", "1600*900");
        ScreenLayout layout = new ScreenLayout(App.getContextHelper(), false, false);
        assertEquals(1600, layout.getContentWidth());
        assertEquals(900, layout.getContentHeight());
    }

    @Test
    public void monthlyTrafficIsResetOnlyInANewMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added; the month is not zero-padded, which matches
        // the stored form shown by the "2000-1" value written below.
        String thisYM = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        // By the time the test runs, app start has already stored this month and reset the traffic
        // to "0".
        assertEquals(thisYM, PreferenceHelper.getString("LAST_YM", ""));
        assertEquals("0", PreferenceHelper.getString("THIS_MONTH_TRAFFIC", ""));

        PreferenceHelper.putString("THIS_MONTH_TRAFFIC", "500");
        // Within the same month, a rerun of onCreate leaves the stored traffic alone.
        App.getInstance().onCreate();
        assertEquals("500", PreferenceHelper.getString("THIS_MONTH_TRAFFIC", ""));

        // An older stored month makes the next onCreate reset the traffic to "0" and store the
        // current month.
        PreferenceHelper.putString("LAST_YM", "2000-1");
        App.getInstance().onCreate();
        assertEquals("0", PreferenceHelper.getString("THIS_MONTH_TRAFFIC", ""));
        assertEquals(thisYM, PreferenceHelper.getString("LAST_YM", ""));
    }

    @Test
    public void foregroundAndBackgroundSwitchSendsEvents() throws Exception {
        // records is a static list shared by everything that runs in this JVM, so it is emptied
        // before the events are counted.
        MobclickAgent.records.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // the first start is no return from the background
        assertFalse(MobclickAgent.records.contains("event:E4717A039C3842C673AA3765421E0414"));

        // Pausing and stopping the only activity counts as the app going to the background, which
        // sends that event.
        controller.pause().stop();
        assertTrue(MobclickAgent.records.contains("event:2EE576B9EFBE04CE6C951F814659D87C"));

        // The 20 ms sleep gives the background time a lower bound that the later assertion can
        // check.
        Thread.sleep(20);
        controller.start().resume();
        assertTrue(MobclickAgent.records.contains("event:E4717A039C3842C673AA3765421E0414"));
        assertTrue(StatsManager.getInstance().getBackgroundTime() >= 20);
        // Resuming also records a page start under the activity's class name.
        assertTrue(MobclickAgent.records.contains("pageStart:android.app.Activity"));
    }
}
