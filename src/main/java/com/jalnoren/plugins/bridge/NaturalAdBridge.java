/*
 * Shows a natural-state ad, either from the ad network or built locally in a Dialog from a name,
 * two image URLs and a description. loadImage returns an empty ImageView at once and fills it from
 * a background thread, so the dialog appears before its images arrive.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.network.AdNetwork;
import com.jalnoren.app.App;

import java.io.InputStream;
import java.net.URL;

/**
 * 自然状态广告:第三方广告网络的原生广告,或由给定内容组成的原生广告
 */
public class NaturalAdBridge {

    /**
     * 在主界面上显示广告网络的原生广告
     */
    public static void showNativeAd() {
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNetwork.showAd(activity, "natural");
            }
        });
    }

    /**
     * 在主界面上显示由给定内容组成的原生广告:图标、名称、大图、描述;图片在后台下载;点一下关闭
     */
    public static void showCustomNativeAd(final String name, final String logoUrl, final String mainImageUrl, final String describe) {
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                // Vertical order: logo, name, main image, description.
                LinearLayout ad = new LinearLayout(activity);
                ad.setOrientation(LinearLayout.VERTICAL);
                ad.addView(loadImage(activity, logoUrl));
                TextView title = new TextView(activity);
                title.setText(name);
                ad.addView(title);
                ad.addView(loadImage(activity, mainImageUrl));
                TextView text = new TextView(activity);
                text.setText(describe);
                ad.addView(text);
                // A tap anywhere on the layout only dismisses the dialog; nothing is opened.
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(ad);
                dialog.show();
            }
        });
    }

    private static ImageView loadImage(final Activity activity, final String url) {
        final ImageView view = new ImageView(activity);
        // One new thread per image, so each ad starts two.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode, and
                    // setImageBitmap(null) leaves the view empty; network errors are only printed
                    // and also leave it empty.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // The view may be changed only on the UI thread; the update is posted even if
                    // the dialog was already dismissed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }
}
