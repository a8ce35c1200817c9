/*
 * Answers questions about files packed in the APK's assets through the AssetManager: whether one
 * opens, which paths a directory lists, and a file's whole content as bytes. Each method turns an
 * IOException into a plain result (false, an empty string or null) instead of throwing.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 中的文件
 */
public class AssetUtil {

    /**
     * assets 中是否有 fileName 这个文件
     */
    public static boolean exists(Context context, String fileName) {
        try {
            // Opening the asset is the only test of existence, and the stream is closed at once so
            // no handle stays open.
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * assets 中 dir 目录里的文件,每个写作 "dir/文件名",以逗号隔开
     */
    public static String filepathes(String dir) {
        try {
            String[] names = App.getInstance().getAssets().list(dir);
            for (int i = 0; i < names.length; i++) {
                // Prefixing each name gives paths that open() accepts as they are. An empty
                // listing joins to an empty string, the same result as the IOException case.
                names[i] = dir + "/" + names[i];
            }
            return TextUtils.join(",", names);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * assets 中 fileName 的内容,没有这个文件时为 null
     */
    public static byte[] read(String fileName) {
        try {
            // readAll also closes the asset stream after copying it.
            return PreloadUtils.readAll(App.getInstance().getAssets().open(fileName));
        } catch (IOException e) {
            return null;
        }
    }
}
