/*
 * Covers the game with a full-screen rest screen, which is a dialog whose whole content is one
 * centered white text view. A tap anywhere on the text view closes it and returns to the game.
 */
package com.jalnoren.plugins.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.soda.R;

/**
 * 休息播片
 */
public class RestPlayBridge {

    /**
     * 进入休息:全屏的休息界面盖住游戏,点一下回到游戏
     */
    public static void intoRest() {
        final Activity activity = App.getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The full-screen, no-title black theme makes the dialog hide the whole game
                // instead of floating over it.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                TextView rest = new TextView(activity);
                rest.setText(R.string.rest_screen);
                rest.setTextColor(Color.WHITE);
                rest.setGravity(Gravity.CENTER);
                // The text view is the dialog's only content and fills it, so a tap anywhere on
                // the screen reaches this listener and dismisses the dialog. Because the dialog is
                // left cancelable by default, the back key also closes it.
                rest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(rest);
                dialog.show();
            }
        });
    }
}
