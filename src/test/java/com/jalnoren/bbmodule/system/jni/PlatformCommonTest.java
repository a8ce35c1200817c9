/*
 * Calls PlatformSystem's static entry points and checks their effects through recording hooks and
 * framework shadows: the MobclickAgent and UMGameAgent record lists, Aiolos cache files,
 * preferences, system-service shadows, dialogs, toasts, notifications and started intents. The
 * record lists are static and live across tests, so tests that count entries clear them first.
 * Work that PlatformSystem posts to the main looper becomes visible only after
 * ShadowLooper.idleMainLooper(), which several tests call between an action and its assertion. The
 * private helpers at the end check dialog buttons, search view trees for a text, and turn
 * line-per-object JSON cache files into maps.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.listeners.LogFuncListener;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common jobs through PlatformSystem, as the engine calls it: analytics, game log, storage,
 * device info, dialogs, notices, share, markets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
public class PlatformCommonTest {

    /**
     * This is the singleton instance, shared with every PlatformSystem call made below.
     */
    private final App app = App.getInstance();

    @Test
    public void analyticsGoToUmengAndAiolos() throws Exception {
        MobclickAgent.records.clear();
        PlatformSystem.sendEventUMeng("u1");
        PlatformSystem.sendEventUMeng("u2", "l2");
        // With the age flag false, the label goes out as a plain label event and no age map is
        // built.
        PlatformSystem.sendEventUMeng("u3", "l3", false);
        PlatformSystem.sendEventUMeng("u4", Collections.singletonMap("k4", "v4"), 7);
        // A duration is recorded as a value event whose map uses the event id as key and the given
        // key as value, here {u5=k5} with 8.
        PlatformSystem.sendDurationUMeng("u5", "k5", 8);
        PlatformSystem.sendEventWithMap("u6", "k6", "v6");
        // no age set in the parent center: it goes as 0
        PlatformSystem.sendEventUMengWithAge("u7", "l7");
        // Once an age is stored, the variants that take an age flag of true add age=4 to the map,
        // as u8 and u9 show; u7, sent before this, carries age=0.
        PreferenceHelper.putString("PCData_Age", "4");
        PlatformSystem.sendEventUMeng("u8", "l8", true);
        PlatformSystem.sendEventWithMap("u9", "k9", "v9", true);
        // onPageEnd and endPage both end up as the same pageEnd record.
        PlatformSystem.onPageEnd("p1");
        PlatformSystem.endPage("p2");
        assertEquals("[event:u1, event:u2:l2, event:u3:l3, eventValue:u4:{k4=v4}:7, eventValue:u5:{u5=k5}:8,"
                + " event:u6:{k6=v6}, event:u7:{u7=l7, age=0}, event:u8:{u8=l8, age=4}, event:u9:{k9=v9, age=4},"
                + " pageEnd:p1, pageEnd:p2]", MobclickAgent.records.toString());

        PlatformSystem.sendEventAiolos("a1");
        PlatformSystem.sendEvent4Aiolos("a2", "l2", "v2");
        PlatformSystem.onEventBegin("a3", "l3", "v3");
        // The begin/end pair shares the id a3, and the cache keeps a single a3 line: its etp is
        // "10" and its ea2 comes from the begin call.
        PlatformSystem.onEventEnd("a3", "", "");
        PlatformSystem.startTrack("t1", "t2", "aim");
        PlatformSystem.startTrack("t3", "t4", "k", "v");
        // Aiolos writes its caches as an activity pauses and stops
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Map<String, JSONObject> events = lines(new File(app.getFilesDir(), "event.cache"), "eid");
        // The lines helper keys each cached JSON line by its eid.
        assertEquals("0", events.get("a1").getString("etp"));
        assertEquals("l2", events.get("a2").getString("ea1"));
        assertEquals("v2", events.get("a2").getString("ea2"));
        assertEquals("10", events.get("a3").getString("etp"));
        assertEquals("v3", events.get("a3").getString("ea2"));
        // the track cache file is the one Aiolos made at its first start in this JVM
        Object trackManager = ReflectionHelpers.callStaticMethod(Class.forName("com.jalnoren.aiolos.TrackManager"), "getInstance");
        Map<String, JSONObject> tracks = lines(ReflectionHelpers.getField(trackManager, "cacheFile"), "tr1");
        // With three arguments, the third lands in aim and aic is left empty. With four, the
        // fourth lands in aic, and tr2 holds the second argument.
        assertEquals("aim", tracks.get("t1").getString("aim"));
        assertEquals("", tracks.get("t1").getString("aic"));
        assertEquals("t4", tracks.get("t3").getString("tr2"));
        assertEquals("v", tracks.get("t3").getString("aic"));
    }

    @Test
    public void gameLogKeepsEntriesForLogFunctionsAndUmengGameGetsTheCalls() {
        UMGameAgent.records.clear();
        // This level is logged before any log function exists, and the entry is kept for functions
        // added later.
        PlatformSystem.ugStartLevel("L1");
        final List<String> first = new ArrayList<String>();
        final List<String> second = new ArrayList<String>();
        // a function registered later gets the entries already kept
        PlatformSystem.addLogFunction("game", new LogFuncListener() {
            @Override
            public void onLog(String key, String value, int type) {
                // Each entry reaches the listener as key, value and type. The ug calls pass type 0
                // and join their arguments with commas in Java's default form, so a null shows as
                // null and a float as 1.5 or 2.0.
                first.add(key + "=" + value + "/" + type);
            }
        });
        assertTrue(first.contains("ugStartLevel=L1/0"));
        // The replayed entry is dropped here so that the exact-list assertion below sees only the
        // new calls.
        first.clear();
        PlatformSystem.ugBuy("coin", 3, 1.5f);
        PlatformSystem.ugBonus(null, 1, 2f, 3);
        // addGameLog passes its own type through, 2 here, where the ug calls use 0.
        PlatformSystem.addGameLog("score", "10", 2);
        assertEquals("[ugBuy=coin,3,1.5/0, ugBonus=null,1,2.0,3/0, score=10/2]", first.toString());

        // the same name replaces the function
        PlatformSystem.addLogFunction("game", new LogFuncListener() {
            @Override
            public void onLog(String key, String value, int type) {
                second.add(key);
            }
        });
        PlatformSystem.ugSetPlayerLevel(5);
        // The first function still holds three entries, so after its replacement it no longer
        // receives calls.
        assertEquals(3, first.size());
        assertEquals("ugSetPlayerLevel", second.get(second.size() - 1));
        // UMGameAgent gets each ug call as colon-joined arguments, independent of the log
        // functions.
        assertEquals("[startLevel:L1, buy:coin:3:1.5, bonus:null:1:2.0:3, playerLevel:5]", UMGameAgent.records.toString());
    }

    @Test
    public void keyChainAndRealTimeDataAreKept() {
        // A key that is missing reads as "".
        assertEquals("", PlatformSystem.getKeyChain("user"));
        PlatformSystem.setKeyChain("user", "u-1");
        assertEquals("u-1", PlatformSystem.getKeyChain("user"));
        assertTrue(PlatformSystem.deleteKeyChain("user"));
        // Delete reports true only when the key was present, so the second delete of the same key
        // gives false.
        assertFalse(PlatformSystem.deleteKeyChain("user"));
        assertEquals("", PlatformSystem.getKeyChain("user"));

        assertEquals("", PlatformSystem.readRealTime("play"));
        PlatformSystem.writeRealTime("play", "{\"t\":1}");
        assertEquals("{\"t\":1}", PlatformSystem.readRealTime("play"));

        // getStringForKey reads the store that PreferenceHelper writes, so the value put there
        // shows up on the next read.
        assertEquals("", PlatformSystem.getStringForKey("natural_state"));
        PreferenceHelper.putString("natural_state", "1");
        assertEquals("1", PlatformSystem.getStringForKey("natural_state"));
    }

    @Test
    @Config(qualifiers = "zh-rTW-w2340dp-h1080dp-land-mdpi")
    public void deviceAndAppInfo() {
        ShadowBuild.setBrand("Brand");
        ShadowBuild.setModel("M 1");
        ShadowBuild.setVersionRelease("15");
        assertEquals("M 1", PlatformSystem.getDeviceModel());
        // The device info is brand, model and release joined with underscores; spaces inside the
        // model are kept.
        assertEquals("Brand_M 1_15", PlatformSystem.getDeviceInfo());
        assertEquals("9.23.10.03", PlatformSystem.getVersionName());
        // The language group and the country come from the zh-rTW locale qualifier, as "zh" and
        // "TW".
        assertEquals("zh", PlatformSystem.getLangGroup());
        // A 2340x1080 dp screen counts as a tablet; the test below shows that a normal-size
        // 640x360 screen does not.
        assertTrue(PlatformSystem.isTablet());
        assertEquals("TW", PlatformSystem.getCountry());
        assertEquals("A004", PlatformSystem.getMetaData("UMENG_CHANNEL"));
        assertEquals("", PlatformSystem.getMetaData("NO_SUCH_KEY"));
        // The GUID has 36 characters and is new on every call, so two calls never match.
        assertEquals(36, PlatformSystem.getGUID().length());
        assertNotEquals(PlatformSystem.getGUID(), PlatformSystem.getGUID());
        String group = PlatformSystem.getTestType(3);
        // getTestType(3) gives one of 0, 1 or 2, and the same group again on a later call.
        assertTrue(group.matches("[012]"));
        assertEquals(group, PlatformSystem.getTestType(3));
        assertEquals("0", PlatformSystem.getAge4Umeng());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Free memory is reported in megabytes: 512 * 1024 * 1024 bytes divided by 1024 * 1024 is
        // 512.
        assertEquals(512, PlatformSystem.getMemUnUsed());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        assertEquals("Carrier", PlatformSystem.getCarrier());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", PlatformSystem.getAndroidId());
        shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress("02:00:00:00:00:09");
        assertEquals("02:00:00:00:00:09", PlatformSystem.getLocalMacAddress());
        PlatformSystem.vibrate();
        // vibrate() runs the vibrator for 300 ms.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-normal-land-mdpi")
    public void phoneIsNoTablet() {
        assertFalse(PlatformSystem.isTablet());
    }

    @Test
    public void gameplaySceneRunsOnTheEngineThreadAndDialogsOnTheMainThread() {
        final boolean[] scene = {false};
        // The plugin is added straight into the PluginManager's private list by reflection and
        // taken out again once the queued work has run, so later tests do not see it.
        List<BasePlugin> plugins = ReflectionHelpers.getField(PluginManager.get(), "plugins");
        BasePlugin plugin = new BasePlugin() {
            @Override
            public void onGameplayScene() {
                scene[0] = true;
            }
        };
        plugins.add(plugin);
        Robolectric.buildActivity(FrameworkActivity.class).setup();
        // Neither call acts at once: the scene flag stays false and no dialog exists until the
        // main looper is idled.
        PlatformSystem.onGameplayScene();
        PlatformSystem.showDialogQuitConfirm();
        assertFalse(scene[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper();
        plugins.remove(plugin);
        assertTrue(scene[0]);

        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        // The plain quit dialog uses the title "Soda" and the message "Do you want to quit?".
        assertEquals("Soda", shadowOf(quit).getTitle().toString());
        assertEquals("Do you want to quit?", shadowOf(quit).getMessage().toString());
        assertExitOnOkAndCloseOnCancel(quit);

        // The title and message sizes, 40 and 30, are multiplied by app.scale. The text arguments
        // become the two buttons' labels, and the "btn_" argument is not checked here.
        PlatformSystem.showCustomDialogQuitConfirm("Leave?", "See you", "Yes", "No", "btn_", 40, 30);
        ShadowLooper.idleMainLooper();
        AlertDialog custom = ShadowAlertDialog.getLatestAlertDialog();
        float scale = app.scale;
        // findText searches the dialog's whole window tree, so the check does not depend on the
        // layout's view ids.
        assertEquals(40 * scale, findText(custom.getWindow().getDecorView(), "Leave?").getTextSize(), 0.01);
        assertEquals(30 * scale, findText(custom.getWindow().getDecorView(), "See you").getTextSize(), 0.01);
        assertEquals("Yes", custom.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", custom.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertExitOnOkAndCloseOnCancel(custom);

        PlatformSystem.showDefaultDialog();
        ShadowLooper.idleMainLooper();
        // showDefaultDialog brings up the same quit message as showDialogQuitConfirm.
        assertEquals("Do you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void toastsAndNotices() {
        PlatformSystem.showToast("short");
        // The toast is posted, so it exists only after the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        PlatformSystem.showToastLong("long");
        ShadowLooper.idleMainLooper();
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // createNotification sets up a channel named after the app's package, which the notices
        // below use.
        PlatformSystem.createNotification();
        PlatformSystem.showNotice("first", "n1", "1");
        PlatformSystem.showNotice("second", "n1", "1");
        // Two notifications end up in the manager, and the one under tag n1 and id 0 holds the
        // later text, so the second call replaced the first at that slot.
        assertEquals(2, shadowOf(manager).size());
        Notification notice = shadowOf(manager).getNotification("n1", 0);
        assertEquals("second", shadowOf(notice).getContentText().toString());
        assertEquals("Soda", shadowOf(notice).getContentTitle().toString());
        assertEquals(app.getPackageName(), notice.getChannelId());
        assertNotNull(manager.getNotificationChannel(app.getPackageName()));
        // Tapping the notice opens FrameworkActivity.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(FrameworkActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTextAndAlbumImageFromTheMainScreen() throws Exception {
        Activity main = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        // Share type 0 sends plain text: the text and the URL joined by one space.
        PlatformSystem.shareOne(0, "Look", "", "http://x.example/a", "", 0, 0);
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("Look http://x.example/a", text.getStringExtra(Intent.EXTRA_TEXT));

        File image = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<Boolean> results = new ArrayList<Boolean>();
        ShareListener listener = new ShareListener() {
            @Override
            public void onShareResult(boolean success) {
                results.add(success);
            }
        };
        PlatformSystem.openShareWithImagePath(new int[]{1}, "My picture", image.getPath(), "image", "", listener);
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertEquals("image/*", picture.getType());
        assertEquals("My picture", picture.getStringExtra(Intent.EXTRA_TEXT));
        // The image is passed as a content: URI, not as a file path.
        assertEquals("content", picture.getParcelableExtra(Intent.EXTRA_STREAM).toString().split(":")[0]);

        // no app on the device can share
        shadowOf(app).checkActivities(true);
        PlatformSystem.directShare("Hi", "", "text", "", 0, listener);
        assertEquals("[true, false]", results.toString());
    }

    @Test
    public void marketsAndLinks() {
        // Neither store package is on the device yet, so all three checks fail.
        assertFalse(PlatformSystem.checkXiaoMiMarket());
        assertFalse(PlatformSystem.checkSamsungMarket());
        assertFalse(PlatformSystem.checkDownloadMarket());
        install("com.xiaomi.market");
        install("com.sec.android.app.samsungapps");
        assertTrue(PlatformSystem.checkXiaoMiMarket());
        assertTrue(PlatformSystem.checkSamsungMarket());
        // the store that installed the app is on the device
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.xiaomi.market");
        assertTrue(PlatformSystem.checkDownloadMarket());

        PlatformSystem.giveMePraise("12345");
        Intent praise = shadowOf(app).getNextStartedActivity();
        // The rating link is built from the app's own package id, and the intent is aimed at the
        // installer's store package. The "12345" argument does not show up in the intent.
        assertEquals("market://details?id=com.ralbetec.jalnoren.soda", praise.getDataString());
        assertEquals("com.xiaomi.market", praise.getPackage());
        PlatformSystem.openLink(" http://x.example/page ", false, "", "title", "content", 1);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is trimmed of its surrounding spaces before it is opened with ACTION_VIEW.
        assertEquals("http://x.example/page", link.getDataString());
    }

    private void install(String packageName) {
        // Only the package itself is registered, with no activities, which is enough for the
        // package lookups above.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** OK carries a listener (it would end the JVM, so it is not clicked); Cancel closes the dialog. */
    private static void assertExitOnOkAndCloseOnCancel(AlertDialog dialog) {
        // mAlert is the AlertDialog's internal controller, and the positive button's message
        // object carries the click listener.
        Message ok = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "mAlert"), "mButtonPositiveMessage");
        assertNotNull(ok.obj);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal that the click posted take effect before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given text exactly, or null when none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The JSON lines Aiolos cached in the file, by the value of key. */
    private static Map<String, JSONObject> lines(File file, String key) throws Exception {
        Map<String, JSONObject> lines = new HashMap<String, JSONObject>();
        // Each line must be one JSON object that holds the key; JSONObject.getString throws when
        // the key is missing. A later line with the same key value replaces the earlier one.
        for (String line : Files.readAllLines(file.toPath())) {
            JSONObject json = new JSONObject(line);
            lines.put(json.getString(key), json);
        }
        return lines;
    }
}
