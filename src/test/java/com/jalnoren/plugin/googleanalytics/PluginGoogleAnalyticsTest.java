/*
 * Checks that page starts and events sent through the AnalyticsManager singleton are recorded both
 * by MobclickAgent and as hits on the GA Tracker, by reading the static lists those two classes
 * keep. clearHits empties both lists before each test so hit indexes start at zero, and the tests
 * then read the type, screenName, category, action and label keys of each recorded hit map.
 */
package com.jalnoren.plugin.googleanalytics;

import com.google.android.gms.analytics.Tracker;
import com.jalnoren.analytics.AnalyticsManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AnalyticsManager's page start and events reach GA through the registered plug-in
 */
@RunWith(RobolectricTestRunner.class)
public class PluginGoogleAnalyticsTest {

    /**
     * Tracker.hits and MobclickAgent.records are static and outlive a test, so without clearing
     * them the size and index checks below would also count hits from earlier tests.
     */
    @Before
    public void clearHits() {
        Tracker.hits.clear();
        MobclickAgent.records.clear();
    }

    @Test
    public void pageStartSetsScreenNameAndSendsScreenView() {
        AnalyticsManager.get().onPageStart("ParentCenter");
        assertTrue(MobclickAgent.records.contains("pageStart:ParentCenter"));
        assertEquals(1, Tracker.hits.size());
        Map<String, String> hit = Tracker.hits.get(0);
        assertEquals("screenview", hit.get("type"));
        assertEquals("ParentCenter", hit.get("screenName"));
        // the tracker's id is the manifest's A8 value
        assertEquals("UA-00000000-1", hit.get("trackingId"));

        // The size stays at 1, so the GA path drops a blank screen name instead of sending a
        // screen view.
        AnalyticsManager.get().onPageStart("");
        assertEquals("an empty name sends no screen view", 1, Tracker.hits.size());
    }

    @Test
    public void eventsGetAPlaceholderActionWhenTheyHaveNone() {
        AnalyticsManager.get().sendEvent("a475382a8f33bd68ac1b259c92cf7a75");
        // With a one-entry map such as {age=3}, the key becomes the action and the value the label
        // ("age" and "3"). The plain call has no map, so it gets the placeholder action 11111 and
        // no label.
        AnalyticsManager.get().sendEvent("video", Collections.singletonMap("age", "3"));
        assertTrue(MobclickAgent.records.contains("event:video:{age=3}"));
        assertEquals(2, Tracker.hits.size());
        Map<String, String> plain = Tracker.hits.get(0);
        assertEquals("event", plain.get("type"));
        assertEquals("a475382a8f33bd68ac1b259c92cf7a75", plain.get("category"));
        assertEquals("11111", plain.get("action"));
        assertNull(plain.get("label"));
        Map<String, String> withMap = Tracker.hits.get(1);
        assertEquals("video", withMap.get("category"));
        assertEquals("age", withMap.get("action"));
        assertEquals("3", withMap.get("label"));
    }
}
