/*
 * Copies files from assets to storage, opens files in other apps, deletes directory trees, checks
 * whether a PNG is complete and reads whole files. Each copy and read ends in copy, which streams
 * through an 8 KB buffer and closes both streams; readAll builds on it for AssetUtil and FileUtil.
 * An asset folder is matched to its target by name: the last segment of the target directory is
 * the asset folder that gets listed.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Arrays;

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
        // An empty suffix matches every name, because every string ends with "".
        copyAssetFolder(dirPath, "");
    }

    /**
     * 已存在且大小相同的文件不再复制
     */
    private static void copyAssetFolder(String dirPath, String suffix) throws IOException {
        File dir = new File(dirPath);
        AssetManager assets = App.getInstance().getAssets();
        // Only the last segment is used. For example, target /sdcard/x/ads lists the assets folder
        // ads.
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
            // available() is taken as the asset's full size. When the sizes are equal the copy is
            // skipped, even if the contents differ.
            if (target.exists() && target.length() == in.available()) {
                in.close();
                continue;
            }
            // The directory is created only when something is about to be written.
            dir.mkdirs();
            // copy closes both the asset stream and the new file.
            copy(in, new FileOutputStream(target));
        }
    }

    /**
     * 把 assets 中的文件 sPath 复制为 dPath 目录中的 name
     */
    public static void copyAssets(String sPath, String dPath, String name) {
        try {
            InputStream in = App.getInstance().getAssets().open(sPath);
            new File(dPath).mkdirs();
            copy(in, new FileOutputStream(new File(dPath, name)));
        } catch (IOException e) {
            LogUtil.debug("copyAssets " + sPath + ": " + e);
        }
    }

    /**
     * 用系统默认的应用打开 fullPath 这个文件,类型由后缀名得出
     */
    public static void open(String fullPath) {
        File file = new File(fullPath);
        // lastIndexOf returns -1 when there is no dot, and +1 then takes the whole name as the
        // suffix. For example, "README" gives "readme".
        String suffix = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.getInstance().startActivity(intent);
        } catch (Exception e) {
            // A missing handler or any other launch failure is only logged.
            LogUtil.debug("open " + fullPath + ": " + e);
        }
    }

    public static boolean removeFile(String filePath) {
        return new File(filePath).delete();
    }

    /**
     * 删除 filePath 目录及其中的一切
     */
    public static boolean removeDirectory(String filePath) {
        File dir = new File(filePath);
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and the path itself is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                removeDirectory(file.getPath());
            }
        }
        // Returns only whether the top-level delete worked. If any child cannot be deleted, the
        // directory is not empty and the result is false.
        return dir.delete();
    }

    /**
     * Compared with the first bytes of the file.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /**
     * Compared with the last 12 bytes of the file.
     */
    private static final byte[] PNG_IEND = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};

    /**
     * 是否完整的 PNG 图片:以 PNG 文件头开始,以 IEND 块结束(没下载完的图片没有结尾)
     */
    public static boolean isCompletePng(String filePath) {
        File file = new File(filePath);
        byte[] head = new byte[PNG_SIGNATURE.length];
        byte[] end = new byte[PNG_IEND.length];
        try {
            RandomAccessFile png = new RandomAccessFile(file, "r");
            try {
                png.readFully(head);
                // Seeking to at least the end of the header avoids a negative offset. A file
                // shorter than 20 bytes then fails readFully and returns false; exactly 20 bytes
                // seeks to 8 and reads the last 12.
                png.seek(Math.max(head.length, file.length() - end.length));
                png.readFully(end);
            } finally {
                png.close();
            }
        } catch (IOException e) {
            return false;
        }
        return Arrays.equals(head, PNG_SIGNATURE) && Arrays.equals(end, PNG_IEND);
    }

    /**
     * SD 卡根目录中 fileName 的内容,没有这个文件时为 null
     */
    public static byte[] readFromSdcardDir(String fileName) {
        // A missing file gives null, because readFile catches the FileNotFoundException.
        return readFile(new File(ChannelUtils.getSdCardPath(), fileName));
    }

    /**
     * 应用内部存储(files 目录)中 fileName 的内容,没有这个文件时为 null
     */
    public static byte[] readFromFilesDir(String fileName) {
        return readFile(new File(App.getInstance().getFilesDir(), fileName));
    }

    private static byte[] readFile(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读出 in 的全部内容并关闭它
     */
    static byte[] readAll(InputStream in) throws IOException {
        // The whole content is held in memory as one byte array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * 把 in 的全部内容写到 out,再关闭两者
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed in the finally block even when a read or write throws, so
            // callers hand their streams over and never close them.
            out.close();
            in.close();
        }
    }

    /**
     * 把 url 的内容下载到 file
     */
    public static void downloadFile(URL url, File file) throws IOException {
        // An error part-way through leaves a partial file behind. Unlike FileDownloader, no Range
        // is sent, so there is no resuming.
        copy(url.openStream(), new FileOutputStream(file));
    }
}
