/*
 * Gives every screen the same lifecycle. It registers with App, sets the view from
 * createContentView and then runs onInitViews. It unregisters in onDestroy before the framework
 * teardown.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;

/**
 * 界面基类:onCreate 用 createContentView 建立界面后调用 onInitViews,并把界面登记到 App 的界面列表中
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view is built, so App already lists this activity while subclass
        // views are created.
        App.getInstance().addActivity(this);
        setContentView(createContentView());
        onInitViews();
    }

    /**
     * 界面的根 View
     */
    protected abstract View createContentView();

    /**
     * 界面建立之后调用
     */
    protected void onInitViews() {
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
