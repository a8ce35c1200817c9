package com.jalnoren.utils;

import android.content.res.AssetManager;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 预加载:把 assets 中的文件复制到存储上
 */
public class PreloadUtils {

    /**
     * 把 assets 中与目标目录同名的文件夹里的 apk 复制到该目录,例如 assets/apks/*.apk 到 .../apks
     */
    public static void copyAssetApks(String dirPath) throws IOException {
        copyAssetFolder(dirPath, ".apk");
    }

    /**
     * 把 assets 中与目标目录同名的文件夹里的文件复制到该目录,例如 assets/ads 到 .../ads
     */
    public static void copyAssetFiles(String dirPath) throws IOException {
        copyAssetFolder(dirPath, "");
    }

    /**
     * 已存在且大小相同的文件不再复制
     */
    private static void copyAssetFolder(String dirPath, String suffix) throws IOException {
        File dir = new File(dirPath);
        AssetManager assets = App.getInstance().getAssets();
        String[] names = assets.list(dir.getName());
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!name.endsWith(suffix)) {
                continue;
            }
            String assetPath = dir.getName() + "/" + name;
            InputStream in = assets.open(assetPath);
            File target = new File(dir, name);
            if (target.exists() && target.length() == in.available()) {
                in.close();
                continue;
            }
            dir.mkdirs();
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        }
    }

    /**
     * 把 url 的内容下载到 file
     */
    public static void downloadFile(URL url, File file) throws IOException {
        InputStream in = url.openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
