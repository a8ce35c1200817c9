/*
 * Hosts the game engine as the app's main screen: it publishes itself as App.getInstance().mainActivity,
 * sizes the game from GameScreenManager and ScreenSize, and forwards the engine's game-loaded and
 * game-start events to GameEventManager. Padding reads and writes go through getGameSurfaceView,
 * so they fall back quietly when the engine view is missing or throws. System bars are hidden on
 * resume and whenever focus returns, and a visibility listener hides them again if they reappear.
 * The back key is swallowed per App configuration unless the launch intent carried the jump extra,
 * and receivers registered through this activity are made non-exported from API 26 up.
 */
package com.jalnoren.plugin.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.managers.GameEventManager;
import com.jalnoren.managers.GameScreenManager;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.utils.deviceutils.SystemUiUtil;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.logic.AndroidBug5497Workaround;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.baseservice.template.IGameCallback;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.superdo.magina.autolayout.ScreenSize;

import java.util.Map;

public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {
    /**
     * Intent extra key; any non-empty string stored under it marks the launch as a jump and turns
     * off back-key interception.
     */
    public static final String JUMP_ROTOR_PACKAGE_KEY = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * Set at most once, in onCreate, from the launch intent, and read only by onInterceptKeyEvent.
     */
    private boolean jumpRotorLaunched = false;
    /**
     * Stays null except for the single package name checked in onCreate, so the attach and detach
     * hooks do nothing for every other app.
     */
    private AndroidBug5497Workaround bug5497Workaround;
    private EngineListener engineListener;

    private void pauseInternationalTasks() {

    }

    private void resumeInternationalTasks() {

    }

    private void lockLandscapeOrientation() {
        // Forces landscape only when the app is not configured vertical and the screen config asks
        // for a lock; otherwise the orientation is left as it is.
        if (!App.getInstance().isPortrait && App.getScreenConfig().isRotationClosed()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected View createBackgroundView(Context context) {
        return GameScreenManager.getInstance().createBackgroundView(context);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    protected float getGameRatio() {
        return GameScreenManager.getInstance().getGameRatio();
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        SurfaceView view = null;
        try {
            // Any failure getting the engine view yields null, which getLeftPadding and
            // setGamePadding treat as no view.
            view = getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Map<String, Object> getHomePageShowParams(boolean b) {
        return null;
    }

    @Override
    public int getLeftPadding() {
        View view = getGameSurfaceView();
        if (view != null) {
            try {
                return view.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Zero when there is no surface view or reading its padding threw.
        return 0;
    }

    @Override
    protected float getMinGameRatio() {
        return GameScreenManager.getInstance().getMinGameRatio();
    }

    @Override
    protected int getScreenHeight() {
        return ScreenSize.getHeight();
    }

    @Override
    protected int getScreenWidth() {
        return ScreenSize.getWidth();
    }

    @Override
    public void hideNavigation() {
        setSystemUiInVisibilityHide();
        // The listener is only attached where SystemUiUtil says one is needed; a view holds one
        // such listener, so setting it again on each call replaces the earlier one rather than
        // stacking them.
        if (SystemUiUtil.needVisibilityListener()) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChanged(visibility));
        }
    }

    @Override
    protected boolean isScreenVertical() {
        return App.getInstance().isPortrait;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bug5497Workaround != null) {
            bug5497Workaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Published before super.onCreate so anything the base setup reaches through
        // App.getInstance().mainActivity already finds this instance; BaseShutdownActivity checks this
        // same field.
        App.getInstance().mainActivity = this;
        super.onCreate(savedInstanceState);

        if ("com.kid58.tiyong.characters".equals(App.getInstance().channelPackage)) {
            bug5497Workaround = new AndroidBug5497Workaround();
        }

        // Only a non-empty extra counts; a missing intent or an empty string leaves the back key
        // subject to interception.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(JUMP_ROTOR_PACKAGE_KEY))) {
            jumpRotorLaunched = true;
        }
        // When game init is deferred, GameEventManager.init is skipped here.
        if (!App.deferGameInit) {
            GameEventManager.INSTANCE.init();
        }
        lockLandscapeOrientation();

        // 华为独有
        if (App.getMetaData().getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.start();
        }

        // Only onGameLoaded and onGameStart add behaviour, routing to GameEventManager; the other
        // overrides just run the interface defaults. Added on every onCreate, removed at onDestroy.
        EngineManager.addListener(engineListener = new EngineListener() {
            @Override
            public void goBackToHomePage() {
                EngineListener.super.goBackToHomePage();
            }

            @Override
            public void initHomePage() {
                EngineListener.super.initHomePage();
            }

            @Override
            public void intoGame() {
                EngineListener.super.intoGame();
            }

            @Override
            public void onEngineStart() {
                EngineListener.super.onEngineStart();
            }

            @Override
            public void onGameCompleted() {
                EngineListener.super.onGameCompleted();
            }

            @Override
            public void onGameExit() {
                EngineListener.super.onGameExit();
            }

            @Override
            public void onGameLoaded() {
                GameEventManager.INSTANCE.onGameLoaded();
            }

            @Override
            public void onGameStart() {
                GameEventManager.INSTANCE.onGameStart();
            }

        });
    }

    @Override
    protected void onDestroy() {
        EngineManager.removeListener(engineListener);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bug5497Workaround != null) {
            bug5497Workaround.clear();
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // The base result is computed first so its handling still runs even when the back key is
        // then swallowed; for example a back press on a normal launch with interceptBackKey true
        // returns true whatever the base said.
        boolean result = super.onInterceptKeyEvent(event);
        // 非跳转启动时，按配置拦截返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !jumpRotorLaunched) {
            if (App.getInstance().interceptBackKey) {
                return true;
            }
        }
        return result;
    }

    @Override
    protected void onPause() {
        // International tasks are paused before the base pause and resumed after the base resume,
        // so they run only while the activity is fully active.
        if (ApkUtil.isInternationalApp()) {
            pauseInternationalTasks();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        hideNavigation();

        if (ApkUtil.isInternationalApp()) {
            resumeInternationalTasks();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, for example after a dialog closes, re-hides the navigation bar before
        // the base class handles the change.
        if (hasFocus) {
            hideNavigation();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 26 the flag keeps broadcasts from other apps out of receivers registered here;
        // older releases use the plain call without flags.
        if (Build.VERSION.SDK_INT >= 26) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {

        View view = getGameSurfaceView();
        // Does nothing when the engine has no surface view.
        if (view != null) {
            try {
                view.setPadding(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean showHomePage(boolean firstEnter, Bundle bundle) {
        return true;
    }

    private void onSystemUiVisibilityChanged(int visibility) {
        // SYSTEM_UI_FLAG_VISIBLE means the bars came back, so they are hidden again; other
        // visibility values are left alone.
        if (View.SYSTEM_UI_FLAG_VISIBLE == visibility) {
            setSystemUiInVisibilityHide();
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // Same rule as the two-argument overload, applied to the permission and handler variant.
        if (Build.VERSION.SDK_INT >= 26) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }

    }
}
