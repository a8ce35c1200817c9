/*
 * Plays one video full screen on a SurfaceView, with the player existing only between onStart and
 * onStop. onStart builds and prepares a MediaPlayer and resumes from PlayerStateManager. onStop
 * saves the position unless the activity is finishing, then releases the player. The surface
 * callbacks attach or detach the display whenever both the surface and the player exist, since
 * either may appear first.
 */
package com.jalnoren.plugin.videoview.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.managers.PlayerStateManager;

import java.io.File;

/**
 * 全屏播放 VIDEO_PATH(绝对路径为文件,否则为 assets 中的路径),播完或按返回键关闭。
 * 进入后台时释放播放器并把进度记在 PlayerStateManager,回到前台时接着播放;关闭时清除进度。
 */
public class BoxVideoActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

    private String path;
    private MediaPlayer player;
    private SurfaceHolder holder;

    @Override
    protected View createContentView() {
        // Read once when the view is built, then reused by every onStart and onStop.
        path = getIntent().getStringExtra("VIDEO_PATH");
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void onStart() {
        super.onStart();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            // An absolute path is read as a file. A relative path, such as "video/intro.mp4", is
            // opened from assets by offset and length.
            if (new File(path).isAbsolute()) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor fd = getAssets().openFd(path);
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            // The surface may survive from an earlier start, so the display is set here as well as
            // in surfaceCreated.
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.prepare();
            // Seeks to the saved point for this path, or to 0 when none matches, before playback
            // starts.
            player.seekTo(PlayerStateManager.getInstance().getPosition(path));
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, such as a missing asset, closes the screen instead of
            // leaving a blank surface.
            finish();
        }
    }

    @Override
    protected void onStop() {
        // A finishing activity, whether after completion or back, drops the saved point, so the
        // next launch starts over. Moving to the background keeps the point.
        if (!isFinishing()) {
            PlayerStateManager.getInstance().save(path, player.getCurrentPosition());
        } else {
            PlayerStateManager.getInstance().reset();
        }
        // The player is released on every stop, and onStart builds a new one.
        player.release();
        player = null;
        super.onStop();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Kept so a player created later in onStart can attach to this surface.
        holder = surfaceHolder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaching stops the player drawing to a surface that no longer exists.
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
