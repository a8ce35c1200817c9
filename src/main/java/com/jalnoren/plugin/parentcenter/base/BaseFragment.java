/*
 * Lets a page build its layout before the fragment's view is requested. setContentView inflates
 * the layout into a new holder frame, and onCreateView hands that frame to the host.
 * initializationData creates the presenter before initViews, so the views can use it.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.plugin.parentcenter.ui.view.BaseView;

/**
 * 家长中心页面基类:子类在 onCreate 中 setContentView 后调用 initializationData,
 * 布局装在 holderFrame 里,由 onCreateView 交给宿主界面
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;

    private FrameLayout holderFrame;

    public void setContentView(int layoutResID) {
        // Needs an attached activity, because both the frame and the inflater come from
        // getActivity. Each call replaces the previous frame.
        holderFrame = new FrameLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(layoutResID, holderFrame, true);
    }

    public FrameLayout getHolderFrame() {
        return holderFrame;
    }

    /**
     * 创建 presenter,再初始化控件
     */
    public void initializationData() {
        presenter = initPresenter();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null if setContentView was never called, which leaves the fragment without a
        // view.
        return holderFrame;
    }

    protected abstract P initPresenter();

    protected abstract void initViews();
}
