/*
 * Shares through the system ACTION_SEND chooser from the main activity. The three public entry
 * points all funnel into share, and shareOne first appends the url to the text when one is given.
 * An image that exists as a file is first inserted into the media store, and its content URI is
 * attached. A listener, when present, learns only whether some activity could take the intent.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.ShareListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 分享:从主界面用系统的分享(ACTION_SEND)发出文字,有图片时连同图片,由用户选分享的应用。
 * 图片先存进系统相册(MediaStore),分享的是它在相册里的地址
 */
public class ShareBridge {

    /**
     * 分享文字和网址;index、filePath 只是分享的说明
     */
    public static void shareOne(int index, String text, String imgPath, String url, String filePath) {
        // Text and url are joined with a single space. For example, "Hi" and "x.com" give "Hi
        // x.com", while an empty url gives just "Hi".
        share(TextUtils.isEmpty(url) ? text : text + " " + url, imgPath, null);
    }

    /**
     * 直接分享;type、filePath、listener 只是分享的说明
     */
    public static void directShare(String text, String imgPath, String type, String filePath, int listener, ShareListener shareListener) {
        share(text, imgPath, shareListener);
    }

    /**
     * 分享图片,文字为 defaultString;indexs、type、filePath 只是分享的说明
     */
    public static void openShareWithImagePath(int[] indexs, String defaultString, String imgPath, String type, String filePath, ShareListener shareListener) {
        share(defaultString, imgPath, shareListener);
    }

    private static void share(String text, String imgPath, ShareListener listener) {
        Activity activity = App.getInstance().mainActivity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The image is attached only when the path is non-empty and names a regular file.
        // Otherwise, or when insertion fails, a text-only share still goes ahead.
        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).isFile()) {
            try {
                String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imgPath, null, null);
                if (image != null) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // success is false only when no activity handles the intent. A chooser that the user then
        // cancels still counts as true.
        boolean success = true;
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            success = false;
        }
        if (listener != null) {
            listener.onShareResult(success);
        }
    }
}
