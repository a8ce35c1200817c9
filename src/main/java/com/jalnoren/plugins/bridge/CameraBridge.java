/*
 * Drives one android.hardware.Camera whose preview fills the main activity through a SurfaceView,
 * and saves JPEG photos to a file per task. switchCamera, open, close and photograph all post
 * their work to the UI thread, so camera, preview and taskId change only there; camera and
 * position are volatile so isOpen and getPosition see current values from any thread. open takes
 * the camera and adds the SurfaceView, whose surfaceCreated callback starts the preview; close
 * releases the camera and removes the view. photoFile is also used by AlbumBridge, so a picked
 * image and a taken photo land in the same file.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机:android.hardware.Camera 的预览铺在主界面上,拍的照片存成 files 目录下的 photo_任务ID.jpg
 * (引擎用 readFromFilesDir 读)。position 是摄像头朝向:0 后置,1 前置。都在主线程上做。
 */
public class CameraBridge {

    /**
     * Non-null exactly while a camera is held, which is what isOpen reports.
     */
    private static volatile Camera camera;
    private static SurfaceView preview;
    /**
     * Facing used by the next open; starts as the back camera.
     */
    private static volatile int position = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Task id of the current camera session; it names the photo file.
     */
    private static int taskId;

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * 前后摄像头都有才能切换
     */
    public static boolean canSwitchCamera() {
        // findCamera returns -1 when no camera has the given facing, so both must exist.
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0
                && findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    /**
     * 换到 position 朝向的摄像头;相机开着时重新打开
     */
    public static void switchCamera(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new facing is stored first so the reopen picks it; with the camera closed it
                // is only stored for the next open. Because this already runs on the UI thread,
                // the runOnUiThread calls inside close and open run at once, so the old camera is
                // released before the new one opens, and the same taskId keeps the same photo
                // file.
                CameraBridge.position = position;
                if (camera != null) {
                    close();
                    open(taskId);
                }
            }
        });
    }

    public static int getPosition() {
        return position;
    }

    public static boolean isOpen() {
        return camera != null;
    }

    public static void open(final int taskid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int id = findCamera(position);
                // A second open while one is held is ignored and does not change taskId; no camera
                // with the wanted facing means nothing opens.
                if (camera != null || id < 0) {
                    return;
                }
                try {
                    // Camera.open throws a RuntimeException when the camera is busy or not
                    // allowed; camera then stays null and taskId keeps its old value.
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    LogUtil.e("openCamera " + e);
                    return;
                }
                taskId = taskid;
                Activity activity = App.getInstance().mainActivity;
                preview = new SurfaceView(activity);
                // The preview can start only once the surface exists, so it waits for
                // surfaceCreated; size changes and destruction need no handling here.
                preview.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        startPreview(holder);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                    }
                });
                // addContentView layers the preview over the existing content, filling the window.
                activity.addContentView(preview, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    // The preview is stopped before release, and camera is set to null so every
                    // other method treats the camera as closed.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                if (preview != null) {
                    ((ViewGroup) preview.getParent()).removeView(preview);
                    preview = null;
                }
            }
        });
    }

    /**
     * 拍照,存成 photo_任务ID.jpg 后接着预览
     */
    public static void photograph() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (camera == null) {
                    return;
                }
                // The file is fixed now, so a later taskId change does not redirect this picture.
                final File file = photoFile();
                // Shutter and raw callbacks are null; only the JPEG bytes are written. The preview
                // stops after takePicture, so it is restarted in the callback.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera taken) {
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        } catch (IOException e) {
                            LogUtil.e("photograph " + e);
                        }
                        // Restarts only if this camera is still the one held; if it was closed or
                        // switched meanwhile, taken has been released.
                        if (taken == camera) {
                            taken.startPreview();
                        }
                    }
                });
            }
        });
    }

    /**
     * files 目录下当前任务的照片 photo_任务ID.jpg,相册选的图片也存成它
     */
    static File photoFile() {
        // taskId 7 gives photo_7.jpg in the app's files directory.
        return new File(App.getInstance().getFilesDir(), "photo_" + taskId + ".jpg");
    }

    private static void startPreview(SurfaceHolder holder) {
        // The surface can be created after close has already run, in which case there is no camera
        // to attach.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e("camera preview " + e);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Scans every camera on each call and returns the first index whose facing matches.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private static void runOnUiThread(Runnable runnable) {
        // Needs App.mainActivity to be set.
        App.getInstance().mainActivity.runOnUiThread(runnable);
    }
}
