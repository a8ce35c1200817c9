/*
 * Launches FrameworkActivity through Robolectric from the package's launcher intent and checks
 * what startup does. It registers the activity with App and EngineManager, lays out the engine
 * area on the 2340x1080 landscape screen set by @Config, sets the loaded and started flags in
 * GameEventManager, handles the back key, hides the system bars, and refuses to run when the
 * IS_HUAWEI_DRM meta-data is true. Each test starts through launch(launchIntent()), so the
 * activity is built the way the manifest declares it.
 */
package com.jalnoren.plugin.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.managers.GameEventManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2340dp-h1080dp-land-mdpi")
public class FrameworkActivityTest {

    /**
     * The intent the launcher sends: the manifest's MAIN/LAUNCHER activity
     */
    private static Intent launchIntent() {
        App app = App.getInstance();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Fails early if the manifest's launcher entry is not FrameworkActivity, so no test builds an
     * activity the launcher would not start.
     */
    private static ActivityController<FrameworkActivity> launch(Intent intent) {
        assertEquals(FrameworkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FrameworkActivity.class, intent);
    }

    @Test
    public void launchLaysOutGameAreaAndRegistersListener() {
        // listeners is a private static list read by reflection. Comparing its size before and
        // after setup shows that this launch adds exactly one listener, whatever earlier tests
        // left in the list.
        List<?> listeners = ReflectionHelpers.getStaticField(EngineManager.class, "listeners");
        int before = listeners.size();
        FrameworkActivity activity = launch(launchIntent()).setup().get();

        assertSame(activity, App.getInstance().mainActivity);
        assertEquals(before + 1, listeners.size());
        // The engine view's parent holds the full-screen background as its first child, sized to
        // the whole 2340x1080 screen from the qualifiers.
        ViewGroup root = (ViewGroup) activity.getEngineView().getParent();
        View background = root.getChildAt(0);
        assertEquals(2340, background.getWidth());
        assertEquals(1080, background.getHeight());
        // App's content area: 1920x1080 with 210 px grey edges left and right
        View engine = activity.getEngineView();
        // (2340 - 1920) / 2 = 210, so the engine area is centred horizontally and fills the full
        // height.
        assertEquals(210, engine.getLeft());
        assertEquals(0, engine.getTop());
        assertEquals(1920, engine.getWidth());
        assertEquals(1080, engine.getHeight());
    }

    @Test
    public void gameLoadedAndStartedReachGameEventManager() {
        // Only create() runs here, so both flags are checked before the activity is started,
        // resumed or shown.
        ActivityController<FrameworkActivity> controller = launch(launchIntent()).create();
        assertFalse(GameEventManager.INSTANCE.isGameLoaded());
        assertFalse(GameEventManager.INSTANCE.isGameStarted());

        // the engine reports once it is shown
        controller.start().resume().visible();
        assertTrue(GameEventManager.INSTANCE.isGameLoaded());
        assertTrue(GameEventManager.INSTANCE.isGameStarted());
    }

    @Test
    public void backKeySwallowedOnNormalLaunchAndPassedWithJumpExtra() {
        FrameworkActivity normal = launch(launchIntent()).setup().get();
        // pressBack returns true only when both the down and the up event were consumed. Consumed
        // events with the activity still running mean back was swallowed.
        assertTrue(pressBack(normal));
        assertFalse(normal.isFinishing());

        // With JUMP_ROTOR_PACKAGE_KEY set, the same press finishes the activity. Its return value
        // is not checked here.
        Intent jump = launchIntent().putExtra(FrameworkActivity.JUMP_ROTOR_PACKAGE_KEY, "com.example.rotor");
        FrameworkActivity jumped = launch(jump).setup().get();
        pressBack(jumped);
        assertTrue(jumped.isFinishing());
    }

    private static boolean pressBack(FrameworkActivity activity) {
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down && up;
    }

    @Test
    public void systemBarsHiddenOnResume() {
        ActivityController<FrameworkActivity> controller = launch(launchIntent()).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Masking with both flags checks only these two bits and ignores any other UI flags the
        // activity sets.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        // Clearing the flags and then cycling pause and resume shows they are applied again on
        // every resume, not only at creation.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        controller.pause().resume();
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }

    @Test
    public void huaweiDrmTurnedOnRefusesTheLaunch() {
        // The flag goes into the bundle App.getMetaData() returns and is removed in finally, so a
        // failing assertion cannot leave it set for later tests.
        App.getMetaData().putBoolean("IS_HUAWEI_DRM", true);
        try {
            FrameworkActivity activity = launch(launchIntent()).setup().get();
            assertTrue(activity.isFinishing());
        } finally {
            App.getMetaData().remove("IS_HUAWEI_DRM");
        }
    }
}
