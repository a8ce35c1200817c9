package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

    /**
     * readText 使用的编码
     */
    public static String encoding = "UTF-8";

    /**
     * 按 encoding 读出 assets 中 fileName 的全部文本
     */
    public static String readText(String fileName) throws IOException {
        InputStream in = App.getInstance().getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(encoding);
        } finally {
            in.close();
        }
    }

    /**
     * 按 encoding 读出流中的全部文本,再关闭它
     */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(encoding);
        } finally {
            in.close();
        }
    }

    /**
     * 按 encoding 读出文件的全部文本,没有或读不了时为空
     */
    public static String readFile(File file) {
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            return "";
        }
    }
}
