/*
 * Checks that the package manager reports WXEntryActivity as exported, so other apps can start it,
 * and that the activity, created from an intent naming it, is already finishing when create
 * returns.
 */
package com.ralbetec.jalnoren.soda.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCanStartItAndItFinishesAfterTheIntent() throws Exception {
        App app = App.getInstance();
        ComponentName entry = new ComponentName(app, "com.ralbetec.jalnoren.soda.wxapi.WXEntryActivity");
        ActivityInfo info = app.getPackageManager().getActivityInfo(entry, 0);
        assertTrue(info.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().setComponent(entry)).create().get();
        // The activity must finish during create, with no start or resume.
        assertTrue(activity.isFinishing());
    }
}
