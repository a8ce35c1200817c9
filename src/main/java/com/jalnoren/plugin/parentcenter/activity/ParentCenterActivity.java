package com.jalnoren.plugin.parentcenter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.plugin.parentcenter.ui.fragment.InformationFragment;

/**
 * 家长中心界面:显示 InformationFragment(添加关注)
 */
public class ParentCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new InformationFragment()).commit();
        }
    }
}
