/*
 * Reads whole texts from assets, streams or files as strings in the shared encoding. It also
 * reverses the XOR-and-Base64 encoding of video urls with the static key, and takes the base name
 * of a url's file as its version. Both static fields are global state: encoding affects every text
 * read here, and key must be set before decodeUrl is called.
 */
package com.jalnoren.utils;

import android.net.Uri;
import android.util.Base64;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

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
        return read(App.getInstance().getAssets().open(fileName));
    }

    /**
     * 按 encoding 读出流中的全部文本,再关闭它
     */
    public static String read(InputStream in) throws IOException {
        // readAll closes the stream, so callers cannot reuse it afterwards.
        return new String(PreloadUtils.readAll(in), encoding);
    }

    /**
     * 按 encoding 读出文件的全部文本,没有或读不了时为空
     */
    public static String readFile(File file) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends in an empty string.
            return read(new FileInputStream(file));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * decodeUrl 用的 key,由视频接口随地址一起返回
     */
    public static String key;

    /**
     * 视频接口的地址编码:地址的 UTF-8 字节依次与 key 的字节循环异或,再 Base64;这里反过来解出地址
     */
    public static String decodeUrl(String encoded) throws UnsupportedEncodingException {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        byte[] keyBytes = key.getBytes("UTF-8");
        for (int i = 0; i < bytes.length; i++) {
            // i % keyBytes.length cycles through the key. With a 4-byte key, data byte 4 uses key
            // byte 0 again.
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return new String(bytes, "UTF-8");
    }

    /**
     * 文件地址中的版本:文件名去掉扩展名,如 http://host/mov/en/1700000000.mp4 为 1700000000
     */
    public static String getVersion(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name such as ".mp4" whole, and a name with no dot is returned unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
