/*
 * Shows a page of contact and follow entries (a QQ group, WeChat, a third block, an app-rating
 * icon and a version label). onCreate sets the layout and then runs initializationData from the
 * base class. initViews scales each view through UIUtil and App's scale, then wires click
 * handlers. Every handler checks network availability before doing anything. No presenter is used,
 * and the BaseView callbacks are left empty.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.analytics.AnalyticsManager
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.d.WechatDialog
import com.jalnoren.plugin.parentcenter.g.NetworkHelper
import com.jalnoren.plugin.parentcenter.ui.view.BaseView

/**
 * 描述：添加关注
 */
class InformationFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), BaseView {

    /**
     * The content view is set before initializationData runs, so views looked up later through the
     * holder frame already exist.
     */
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_information)
        initializationData()
    }

    /**
     * Returning null means the fragment works without a presenter even though it implements
     * BaseView.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initViews() {
        val holderFrame = getHolderFrame()
        // The three entry blocks share a 382 by 382 layout and differ only in the fourth value
        // (96, 77, 82). Their icons are 321 by 321, except the third at 236 by 238.
        UIUtil.adaptLayout(holderFrame.findViewById<RelativeLayout>(R.id.rl_qqgroup), 382f, 382f, 96f, 145f, 0f, 0f)
        UIUtil.adaptSize(holderFrame.findViewById<ImageView>(R.id.iv_qqgroup), 321f, 321f)
        // The safe call skips the label if the layout lacks it.
        holderFrame.findViewById<TextView>(R.id.tv_qqgroup)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getInstance().scale * 35)
        UIUtil.adaptLayout(holderFrame.findViewById<RelativeLayout>(R.id.rl_wechat), 382f, 382f, 77f, 0f, 0f, 0f)
        UIUtil.adaptSize(holderFrame.findViewById<ImageView>(R.id.iv_wechat), 321f, 321f)
        // Text size is in raw pixels, App scale times 35, so a scale of 2.0 gives a 70 px label.
        holderFrame.findViewById<TextView>(R.id.tv_wechat)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getInstance().scale * 35)
        UIUtil.adaptLayout(holderFrame.findViewById<RelativeLayout>(R.id.rl_jalnoren), 382f, 382f, 82f, 0f, 0f, 0f)
        UIUtil.adaptSize(holderFrame.findViewById<ImageView>(R.id.iv_jalnoren), 236f, 238f)
        holderFrame.findViewById<TextView>(R.id.tv_jalnoren)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.getInstance().scale * 35)
        UIUtil.adaptLayout(holderFrame.findViewById<TextView>(R.id.tv_version), 0f, 0f, 0f, 0f, 0f, 74f)
        UIUtil.adaptLayout(holderFrame.findViewById<ImageView>(R.id.iv_score), 0f, 0f, 0f, 0f, 61f, 61f)
        // The container and its label get identical handlers, so tapping either one acts the same.
        // With no network the handler shows the toast and returns before joining.
        holderFrame.findViewById<RelativeLayout>(R.id.rl_qqgroup)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkHelper.isNetworkAvailable(activity)) {
                    ToastUtil.showToast("网络不给力！请检查网络设置")
                    return
                }
                NetworkHelper.joinQqGroup()
            }
        })
        holderFrame.findViewById<TextView>(R.id.tv_qqgroup)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkHelper.isNetworkAvailable(activity)) {
                    ToastUtil.showToast("网络不给力！请检查网络设置")
                    return
                }
                NetworkHelper.joinQqGroup()
            }
        })
        // A new WechatDialog is built on each tap, using the current activity.
        holderFrame.findViewById<RelativeLayout>(R.id.rl_wechat)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkHelper.isNetworkAvailable(activity)) {
                    ToastUtil.showToast("网络不给力！请检查网络设置")
                    return
                }
                WechatDialog(activity).show()
            }
        })
        holderFrame.findViewById<TextView>(R.id.tv_wechat)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkHelper.isNetworkAvailable(activity)) {
                    ToastUtil.showToast("网络不给力！请检查网络设置")
                    return
                }
                WechatDialog(activity).show()
            }
        })
        // The rating icon sends an analytics event and then opens the market page for this app's
        // own package name.
        holderFrame.findViewById<ImageView>(R.id.iv_score)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!NetworkHelper.isNetworkAvailable(activity)) {
                    ToastUtil.showToast("网络不给力！请检查网络设置")
                    return
                }
                AnalyticsManager.get().sendEvent("a475382a8f33bd68ac1b259c92cf7a75")
                MarketUtil.openMarket(App.getInstance().getPackageName())
            }
        })
        // The label joins versionName and channel with an underscore. For example, version 1.2 on
        // channel x shows "版本号1.2_x".
        holderFrame.findViewById<TextView>(R.id.tv_version)?.setText("版本号" + App.getAppSettings().versionName + "_" + App.getAppSettings().channel)
    }

    /**
     * Empty because this page loads nothing and has no loading state to show.
     */
    override fun showLoding() {
    }

    override fun showResultFail(msg: String) {
    }
}
