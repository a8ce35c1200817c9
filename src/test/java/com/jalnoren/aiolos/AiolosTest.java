/*
 * Drives the analytics code through App and Robolectric activities against a server started for
 * the class. Most tests log events or tracks, then end the session by stopping the activity. They
 * bring about the upload by restarting the activity with the last send time pushed back, then poll
 * the main looper until the server holds the upload. Finally they check the decoded JSON and the
 * cache files.
 */
package com.jalnoren.aiolos;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Aiolos as App starts it, against the stand-in server; what is checked is what the server decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class AiolosTest {

    /**
     * Static, so one server started once serves every test; settings a test changes are reset in
     * openActivity or at that test's end.
     */
    private static StandInServer server;
    private App app;
    private ActivityController<Activity> activity;
    /** The activation records the first resume sent. */
    private List<JSONObject> activations;

    /** Runs before App.onCreate, so the area lookup made at Aiolos' init reaches the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        server.setArea("中国", "广东", "深圳", "移动");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens an activity once the area is known; its first resume sends the activation record. */
    @Before
    public void openActivity() throws Exception {
        app = App.getInstance();
        server.uploads.clear();
        // Reset here because eventsStayCachedWhenTheServerAnswersStatus0 sets it to "0".
        server.uploadStatus = "1";
        // the device id needs a MAC; this machine has no wlan0, so it is the stored one
        MacAddressPrefs.putString(app, "m", "02:00:00:00:00:01");
        // activities that other tests left open count for nothing here
        while (ActivityCounter.isForeground(app)) {
            ActivityCounter.decrement();
        }
        // Waits for the area lookup started at App's init before the activity opens.
        await(() -> AreaManager.getInstance().hasArea());
        // setup runs create, start, post-create and resume, so the first resume happens here.
        activity = Robolectric.buildActivity(Activity.class).setup();
        // Waits for the tracklogic_postActed flag and an empty event cache, so no upload caused by
        // setup leaks into a test.
        await(() -> AiolosPrefs.getBoolean(app, "tracklogic_postActed", false) && cached("event.cache").isEmpty());
        activations = uploads("2");
        server.uploads.clear();
    }

    @Test
    public void eventsAreCachedUploadedAtTheNextSessionStartAndClearedOnStatus1() throws Exception {
        AiolosFacade aiolos = AiolosFacade.getInstance();
        aiolos.logEvent("e-plain");
        aiolos.logEventValue("e-value", "v1");
        aiolos.logEventFull("e-full", "l2", "v2");
        aiolos.logEventName("e-timed");
        aiolos.logEventEnd("e-timed");
        aiolos.logEventWithLabel("e-label", "l3");
        aiolos.logEventEnd("e-label");
        aiolos.logEventValue("e-quote", "say \"hi\" \\o/");
        assertEquals("0", aiolos.getNetworkType(app));
        // Ending the session writes the logged events to event.cache, which the next line checks
        // before any upload.
        activity.pause().stop();
        assertTrue(cached("event.cache").toString().contains("\"e-timed\""));

        // The restart begins a new session, which is when the cached events are uploaded.
        returnAfterTheUploadInterval();
        // Waits both for an event upload and for the cache to empty, which follows the status-"1"
        // answer.
        await(() -> !uploads("").isEmpty() && cached("event.cache").isEmpty());
        JSONObject upload = uploads("").get(0);
        assertEquals("soda", upload.getString("aky"));
        assertTrue(upload.getString("did").contains("02:00:00:00:00:01"));
        assertEquals("2", upload.getString("dvt"));
        assertEquals("en-US", upload.getString("dla"));
        assertEquals("com.ralbetec.jalnoren.soda", upload.getString("apk"));
        assertEquals("9.23.10.03", upload.getString("ave"));
        assertEquals("A004", upload.getString("ach"));
        // Joined with spaces so that one comparison covers the four area fields set in
        // startServer.
        assertEquals("中国 广东 深圳 移动", upload.getString("ctr") + " " + upload.getString("pro")
                + " " + upload.getString("cty") + " " + upload.getString("car"));
        Map<String, JSONObject> events = events(upload);
        // etp tells the kinds apart: "0" for a plain event and "10" for one opened by logEventName
        // and closed by logEventEnd.
        assertEquals("0", events.get("e-plain").getString("etp"));
        assertEquals("v1", events.get("e-value").getString("ea2"));
        assertEquals("l2", events.get("e-full").getString("ea1"));
        assertEquals("v2", events.get("e-full").getString("ea2"));
        assertEquals("10", events.get("e-timed").getString("etp"));
        assertEquals("l3", events.get("e-label").getString("ea1"));
        assertEquals("say \"hi\" \\o/", events.get("e-quote").getString("ea2"));
        assertTrue(cached("event.cache").isEmpty());
    }

    @Test
    public void eventsStayCachedWhenTheServerAnswersStatus0() throws Exception {
        server.uploadStatus = "0";
        AiolosFacade.getInstance().logEvent("e-kept");
        activity.pause().stop();
        returnAfterTheUploadInterval();
        // The second condition means the answer is queued on the main looper; await's final idle
        // delivers it before the cache is read.
        await(() -> !uploads("").isEmpty() && !shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(events(uploads("").get(0)).containsKey("e-kept"));
        // A status-"0" answer leaves the event in the cache for a later upload.
        assertTrue(cached("event.cache").toString().contains("\"e-kept\""));
    }

    @Test
    public void tracksAreUploadedWithType1AndTheActivationOnlyOnce() throws Exception {
        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("tcs", "5");
        kvs.put("level", "3");
        AiolosFacade.getInstance().logEventDuration("t-duration", "label", "aim");
        AiolosFacade.getInstance().logEventMap("t-map", kvs);
        activity.pause().stop();
        returnAfterTheUploadInterval();
        // Tracks go out as type-"1" uploads, separate from the event upload.
        await(() -> !uploads("1").isEmpty() && !shadowOf(Looper.getMainLooper()).isIdle());

        JSONObject upload = uploads("1").get(0);
        assertEquals("soda", upload.getString("aky"));
        assertEquals("A004", upload.getString("ach"));
        Map<String, JSONObject> tracks = new HashMap<String, JSONObject>();
        JSONArray data = upload.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            tracks.put(data.getJSONObject(i).getString("tr1"), data.getJSONObject(i));
        }
        assertEquals("label", tracks.get("t-duration").getString("tr2"));
        assertEquals("aim", tracks.get("t-duration").getString("aim"));
        // logEventMap reports the "level" entry as aim "level" with aic "3", while "tcs" keeps its
        // own field.
        assertEquals("level", tracks.get("t-map").getString("aim"));
        assertEquals("3", tracks.get("t-map").getString("aic"));
        assertEquals("5", tracks.get("t-map").getString("tcs"));
        // the activation went with the first resume and is not sent again
        assertEquals(1, activations.size());
        assertEquals("com.ralbetec.jalnoren.soda", activations.get(0).getString("aim"));
        // No type-"2" upload arrives with the later session.
        assertTrue(uploads("2").isEmpty());
    }

    @Test
    public void recordsSavedWhileTheUploadIsInFlightAreSentWithTheNextOne() throws Exception {
        AiolosFacade aiolos = AiolosFacade.getInstance();
        aiolos.logEvent("e-sent");
        aiolos.logEventDuration("t-sent", "label", "aim");
        activity.pause().stop();
        // the uploads are answered on the main looper, which is not run until the next records are saved
        AiolosPrefs.putLong(app, "eventlogic_sendtime", TimeUtil.getCurrentSeconds() - 61);
        aiolos.report();
        // Polls up to 100 × 50 ms = 5 s without idling the main looper, so both uploads reach the
        // server but neither answer is handled yet.
        for (int i = 0; i < 100 && (uploads("").isEmpty() || uploads("1").isEmpty()); i++) {
            Thread.sleep(50);
        }
        // Logged while both uploads are unanswered, so those answers must not clear these records.
        aiolos.logEvent("e-late");
        aiolos.logEventDuration("t-late", "label", "aim");
        aiolos.stop();
        // the answers reach the main looper once the client has read them, which may be after the server kept the uploads;
        // the track file is the one TrackManager set up first in this test run
        Field trackCache = TrackManager.class.getDeclaredField("cacheFile");
        trackCache.setAccessible(true);
        File trackFile = (File) trackCache.get(TrackManager.getInstance());
        // Waits until the answers have removed the first records from both caches.
        await(() -> !cached("event.cache").toString().contains("e-sent") && !String.valueOf(LogFileUtils.readLines(trackFile)).contains("t-sent"));
        server.uploads.clear();
        AiolosPrefs.putLong(app, "eventlogic_sendtime", TimeUtil.getCurrentSeconds() - 61);
        aiolos.report();
        await(() -> !uploads("").isEmpty() && !uploads("1").isEmpty());
        assertTrue(events(uploads("").get(0)).containsKey("e-late"));
        assertFalse(events(uploads("").get(0)).containsKey("e-sent"));
        String tracks = uploads("1").get(0).getJSONArray("data").toString();
        // Only the late records remain, so the answers removed exactly what had been sent.
        assertTrue(tracks.contains("\"t-late\"") && !tracks.contains("t-sent"));
    }

    @Test
    public void onlyForegroundTimeCountsAcrossAReturnAndAPageSwitch() throws Exception {
        activity.pause().stop();
        // 2.1 s in the background, long enough to show if background time were counted.
        Thread.sleep(2100);
        // started in the background: only the time after its start may be taken off
        AiolosFacade.getInstance().logEventName("e-background");
        activity.restart().resume();
        // Ended right after the return, so eex is small; if the whole background time were taken
        // off, it would be negative.
        AiolosFacade.getInstance().logEventEnd("e-background");
        // 2.1 s in the foreground, which the duration checked below must include.
        Thread.sleep(2100);
        activity.pause();
        // The next activity resumes before the first one stops, the order Android uses for a page
        // switch.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        activity.stop();
        // Read after the first activity stops but while the second is still in the foreground.
        long used = AiolosPrefs.getLong(app, "aiolos_last_use_duration", 0);
        next.pause().stop();
        // the page switch does not restart the foreground time
        assertTrue(AiolosPrefs.getLong(app, "aiolos_last_use_duration", 0) - used >= 2);
        JSONObject event = new JSONObject(cached("event.cache").stream().filter(l -> l.contains("e-background")).findFirst().get());
        assertTrue(Long.parseLong(event.getString("eex")) >= 0);
    }

    @Test
    public void areaAnswerIsStoredAndABadAnswerStoresNothing() throws Exception {
        AreaManager area = AreaManager.getInstance();
        assertEquals("中国 广东 深圳 移动", area.getCountry() + " " + area.getProvince()
                + " " + area.getCity() + " " + area.getCarrier());

        // A status-"0" answer must leave no area stored.
        server.setAreaAnswer("{\"status\":\"0\"}");
        lookUpAreaAgain();
        assertFalse(area.hasArea());
        // Two fields instead of four are rejected as well.
        server.setArea("XX", "too short");
        lookUpAreaAgain();
        assertFalse(area.hasArea());
        // Restores the four-field answer for the tests that follow, since the server is shared.
        server.setArea("中国", "广东", "深圳", "移动");
    }

    @Test
    public void parentModuleChangesGoInTheUpload() throws Exception {
        AiolosFacade aiolos = AiolosFacade.getInstance();
        aiolos.setUserId(AiolosFacade.ModuleNames.PARENT_MODULE);
        aiolos.setGlobalParam(AiolosFacade.EventKeys.KEY_14, "1");
        aiolos.setGlobalParam(AiolosFacade.EventKeys.KEY_12, "2");
        aiolos.setSessionTag(AiolosFacade.ModuleNames.PARENT_MODULE);
        aiolos.logEvent("e-parent");
        activity.pause().stop();
        returnAfterTheUploadInterval();
        await(() -> !uploads("").isEmpty() && cached("module_parent.cache").isEmpty());

        // The parent data sits in its own object inside the event upload; "sex" and "uco" carry
        // the values set for KEY_14 and KEY_12.
        JSONObject parent = uploads("").get(0).getJSONObject("parent").getJSONArray("data").getJSONObject(0);
        assertEquals("1", parent.getString("sex"));
        assertEquals("2", parent.getString("uco"));
    }

    /** Restarts the activity with the last send time a minute back, as if the interval had passed. */
    private void returnAfterTheUploadInterval() {
        // 61 s back puts the last send just over a minute ago.
        AiolosPrefs.putLong(app, "eventlogic_sendtime", TimeUtil.getCurrentSeconds() - 61);
        activity.start().resume();
    }

    /** Stored area cleared, the lookup is made again as App's start makes it; waits for its answer. */
    private void lookUpAreaAgain() throws Exception {
        // commit rather than apply, so the clear is written before onCreate reads the prefs.
        app.getSharedPreferences(AiolosPrefs.prefsName, 0).edit().clear().commit();
        server.requests.clear();
        app.onCreate();
        await(() -> server.requests.stream().anyMatch(r -> !r.startsWith(StandInServer.UPLOAD_PATH)));
        // Then waits until the answer is queued, which the final idle in await delivers.
        await(() -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Idles the main looper, where answers are delivered, until done holds (at most 5 s) and once more. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Stops early once done holds; after 100 rounds it gives up without throwing, so the
        // caller's assertions report the failure.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uploads of the given "type" ("" for the event uploads). */
    private static List<JSONObject> uploads(String type) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        // Copies under the list's own lock, since uploads can arrive while a test reads them.
        synchronized (server.uploads) {
            for (JSONObject upload : server.uploads) {
                // optString gives "" when "type" is absent, so event uploads match "".
                if (type.equals(upload.optString("type"))) {
                    found.add(upload);
                }
            }
        }
        return found;
    }

    private static Map<String, JSONObject> events(JSONObject upload) throws Exception {
        Map<String, JSONObject> events = new HashMap<String, JSONObject>();
        JSONArray data = upload.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            events.put(data.getJSONObject(i).getString("eid"), data.getJSONObject(i));
        }
        return events;
    }

    private List<String> cached(String name) throws Exception {
        return Files.readAllLines(new File(app.getFilesDir(), name).toPath());
    }
}
