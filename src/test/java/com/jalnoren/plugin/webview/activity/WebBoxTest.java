/*
 * Drives PluginWebView from PluginManager and the WebBoxActivity it opens, using a plain Activity
 * as App's main screen. The tests read started intents, the WebView's shadow and the JavaScript
 * interface registered as "activity". setUp resets PluginWebView's static lastOpenTime so the open
 * limit from one test never blocks the next, and it reports Wi-Fi; openBox resets lastOpenTime
 * again before each open. The tests cover opening, back navigation, music, the offline view, event
 * reports, and how openApp2 and the market helpers choose between launching, installing,
 * downloading and store pages.
 */
package com.jalnoren.plugin.webview.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.manager.PluginManager;
import com.jalnoren.plugin.webview.PluginWebView;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.PreferenceHelper;
import com.jalnoren.utils.SoundManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web box as the app runs it: PluginManager hands out PluginWebView, which opens WebBoxActivity
 * from the main screen (a plain Activity here).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBoxTest {

    /**
     * The URL that an OPENTYPE_UMENG open must produce. It ends in the app version 9231003, which
     * getVersion also returns.
     */
    private static final String BOX_URL = "http://www.kidsapp.example/box/index.html?version=9231003";
    /**
     * Ad description passed to openApp2; its appId a1 and its position 3 show up in the recorded
     * events.
     */
    private static final String AD = "{\"blockInfo\":\"box\",\"appKey\":\"k1\",\"position\":\"3\",\"appId\":\"a1\"}";

    private App app;
    private Activity main;
    private IWebView plugin;

    @Before
    public void setUp() {
        app = App.getInstance();
        main = Robolectric.buildActivity(Activity.class).setup().get();
        app.mainActivity = main;
        plugin = PluginManager.get().getPlugin(IWebView.class);
        // -1 makes the next open count as not recent, whatever earlier tests did.
        ReflectionHelpers.setStaticField(PluginWebView.class, "lastOpenTime", -1L);
        // An empty media info lets the shadow players prepare and play the box music.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // MobclickAgent.records is static, so clearing it lets the contains and matches checks see
        // only this test's events.
        MobclickAgent.records.clear();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void openWebNavigatorOpensTheBoxWithVersionAndDropsAQuickSecondOpen() throws Exception {
        assertTrue(PluginManager.get().hasPlugin("WebView"));
        plugin.openWebNavigator(PluginWebView.OPENTYPE_UMENG);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBoxActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BOX_URL, intent.getStringExtra("URL"));
        assertEquals(PluginWebView.OPENTYPE_UMENG, intent.getIntExtra("KIND", 0));
        assertTrue(intent.getBooleanExtra("PLAYSOUND", false));

        // A second open right after the first is dropped, even for another URL. After 500 ms an
        // open goes through, so the limit window is at most 500 ms.
        plugin.openWebNavigator(PluginWebView.OPENTYPE_UMENG);
        plugin.openWebNavigator("http://www.kidsapp.example/other.html");
        assertNull(shadowOf(main).getNextStartedActivity());

        Thread.sleep(500);
        plugin.openWebNavigator("http://www.kidsapp.example/other.html");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.kidsapp.example/other.html", intent.getStringExtra("URL"));
        // A plain URL gets no KIND extra, unlike the typed open above.
        assertFalse(intent.hasExtra("KIND"));

        // Building the screen from the intent shows that the URL extra is what loads, with
        // JavaScript enabled.
        WebBoxActivity box = Robolectric.buildActivity(WebBoxActivity.class, intent).setup().get();
        WebView webView = webView(box);
        assertEquals("http://www.kidsapp.example/other.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backButtonGoesBackInThePageThenClosesTheBox() {
        WebBoxActivity box = openBox().get();
        WebView webView = webView(box);
        // With two history entries the first back click goes back once and keeps the box open. At
        // the first page the next click finishes the box.
        shadowOf(webView).pushEntryToHistory(BOX_URL);
        shadowOf(webView).pushEntryToHistory("http://www.kidsapp.example/box/detail.html");
        // The back button is the first child of the content group's second child; the WebView is
        // child 0 (see content and webView).
        View back = ((ViewGroup) content(box).getChildAt(1)).getChildAt(0);

        back.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(BOX_URL, webView.getOriginalUrl());
        assertFalse(box.isFinishing());

        back.performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void boxPlaysItsMusicFromAssetsWhilePageAndScreenAllowIt() {
        ActivityController<WebBoxActivity> controller = openBox();
        // The music player lives in the SoundManager singleton and is read by reflection; it
        // loops.
        MediaPlayer player = ReflectionHelpers.getField(SoundManager.getInstance(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        // Pausing the screen pauses the music, and resuming plays it again.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // the page pauses the music; coming back to the box page plays it again
        WebView webView = webView(controller.get());
        shadowOf(webView).pushEntryToHistory(BOX_URL);
        shadowOf(webView).pushEntryToHistory("http://www.kidsapp.example/video.html");
        bridge(controller.get()).pauseBGM();
        assertFalse(player.isPlaying());
        // Back from the second page returns to the box URL, which starts the music again.
        controller.get().onBackPressed();
        assertTrue(player.isPlaying());

        // Destroying the box releases the player, leaving it in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void loadErrorShowsTheNoNetworkViewOnlyWhenOffline() {
        WebBoxActivity box = openBox().get();
        WebView webView = webView(box);
        int views = content(box).getChildCount();
        // While online, a load error adds no view.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "error", BOX_URL);
        assertEquals(views, content(box).getChildCount());

        // network(-1) removes the active network. The same error then appends a no-network view
        // after the existing children, and that view's first child opens Wi-Fi settings.
        network(-1);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "error", BOX_URL);
        ViewGroup noNetwork = (ViewGroup) content(box).getChildAt(views);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        noNetwork.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(box).getNextStartedActivity().getAction());

        // A new URL load hides the view again: it becomes INVISIBLE and is not removed.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, BOX_URL);
        assertEquals(View.INVISIBLE, noNetwork.getVisibility());
    }

    @Test
    public void stayTimeIsReportedWhenTheBoxCloses() throws Exception {
        ActivityController<WebBoxActivity> controller = openBox();
        // Sleeping one second makes the stay time at least 1, so the [1-9]\d* part of the pattern
        // matches. The event is recorded by the time destroy returns.
        Thread.sleep(1000);
        controller.pause().stop().destroy();
        assertTrue(MobclickAgent.records.toString().matches(".*event:F7A1D432C386B658235905F00107136B:[1-9]\\d*秒.*"));
    }

    @Test
    public void jsBridgeAnswersThePage() throws Exception {
        // Installed without a launcher entry, since hasApp and getInstalledStr only need the
        // package to exist.
        install("com.example.game", false);
        WebBoxActivity.ActivityJsBridge bridge = bridge(openBox().get());
        assertEquals("9231003", bridge.getVersion());
        // The age field reads 0 until the age preference is set, then follows it (5 here).
        assertTrue(bridge.getApkInfo().matches("\\{\"appKey\":\"com.ralbetec.jalnoren.soda\",\"version\":\"9231003\",\"deviceId\":\"[^\"]+\",\"age\":\"0\"}"));
        PreferenceHelper.putString(AppConstants.PreferenceKeys.ageKey, "5");
        assertTrue(bridge.getApkInfo().endsWith("\"age\":\"5\"}"));

        // Network types are mapped to strings: Wi-Fi gives 1, mobile 2 and no network 3.
        assertEquals("1", bridge.getNetworkType());
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("2", bridge.getNetworkType());
        network(-1);
        assertEquals("3", bridge.getNetworkType());

        assertTrue(bridge.hasApp("com.example.game"));
        assertFalse(bridge.hasApp("com.example.missing"));
        // Wrapping the list in commas checks for a whole entry, so a package whose name merely
        // contains com.example.game would not match.
        assertTrue(("," + bridge.getInstalledStr() + ",").contains(",com.example.game,"));
    }

    @Test
    public void jsBridgeReportsToUmengAndAiolos() throws Exception {
        ActivityController<WebBoxActivity> controller = openBox();
        WebBoxActivity.ActivityJsBridge bridge = bridge(controller.get());
        // The three calls record, in order, an event with an empty value, banner index 0 recorded
        // as 1, and the banner name.
        bridge.sendUmengHomepageExposure();
        bridge.sendUmengSpecialBannerClick(0);
        bridge.sendUM4InternationalBannerExposure("banner1");
        assertTrue(MobclickAgent.records.contains("event:4ad2a589a9f542abb1a2f8c56cb2a83b:"));
        assertTrue(MobclickAgent.records.contains("event:1b24c26e7f2040b48540bb04c82e3479:1"));
        assertTrue(MobclickAgent.records.contains("event:391998E02C3EC87A068E117B03AC9E3D:banner1"));

        // The Aiolos section event has been written to event.cache in the files dir by the time
        // the screen stops, with its eid and the section name.
        bridge.sendAiolos4SectionExposure("首页");
        controller.pause().stop();
        String events = new String(Files.readAllBytes(new File(app.getFilesDir(), "event.cache").toPath()), StandardCharsets.UTF_8);
        assertTrue(events.contains("\"eid\":\"98B3B996-7DA9-AA1B-D42C-FA2F65582021\""));
        assertTrue(events.contains("首页"));
    }

    @Test
    public void openApp2OpensAnInstalledAppOrInstallsItsApk() throws Exception {
        WebBoxActivity.ActivityJsBridge bridge = bridge(openBox().get());
        // With a launcher activity installed, openApp2 starts it from the app context and records
        // an event carrying the ad's appId.
        install("com.example.game", true);
        bridge.openApp2("UTF-8", "", "com.example.game", AD, "Game", "k1");
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"), shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(MobclickAgent.records.contains("event:D2A61A9B15D5F0715915DDC5E64AABF6:{box=a1}"));

        // The package is not installed, but <package>.apk is present in apksDir, so an install
        // intent for that file is started and the event carries the ad's position.
        File apk = new File(AppConstants.StoragePaths.apksDir, "com.example.local.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        bridge.openApp2("UTF-8", "", "com.example.local", AD, "Local", "k1");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertTrue(MobclickAgent.records.contains("event:7a9348767eaa471884c83b94e50f3124:{box=3}"));
    }

    @Test
    public void openApp2GoesToTheStoreOnMobileAndDownloadsOnWifi() throws Exception {
        WebBoxActivity.ActivityJsBridge bridge = bridge(openBox().get());
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the store link is opened with no package set, so any handler may take it.
        bridge.openApp2("UTF-8", "ads/free.txt", "com.example.free", AD, "Free", "k1");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.free", market.getDataString());
        assertNull(market.getPackage());

        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi nothing is started; instead DownloadManager gets a request for the APK URL
        // built from the package name.
        bridge.openApp2("UTF-8", "ads/free.txt", "com.example.free", AD, "Free", "k1");
        assertNull(shadowOf(app).getNextStartedActivity());
        Cursor downloads = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(downloads.moveToFirst());
        assertEquals("http://www.kidsapp.example/apk/com.example.free.apk", downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));

        // installed from a store that is still here: that store opens the app's page
        install("com.example.store", false);
        // This app is marked as installed by com.example.store, which is itself installed, so the
        // store intent is aimed at that package.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.example.store");
        bridge = bridge(openBox().get());
        bridge.openApp2("UTF-8", "ads/free.txt", "com.example.free", AD, "Free", "k1");
        assertEquals("com.example.store", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void openOtherMarketUsesGooglePlayOrTheBrowserAndIgnoresAnEmptyName() throws Exception {
        // Empty and null names start nothing.
        plugin.openOtherMarket("");
        plugin.openOtherMarket(null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // without Google Play the link goes to whatever opens it; with nothing that does, a network toast
        shadowOf(app).checkActivities(true);
        plugin.openOtherMarket("com.example.free");
        // The toast goes through the main looper, so the looper is idled before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(com.ralbetec.jalnoren.soda.R.string.bb_network_not_available), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        install("com.android.vending", false);
        // With com.android.vending installed, the name is trimmed and opened as a market link from
        // the main screen.
        plugin.openOtherMarket(" com.example.free ");
        assertEquals("market://details?id=com.example.free", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void praiseOpensTheAppsStorePageAndALinkOpensItsPage() {
        // The store page uses this app's own package, and the toast shows the text passed in.
        plugin.giveMePraise("Rate us");
        assertEquals("market://details?id=com.ralbetec.jalnoren.soda", shadowOf(main).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        assertEquals("Rate us", ShadowToast.getTextOfLatestToast());

        plugin.openLink("http://www.kidsapp.example/app.html", "", "App", "1", 0);
        assertEquals("http://www.kidsapp.example/app.html", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void openApp2OfflineOnlyShowsTheNetworkToast() {
        WebBoxActivity.ActivityJsBridge bridge = bridge(openBox().get());
        // Offline, openApp2 only shows the toast and starts nothing.
        network(-1);
        bridge.openApp2("UTF-8", "ads/free.txt", "com.example.free", AD, "Free", "k1");
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(com.ralbetec.jalnoren.soda.R.string.bb_network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Resets lastOpenTime so that several openBox calls in one test, as in the store test, are not
     * dropped by the open limit.
     */
    private ActivityController<WebBoxActivity> openBox() {
        ReflectionHelpers.setStaticField(PluginWebView.class, "lastOpenTime", -1L);
        plugin.openWebNavigator(PluginWebView.OPENTYPE_JALNOREN);
        return Robolectric.buildActivity(WebBoxActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Descends from the content frame through two first children. The tests treat that inner
     * group's children as the WebView at 0, the button bar at 1 and the no-network view appended
     * last.
     */
    private static ViewGroup content(Activity box) {
        ViewGroup root = (ViewGroup) ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(0);
    }

    private static WebView webView(Activity box) {
        return (WebView) content(box).getChildAt(0);
    }

    /**
     * The bridge is found under the interface name "activity", the name the page's script uses to
     * reach it.
     */
    private static WebBoxActivity.ActivityJsBridge bridge(Activity box) {
        return (WebBoxActivity.ActivityJsBridge) shadowOf(webView(box)).getJavascriptInterface("activity");
    }

    /**
     * A negative type means no active network; any other type is reported as connected.
     */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Installs a bare package. With launcher set it also adds <package>.Main with a MAIN/LAUNCHER
     * filter so that a launch intent resolves.
     */
    private void install(String packageName, boolean launcher) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }
}
