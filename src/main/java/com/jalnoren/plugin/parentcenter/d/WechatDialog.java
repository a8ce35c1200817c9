/*
 * Shows one image as the whole dialog, without a title bar; tapping the image dismisses the
 * dialog.
 */
package com.jalnoren.plugin.parentcenter.d;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 关注微信公众号的弹窗:显示关注图,点击关闭
 */
public class WechatDialog extends Dialog {

    public WechatDialog(Context context) {
        super(context);
        // Called before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.parent_wechat_follow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }
}
