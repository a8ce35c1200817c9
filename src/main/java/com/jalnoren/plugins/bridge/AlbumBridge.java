/*
 * Lets the main activity pick an image from the gallery and saves image files into the system
 * MediaStore. openAlbum starts the picker with its own request code; the main activity has to pass
 * its onActivityResult here, where the code is checked before the chosen image is copied over the
 * camera's current task photo.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.jalnoren.app.App;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PreloadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相册:从相册选图片,把图片存进相册
 */
public class AlbumBridge {

    /**
     * 主界面打开相册的请求码
     */
    private static final int REQUEST_CODE_ALBUM = 8463;

    /**
     * 在主界面上打开相册选一张图片
     */
    public static void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        App.getInstance().mainActivity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 主界面收到的结果:相册选中的图片复制成相机当前任务的照片(files 目录下的 photo_任务ID.jpg,
     * 引擎用 readFromFilesDir 读);取消时什么也不留
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes belong to other handlers; a cancelled pick is not
        // RESULT_OK, so the existing photo file is left as it was.
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            // The target name comes from CameraBridge's taskId, so the copy lands under the id of
            // the last opened camera task, or 0 if none was opened.
            PreloadUtils.copy(App.getInstance().getContentResolver().openInputStream(data.getData()),
                    new FileOutputStream(CameraBridge.photoFile()));
        } catch (IOException e) {
            LogUtil.e("openAlbum " + e);
        }
    }

    /**
     * 把 path 的图片加进系统相册(MediaStore),标题是文件名
     */
    public static void saveImage(String path) {
        try {
            // insertImage throws FileNotFoundException when path cannot be opened; that case is
            // only logged.
            MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), path, new File(path).getName(), null);
        } catch (FileNotFoundException e) {
            LogUtil.e("saveImage " + e);
        }
    }
}
