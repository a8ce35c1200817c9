package com.jalnoren.plugin.parentcenter.base;

import com.jalnoren.plugin.parentcenter.ui.view.BaseView;

/**
 * 家长中心页面的 presenter 基类(BaseFragment.initPresenter 创建,可以为空)
 */
public class BasePresenter<V extends BaseView> {
}
