package com.ad.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the third-party ad networks' SDKs, which are not rebuilt here. It loads no ad: in
 * the place of the network's ad it shows a plain placeholder, a grey block with the word 广告 (ad)
 * and the slot's name; a tap on it closes the ad.
 */
public class AdNetwork {

    /**
     * The placeholder ad for the slot; a tap on it runs onClose
     */
    public static View createAd(Context context, String slot, final Runnable onClose) {
        TextView view = new TextView(context);
        view.setText("广告 " + slot);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        return view;
    }

    /**
     * Shows the slot's ad over the activity, as a network's native or interstitial ad shows itself
     */
    public static Dialog showAd(Activity activity, String slot) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(createAd(activity, slot, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }
}
