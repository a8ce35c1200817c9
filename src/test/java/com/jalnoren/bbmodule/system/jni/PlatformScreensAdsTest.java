/*
 * Drives PlatformSystem's calls for web and video screens, dialogs, ads, ad data, show-time
 * records and start-up, as the engine makes them, on a fresh Robolectric activity set as the app's
 * main screen. Switches are flipped through PreferenceHelper and app metadata, network loss is
 * simulated by clearing the active network, and installed apps are faked in the shadow package
 * manager. Remote ad data and reports go to the server StandInServer.start() returns. Static
 * settings a test changes are reset afterwards, either in finally blocks or in the @After method.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.account.sdk.AccountClient;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConstants;
import com.jalnoren.plugin.webview.PluginWebView;
import com.jalnoren.plugin.webview.activity.WebBoxActivity;
import com.jalnoren.server.StandInServer;
import com.jalnoren.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PlatformSystem as the engine calls it: the screens it opens, ads and start-up.
 * The video screens that it opens are tested with the video plug-in (PluginVideoViewTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformScreensAdsTest {

    private Activity main;
    private ViewGroup content;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
        // PlatformSystem shows its views and dialogs on App's mainActivity, so it must point at
        // this test's activity.
        App.getInstance().mainActivity = main;
        content = main.findViewById(android.R.id.content);
    }

    @After
    public void resetCountry() {
        // Clears App's static settings so a change such as the A023 channel does not carry into
        // later tests.
        ReflectionHelpers.setStaticField(App.class, "appSettings", null);
    }

    private static void write(String dir, String name, String text) throws Exception {
        // Creates the directory first, as the ads and apks folders may not exist yet in a fresh
        // test.
        new File(dir).mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void offline() {
        // A null active network is how these tests make PlatformSystem see no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    private static String text(Dialog dialog) {
        // Reads the standard message TextView of a dialog's decor view.
        return String.valueOf(((TextView) dialog.getWindow().getDecorView().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void webNavigatorOpensTheWebBox() {
        ReflectionHelpers.setStaticField(PluginWebView.class, "lastOpenTime", -1L);
        PlatformSystem.openWebNavigator("", PluginWebView.OPENTYPE_THIRD);
        Intent box = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBoxActivity.class.getName(), box.getComponent().getClassName());
        // The open type is passed to the web box under the KIND extra.
        assertEquals(PluginWebView.OPENTYPE_THIRD, box.getIntExtra("KIND", 0));
    }

    @Test
    public void youTubeOpensInTheBrowserUntilTheAppIsInstalled() {
        assertFalse(PlatformSystem.isYouTubeInstalled());
        PlatformSystem.playYouTuBeList("PL1");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Without the app the playlist id is put into a web URL and opened with no package, so any
        // browser can take it.
        assertEquals("https://www.youtube.com/playlist?list=PL1", browser.getDataString());
        assertNull(browser.getPackage());

        install("com.google.android.youtube");
        assertTrue(PlatformSystem.isYouTubeInstalled());
        PlatformSystem.jumpYouTubeChannel();
        // Once the app's package is installed, the channel intent is aimed at that package.
        assertEquals("com.google.android.youtube", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void pauseRestVerifyAndSignInShowOnTheMainScreen() {
        PlatformSystem.showPauseScene();
        assertEquals("Paused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        PlatformSystem.showRest();
        assertEquals(main.getString(com.ralbetec.jalnoren.soda.R.string.rest_message), text(ShadowAlertDialog.getLatestAlertDialog()));

        PlatformSystem.intoRest();
        Dialog rest = ShadowDialog.getLatestDialog();
        assertTrue(rest.isShowing());
        ((ViewGroup) rest.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(rest.isShowing());

        // with no account service the real-name check stays open and says so; once it confirms, it closes
        PlatformSystem.showVerify(1);
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Real-name check", shadowOf(verify).getTitle());
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Button results arrive as posted work, so the main looper is idled before checking.
        ShadowLooper.idleMainLooper();
        // When the account service does not confirm, the check dialog stays open and a toast
        // explains why.
        assertTrue(verify.isShowing());
        assertEquals("The real-name check did not pass.", ShadowToast.getTextOfLatestToast());

        PlatformSystem.accountSignIn();
        ShadowLooper.idleMainLooper();
        assertEquals("Sign-in is not available.", ShadowToast.getTextOfLatestToast());

        // AccountClient.answer is a static flag that makes the account service confirm; it is set
        // back in finally so later tests see it off.
        AccountClient.answer = true;
        try {
            verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(verify.isShowing());
            PlatformSystem.accountSignIn();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(com.ralbetec.jalnoren.soda.R.string.account_signed_in), ShadowToast.getTextOfLatestToast());
        } finally {
            AccountClient.answer = false;
        }
    }

    @Test
    public void addAdShowsTheSwitchedOnNetworkAdAndPreRollUntilRemoved() throws Exception {
        int before = content.getChildCount();
        PlatformSystem.addAd(1);
        // addAd sets startupAdFlag even when no banner is shown.
        assertTrue(App.getInstance().startupAdFlag);
        // The banner switch is not set yet, so no view is added.
        assertEquals("switch off: no ad", before, content.getChildCount());

        PreferenceHelper.putString(AppConstants.ThirdAdStateKeys.thirdBannerStateKey, "1");
        PlatformSystem.addAd(2);
        View banner = content.getChildAt(before);
        assertEquals("广告 banner", ((TextView) banner).getText().toString());
        // The banner is 50 dp high, converted to pixels: at density 1.5 that is (int)(50 × 1.5) =
        // 75.
        assertEquals((int) (50 * main.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        PlatformSystem.removeAd();
        // removeAd clears the flag as well as the banner view.
        assertFalse(App.getInstance().startupAdFlag);
        assertEquals(before, content.getChildCount());

        // the open screen: the startup switch, and a tap closes it
        PlatformSystem.showOpenScreen();
        // Without the startup switch the open screen adds nothing.
        assertEquals(before, content.getChildCount());
        PreferenceHelper.putString(AppConstants.ThirdAdStateKeys.thirdStartupStateKey, "1");
        PlatformSystem.showOpenScreen();
        content.getChildAt(before).performClick();
        assertEquals(before, content.getChildCount());

        write(AppConstants.StoragePaths.adsDir, "4.json", "{\"pre_paster\":\"file:///android_asset/pre.html\"}");
        // Reads adsDir/4.json and loads its pre_paster URL in a WebView appended to the content
        // view.
        PlatformSystem.addAdWebView(4);
        WebView preRoll = (WebView) content.getChildAt(before);
        assertEquals("file:///android_asset/pre.html", shadowOf(preRoll).getLastLoadedUrl());
        // removeAd also removes the pre-roll WebView.
        PlatformSystem.removeAd();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void adDataComesFromTheSiteOnlineAndFromTheAdsFolderWithoutNetwork() throws Exception {
        File site = Files.createTempDirectory("site").toFile();
        write(site + "/ads", "3.json", "{\"from\":\"site\"}");
        write(site + "/ads", "default_2.json", "{\"default\":\"site\"}");
        write(AppConstants.StoragePaths.adsDir, "3.json", "{\"from\":\"local\"}");
        write(AppConstants.StoragePaths.adsDir, "default_2.json", "{\"default\":\"local\"}");
        StandInServer server = StandInServer.start();
        try {
            // While a network is up, ad data is fetched from the server's ads folder as
            // <position>.json and default_<position>.json, even though local copies exist.
            server.serveFiles(site);
            assertEquals("{\"from\":\"site\"}", PlatformSystem.getADData(3));
            assertEquals("{\"default\":\"site\"}", PlatformSystem.getDefaultData(2));
            // A position with no file gives an empty string rather than null.
            assertEquals("", PlatformSystem.getADData(9));

            offline();
            // Without a network the same names are read from the local ads folder instead.
            assertEquals("{\"from\":\"local\"}", PlatformSystem.getADData(3));
            assertEquals("{\"default\":\"local\"}", PlatformSystem.getDefaultData(2));
            assertEquals("", PlatformSystem.getADData(9));
        } finally {
            server.stop();
        }
    }

    @Test
    public void showTimesAreKeptLocallyAndReportedToTheSiteInMediaMode() throws Exception {
        PlatformSystem.writeShowTime("3", "com.a", "2024-05-01");
        PlatformSystem.writeShowTime("3", "com.b", "2024-05-02");
        // Show times are kept per position as a JSON object of package to value, in the order
        // written.
        assertEquals("{\"com.a\":\"2024-05-01\",\"com.b\":\"2024-05-02\"}", PlatformSystem.getShowTime("3"));
        // A position with nothing written gives an empty string.
        assertEquals("", PlatformSystem.getShowTime("4"));

        // With the AD_MEDIA metadata flag on, writes go to the server instead of the local store.
        App.getMetaData().putBoolean("AD_MEDIA", true);
        StandInServer server = StandInServer.start();
        try {
            PlatformSystem.writeShowTime("4", "com.c", "2024-05-03");
            // Each write becomes a GET to /ads/show with position, package and value as query
            // parameters, and nothing is kept locally.
            assertTrue(server.requests.contains("/ads/show?position=4&pkg=com.c&date=2024-05-03"));
            assertEquals("", PlatformSystem.getShowTime("4"));
        } finally {
            server.stop();
            App.getMetaData().putBoolean("AD_MEDIA", false);
        }
    }

    @Test
    public void naturalAdsNeedTheSwitchAndNetworkAndCustomContentOnlyInA023() {
        PlatformSystem.showNativeAd();
        PlatformSystem.showNativeAdImage();
        // With the natural_state switch unset, neither call opens a dialog.
        assertTrue("switch off", ShadowDialog.getShownDialogs().isEmpty());

        // The switch value has spaces around it and still turns the ads on, so it is trimmed
        // before comparison.
        PreferenceHelper.putString("natural_state", " 1 ");
        PlatformSystem.showNativeAd();
        PlatformSystem.showNativeAdImage();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(2, shown.size());
        assertEquals("广告 natural", text(shown.get(0), 0));
        assertEquals("广告 native image", text(shown.get(1), 0));

        ReflectionHelpers.setField(App.getAppSettings(), "channel", "A023");
        PlatformSystem.showCustomNativeAdImage("Kiki", "file:///none/logo.png", "file:///none/main.png", "Fun songs");
        shown = ShadowDialog.getShownDialogs();
        // One custom call raises the count from 2 to 4, so it opens two dialogs; the first of them
        // holds the title at child 1 and the description at child 3.
        assertEquals(4, shown.size());
        assertEquals("Kiki", text(shown.get(2), 1));
        assertEquals("Fun songs", text(shown.get(2), 3));

        offline();
        PlatformSystem.showNativeAd();
        PlatformSystem.showCustomNativeAdImage("Kiki", "", "", "");
        // With no network neither ad opens a dialog.
        assertEquals("no network", 4, ShadowDialog.getShownDialogs().size());
    }

    private static String text(Dialog dialog, int child) {
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // If the dialog's root view is a group, the indexed child is read; otherwise the root is
        // itself the TextView and the index is ignored.
        return ((TextView) (root instanceof ViewGroup ? ((ViewGroup) root).getChildAt(child) : root)).getText().toString();
    }

    @Test
    public void nativePromotionPushAdAndIntroduction() throws Exception {
        String recommend = AppConstants.RecommendApp.packageName;
        // An APK named after the recommended package in the apks folder is what the promotion
        // offers to install.
        write(AppConstants.StoragePaths.apksDir, recommend + ".apk", "apk");
        PlatformSystem.showNative();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals("the network's native ad and the promotion", 2, shown.size());
        ((AlertDialog) shown.get(1)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the promotion starts an install intent from the application context pointing
        // at that APK.
        Intent installApk = shadowOf(App.getInstance()).getNextStartedActivity();
        assertTrue(installApk.getDataString().endsWith("/apks/" + recommend + ".apk"));
        install(recommend);
        PlatformSystem.showNative();
        // Once the package is installed, showNative adds only the network ad, so the total goes
        // from 2 to 3.
        assertEquals("installed: no promotion", 3, ShadowDialog.getShownDialogs().size());

        PlatformSystem.showJalnorenPushAd("http://www.kidsapp.example/new", "New", "A new game", "push.png");
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New", shadowOf(push).getTitle());
        assertEquals("A new game", text(push));
        push.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the push ad opens its link from the main screen.
        assertEquals("http://www.kidsapp.example/new", shadowOf(main).getNextStartedActivity().getDataString());

        write(AppConstants.StoragePaths.adsDir, "introduction.json", "{\"apps\":[]}");
        // The introduction switch is off, so the file's text is not returned.
        assertEquals("switch off", "", PlatformSystem.getIntroduction());
        PreferenceHelper.putString(AppConstants.FeatureStateKeys.introductionStateKey, "1");
        assertEquals("{\"apps\":[]}", PlatformSystem.getIntroduction());
    }
}
