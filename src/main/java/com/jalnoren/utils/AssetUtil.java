package com.jalnoren.utils;

import android.content.Context;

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
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
