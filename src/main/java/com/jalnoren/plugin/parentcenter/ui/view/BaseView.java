package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * 家长中心页面的视图接口
 */
public interface BaseView {

    /**
     * 显示加载中
     */
    void showLoding();

    /**
     * 显示失败信息
     */
    void showResultFail(String msg);
}
