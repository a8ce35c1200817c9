/*
 * Shows a full-screen WebView for the URL passed in the launching intent, with a back button
 * overlay, a no-network panel created on demand, and background music from assets. Page scripts
 * reach the activity through the bridge object registered as "activity". Its methods launch apps
 * or route their installs, report analytics events, pause the music, and return device and app
 * details. The lifecycle callbacks keep music and timing in step: onResume stamps a start time and
 * re-reports the saved section labels, onPause adds the elapsed time to a running total, and
 * onDestroy tears down the WebView and reports that total in whole seconds.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.AdMediaUtil;
import com.jalnoren.utils.ActivityHelper;
import com.jalnoren.utils.AssetUtil;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.SoundManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UserAgeUtil;
import com.jalnoren.utils.device.DeviceIdUtil;
import com.jalnoren.plugin.webview.R;
import com.google.gson.Gson;

import java.util.List;

/**
 * 功能：网页盒子Activity
 */
public class WebBoxActivity extends BaseActivity {
    /**
     * Created by createWebView during createContentView; onBackPressed, the back button and
     * onDestroy all use it without a null check.
     */
    private WebView webView;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout backButtonLayout;
    private RelativeLayout navLayout;
    private RelativeLayout noNetworkLayout;
    /**
     * Start page from the "URL" extra; goBackInWeb compares the original URL of the current page
     * against it to decide whether to resume music.
     */
    private String url;
    /**
     * Set in onInitViews; chooses which ad event ids are logged and whether a mobile-network click
     * jumps to the channel or opens the channel store.
     */
    private boolean useChannelJump;
    private int retryIndex;
    private int pendingCount;
    /**
     * Mirrors the music state: pauseMusic sets it and resumeMusic clears it, so goBackInWeb
     * resumes only what was paused.
     */
    private boolean paused;
    /**
     * Stamped in onResume and consumed in onPause; for example, resuming at 1000 ms and pausing at
     * 6500 ms adds 5500 to totalStayMs.
     */
    private long resumeTimeMs;
    private long totalStayMs;
    /**
     * Once the user accepts the certificate dialog in an internal build, later SSL errors in this
     * activity proceed without asking again.
     */
    private boolean sslAccepted;

    /**
     * Stays true until the page reports a section other than the two home labels.
     */
    private boolean isHomeSection = true;
    /**
     * Last section labels reported by the page; onResume reports them again and skips any that are
     * empty or null.
     */
    private String homeSection;
    private String homeBannerSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the URL is already set if the base class builds the
        // content view inside that call; the intent must carry extras with a "URL" string.
        this.url = getIntent().getExtras().getString("URL");//接收传入的url
        super.onCreate(savedInstanceState);
        playBackgroundMusic();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Cached once here; the bridge and the ad reporting methods read the field rather than
        // asking ChannelHelper again.
        useChannelJump = ChannelHelper.isUseChannelJump();
    }

    /**
     * 播放背景音乐（中文环境使用中文版本）
     */
    private void playBackgroundMusic() {
        // Prefers the .ogg pair and falls back to the .mp3 pair only when the default .ogg is
        // absent; if neither default exists, no music is set up at all.
        String assetName = "res/snd/g/boxbg.ogg";
        String assetNameZh = "res/snd/g/boxbg_zh.ogg";
        if (!AssetUtil.exists(this, assetName)) {
            assetName = "res/snd/g/boxbg.mp3";
            assetNameZh = "res/snd/g/boxbg_zh.mp3";
            if (!AssetUtil.exists(this, assetName)) {
                return;
            }
        }
        // SoundManager is a shared singleton, so onDestroy's release ends playback for this
        // activity.
        SoundManager.getInstance().init(this);
        try {
            String lang = ActivityHelper.getLanguage();
            // Both "zh" and "zht" select the Chinese track; any other language, or an empty one,
            // keeps the default track.
            if (!"". equals(lang) && ("zh".equals(lang)||"zht".equals(lang))) {
                assetName = assetNameZh;
            }
            SoundManager.getInstance().play(assetName, true);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        // rootLayout holds contentLayout, and every later view goes into contentLayout; the
        // WebView is added first, so the back button and the no-network panel draw above it.
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(contentLayout);
        initWebView();
        addBackButton();
        return rootLayout;
    }

    @Override
    protected void onResume() {
        // Music resumes before the base class handles onResume; the section labels are re-reported
        // on every return, not just the first.
        resumeMusic();
        super.onResume();
        resumeTimeMs = System.currentTimeMillis();
        reportSection(homeSection);
        reportSection(homeBannerSection);
    }

    @Override
    protected void onPause() {
        pauseMusic();
        super.onPause();
        // Accumulates across pause and resume cycles; reportStayDuration reads the sum only once,
        // in onDestroy.
        totalStayMs += System.currentTimeMillis() - resumeTimeMs;
    }

    @Override
    protected void onDestroy() {
        // The shared player is released first; then the WebView is detached from its parent before
        // it is destroyed, which also drops the bridge object.
        SoundManager.getInstance().release();
        // The page and its bridge go with the box.
        contentLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
        // Runs after super.onDestroy, so the stay total includes the last onPause that came before
        // destruction.
        reportStayDuration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Walks the page history first and closes the box only when there is no earlier page.
        if (webView.canGoBack()) {
            goBackInWeb();
        } else {
            finishWithAnimation();
        }
    }


    /**
     * 创建WebView
     */
    private void initWebView() {
        // contentLayout is assigned in createContentView just before this call, so the check
        // always passes on that path.
        if (null != contentLayout) {
            createWebView();
        }
    }

    private void keepScreenOn() {
        //添加KeepScreenOn
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void createWebView() {
        webView = new WebView(this);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        WebSettings webSettings = webView.getSettings();
        // File access is turned off; the two file-URL settings exist only from API 16, hence the
        // version guard.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setJavaScriptEnabled(true);  //Android 实现通信。
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);  //设置WebView加载的页面自适应手机屏幕
        // Page script calls these as window.activity.methodName(...); on API 17 and later only
        // methods marked @JavascriptInterface are reachable.
        webView.addJavascriptInterface(new ActivityJsBridge(this), "activity");  //Android 与 js 交互时，添加一个 "activity" 对象。
        // An empty progress callback; the page shows no loading indicator from here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation hides the no-network panel first. http and https links go to the
                // default handling, which returns false so the WebView loads them itself. Any
                // other scheme, for example a "tel:" link, is handed to the system as ACTION_VIEW.
                // If no app can take it, the exception is logged and the link is still reported as
                // handled, so the WebView never tries to load it.
                boolean override;
                hideNoNetworkView();
                LogUtil.debug("网页巴士车盒子  === shouldOverrideUrlLoading" + url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    override = super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        LogUtil.debug("not http or https");
                    }
                    override = true;
                }
                return override;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The panel appears only when the device has no network; other load errors leave
                // the page as the WebView shows it.
                if (!NetworkUtil.isNetworkAvailable()) {
                    showNoNetworkView();
                }
                LogUtil.debug("网页巴士车盒子  === onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // In internal builds the user sees a dialog with one line for each flag the error
                // carries. For example, an expired certificate from an untrusted issuer lists two
                // reasons. Other builds cancel the load, and they finish the activity only if
                // cancel throws.
                if (AppUtil.isInternalBuild()) {
                    if (sslAccepted) {
                        handler.proceed();
                        return;
                    }
                    // Build the message text.
                    StringBuilder message = new StringBuilder("There are problems with the security certificate for this site." + "\n\n");
                    if (error.hasError(SslError.SSL_UNTRUSTED)) {
                        message.append(" - ").append("This certificate is not from a trusted authority.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_IDMISMATCH)) {
                        message.append(" - ").append("The name of the site does not match the name on the certificate.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_EXPIRED)) {
                        message.append(" - ").append("This certificate has expired.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_NOTYETVALID)) {
                        message.append(" - ").append("This certificate is not valid yet.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_DATE_INVALID)) {
                        message.append(" - ").append("The date of the certificate is invalid.").append("\n");
                    }
                    if (error.hasError(SslError.SSL_INVALID)) {
                        message.append(" - ").append("A generic error occurred.").append("\n");
                    }
                    AppUtil.showDialog(WebBoxActivity.this, android.R.drawable.ic_dialog_info, "Security warning", message.toString(),
                            new DialogInterface.OnClickListener() {
                                // Proceeding also sets sslAccepted, so later certificate errors
                                // skip the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    handler.proceed();
                                    sslAccepted = true;
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                // Declining cancels the load and closes the box with the same fade
                                // as finishWithAnimation.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    handler.cancel();
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                }
                            });
                } else {
                    try {
                        handler.cancel();
                    } catch (Exception e) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }

            }
        });
        // Loading starts before the view is attached; attaching it afterwards keeps it below the
        // views added later.
        webView.loadUrl(url);
        contentLayout.addView(webView);
    }


    private void addNavigationBar() {
        navLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView navigationImage = new ImageView(this);
        navigationImage.setBackgroundResource(R.mipmap.jalnoren_web_navigation);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        navLayout.addView(navigationImage, imageLayoutParams);
        contentLayout.addView(navLayout, layoutParams);
    }

    private void addBackButton() {
        backButtonLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The button is a square one twelfth of the screen width; a 1080-pixel-wide screen gives a
        // 90×90 button in the top-left corner.
        float width = App.getInstance().screenWidth / 12;
        Button backButton = new Button(this);
        backButton.setBackgroundResource(R.mipmap.jalnoren_web_back_button);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams((int) width, (int) width);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayout.addView(backButton, buttonLayoutParams);
        contentLayout.addView(backButtonLayout, layoutParams);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    goBackInWeb();
                } else {
                    // The button stops taking clicks before finishing, so repeated taps during the
                    // exit fade are ignored.
                    v.setClickable(false);
                    finishWithAnimation();
                }
            }
        });
    }

    private void goBackInWeb() {
        // Hides the no-network panel and resumes music when the original URL matches the start URL
        // and music was paused, for example after the page called pauseBGM.
        webView.goBack();
        hideNoNetworkView();
        if (webView.getOriginalUrl().equals(url) && paused) {
            resumeMusic();
        }
    }

    private void finishWithAnimation() {
        // The fade pair runs right after finish so the close uses these animations instead of the
        // default transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void reportStayDuration() {
        // A total of zero reports nothing. Integer division truncates, so 5500 ms is logged as
        // "5秒" and 800 ms as "0秒".
        if (totalStayMs > 0) {
            //页面停留时长
            long second = totalStayMs / 1000;
            AnalyticsManager.get().logEvent("F7A1D432C386B658235905F00107136B", second + "秒");
        }
    }

    private void showNoNetworkView() {
        // Built once, on the first network error; later calls only make it visible again. It is
        // added after the back button, so it covers the whole content area above the page.
        if (null == noNetworkLayout) {
            noNetworkLayout = new RelativeLayout(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Button networkSettingsButton = new Button(this);
            networkSettingsButton.setBackgroundResource(R.mipmap.jalnoren_web_no_network);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            noNetworkLayout.addView(networkSettingsButton, buttonLayoutParams);
            contentLayout.addView(noNetworkLayout, layoutParams);

            networkSettingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    // Opens the system Wi-Fi settings; onActivityResult only forwards the result
                    // with request code 2.
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoNetworkView() {
        if (null != noNetworkLayout && noNetworkLayout.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the panel in the hierarchy for the next showNoNetworkView call.
            noNetworkLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void reportSection(String section) {
        // Empty or null labels are skipped, which lets onResume pass the saved sections without
        // checking them.
        if (!TextUtils.isEmpty(section)) {
            //场景页面
            AnalyticsManager.get().logEventWithParam("98B3B996-7DA9-AA1B-D42C-FA2F65582021", section, "");
        }
    }

    /**
     * 上报百端广告条
     */
    private void reportAdExposure(String adType, ADMediaBean adMediaBean) {
        // Internal builds report from the pipe-delimited adType string; other builds report from
        // the ADMediaBean, which is null when adType was not JSON.
        if (AppUtil.isInternalBuild()) {
            reportBannerExposure(adType);
        } else {
            reportAdMedia(adMediaBean);
        }
    }

    private void reportBannerExposure(String adType) {
        // Needs exactly three "|"-separated parts: the second is the ad kind and the third the app
        // name. A page value "banner|Foo", once openApp2 prefixes it with "7|", logs a banner
        // exposure for "Foo". Any other part count, or any other kind, logs nothing.
        if (!TextUtils.isEmpty(adType)) {
            String[] adTypeArray = adType.trim().split("\\|");
            if (adTypeArray.length == 3) {
                String adKind = adTypeArray[1];
                String appName = adTypeArray[2];
                if (TextUtils.equals("banner", adKind)) {
                    //Banner
                    AnalyticsManager.get().logExposure("DB49F8140C9ADCB393676C53129F2C7E", appName);
                } else if (TextUtils.equals("产品图标", adKind)) {
                    //百端图标
                    AnalyticsManager.get().logExposure("80A28BB5F3256007C399394D3BD82635", appName);
                }
            }
        }
    }


    private void reportAdMedia(ADMediaBean adMediaBean) {
        AdMediaUtil.reportMedia("3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B", adMediaBean);
    }

    /**
     * 上报百端广告点击
     */
    private void reportAdClick(ADMediaBean adMediaBean) {
        // Logs only for a bean with non-empty block info and app key. One pair of event ids is
        // used when channel jump is off and the device is on Wi-Fi, and the other pair otherwise.
        // Each pair logs both the ad position and the app id.
        if (null != adMediaBean && !TextUtils.isEmpty(adMediaBean.getBlockInfo()) && !TextUtils.isEmpty(adMediaBean.getAppKey())) {
            String positionEventId = "";
            String appIdEventId = "";
            if (!useChannelJump && NetworkUtil.isWifi()) {
                positionEventId = "7a9348767eaa471884c83b94e50f3124";
                appIdEventId = "B9AC72DF9A72865F92C4924D3DBF1A20";
            } else {
                positionEventId = "EC9B50FA95FEAED5A2AFEFBBB0AAD6EF";
                appIdEventId = "5D956B055307DC8BDE295EA4C2BB27E3";
            }
            AnalyticsManager.get().logAdEvent(positionEventId, adMediaBean.getBlockInfo(), adMediaBean.getPosition());
            AnalyticsManager.get().logAdEvent(appIdEventId, adMediaBean.getBlockInfo(), adMediaBean.getAppId());
        }
    }

    private void reportAdOpen(ADMediaBean adMediaBean, String adName) {
        // openApp2 passes the package name as adName, so internal builds log the package, while
        // other builds log from the bean and also send an "打开" open report.
        if (AppUtil.isInternalBuild()) {
            reportOpenStat(adName);
        } else {
            reportAdOpenStats(adMediaBean);
            AdMediaUtil.reportOpen(adMediaBean, "打开");
        }

    }

    private void reportOpenStat(String adName) {
        // The second value joins version name and ad name with an underscore; version 2.3 and
        // "com.example.app" give "2.3_com.example.app".
        if (!TextUtils.isEmpty(adName)) {
            AnalyticsManager.get().logAdEvent("8DEA1C40BC900153C522649468E6B66A", ActivityHelper.getPageName(), ActivityHelper.getVersionName() + "_" + adName);
        }
    }

    /**
     * 上报百端广告打开
     */
    private void reportAdOpenStats(ADMediaBean adMediaBean) {
        // Uses the same guard as reportAdClick; the channel-jump flag picks one of two id pairs.
        // The final action event is logged in both cases.
        if (null != adMediaBean && !TextUtils.isEmpty(adMediaBean.getBlockInfo()) && !TextUtils.isEmpty(adMediaBean.getAppKey())) {
            if (!useChannelJump) {
                AnalyticsManager.get().logAdEvent("D2A61A9B15D5F0715915DDC5E64AABF6", adMediaBean.getBlockInfo(), adMediaBean.getAppId());
                AnalyticsManager.get().logAdEvent("69DEE0BE965EFE8E10D38EEDA6EB0B74", adMediaBean.getBlockInfo(), adMediaBean.getPosition());
            } else {
                AnalyticsManager.get().logAdEvent("39C50B10476BE3CE23A5E1671EEFE66F", adMediaBean.getBlockInfo(), adMediaBean.getAppId());
                AnalyticsManager.get().logAdEvent("635897C74D3F4D25CFDFBBAEAF67A455", adMediaBean.getBlockInfo(), adMediaBean.getPosition());
            }
            AnalyticsManager.get().logAdAction("ZMT004", adMediaBean.getBlockInfo(), adMediaBean.getAppKey(), "打开");
        }
    }

    private void reportChannelBanner (String packageName, String adType) {
        // Parses adType the same way as reportBannerExposure but ignores the third part; it
        // reports the package with a fixed label chosen by ad kind.
        if (!TextUtils.isEmpty(adType)) {
            String[] adTypeArray = adType.trim().split("\\|");
            if (adTypeArray.length == 3) {
                String adKind = adTypeArray[1];
                if (TextUtils.equals("banner", adKind)) {
                    //Banner
                    ChannelHelper.reportBanner(packageName, "900_网页盒子_Banner");
                } else if (TextUtils.equals("产品图标", adKind)) {
                    //百端图标
                    ChannelHelper.reportBanner(packageName, "900_网页盒子_图标");
                }
            }
        }

    }

    private void reportUmengEvent(String umengEventId, String param) {
        // A thin wrapper used by the bridge's event methods; the page's parameter string is passed
        // on unchanged.
        AnalyticsManager.get().logEvent(umengEventId, param);
    }

    /**
     * 按指定编码读取文件内容，失败时返回null
     *
     * @param fileName 文件名
     * @param charset  编码
     * @return 文件内容
     */
    public String readAssetText(String fileName, String charset) {
        // The charset is written into FileUtil's static encoding field before reading, so it stays
        // in effect for later FileUtil reads as well. Any exception yields null, and openApp2 then
        // passes null on to downloadChannel.
        String ret = null;
        try {
            FileUtil.encoding = charset;
            ret = FileUtil.readText(fileName);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * A non-static inner class, so its methods can call the activity's private helpers and use its
     * fields. Calls from page script arrive on a WebView background thread, not the main thread.
     */
    class ActivityJsBridge {
        Activity mActivity;

        public ActivityJsBridge(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @JavascriptInterface
        public void backToGame() {
            mActivity.finish();
        }

        /**
         * Called from page script with six strings in this order.
         */
        @JavascriptInterface
        public void openApp2(String charset, String fileName, String packageName, String adType, String appName, String appKey) { //被 JavaScript调用的函数，注意参数个数一样。
            LogUtil.debug("adType = " + adType);
            ADMediaBean adMediaBean = null;
            // A JSON adType is parsed into an ADMediaBean. Any other value gets the "7|" prefix,
            // which makes a two-part "kind|name" value into the three-part form the pipe parsers
            // expect.
            if (AdMediaUtil.isJsonAd(adType)) {
                adMediaBean = new Gson().fromJson(adType, ADMediaBean.class);
            } else {
                adType = "7|" + adType;
            }
            // Exposure is reported on every call, before the install check.
            reportAdExposure(adType, adMediaBean);
            // An installed package is opened directly; every other branch below deals with an app
            // that is not installed.
            if (AppUtil.isInstalled(packageName)) {
                reportAdOpen(adMediaBean, packageName);
                AppUtil.launchApp(packageName, false);
            } else {
                if (!AppUtil.isInternalBuild()) {
                    reportAdClick(adMediaBean);
                }
                // Outside internal builds an installable package is queued with DownloadManager
                // under the possibly prefixed adType. Internal builds always skip this and fall
                // through to the network check.
                if (!AppUtil.isInternalBuild() && AppUtil.isInstallable(packageName)) {
                    AdMediaUtil.reportClick("ZMT004", adMediaBean, "安装");
                    AdMediaUtil.reportOpen(adMediaBean, "安装");
                    DownloadManager.getInstance().addTask(packageName, adType);
                } else {
                    // Without a network the user gets a toast and the method returns before any
                    // channel reporting or download.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtil.showToast(ActivityHelper.getString("bb_network_not_available"));
                        return;
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        // Internal builds only report the channel banner; the other builds either
                        // jump to the channel or download through it.
                        if (AppUtil.isInternalBuild()) {
                            reportChannelBanner(packageName, adType);
                        } else {
                            // On mobile data the click and open are reported as a channel jump.
                            // The flag then picks between jumping to the channel and opening the
                            // channel store.
                            if (NetworkUtil.isMobileNetwork()) {
                                AdMediaUtil.reportClick("ZMT004", adMediaBean, "跳转渠道");
                                AdMediaUtil.reportOpen(adMediaBean, "跳转渠道");
                                if (useChannelJump) {
                                    ChannelHelper.jumpChannel(packageName);
                                } else {
                                    ChannelHelper.openChannelStore(packageName);
                                }
                            } else {
                                // Off mobile data the report label depends on the flag, but both
                                // paths start downloadChannel with the text read from fileName in
                                // the given charset.
                                if (useChannelJump) {
                                    AdMediaUtil.reportClick("ZMT004", adMediaBean, "跳转渠道");
                                    AdMediaUtil.reportOpen(adMediaBean, "跳转渠道");
                                } else {
                                    AdMediaUtil.reportClick("ZMT004", adMediaBean, "下载");
                                    AdMediaUtil.reportOpen(adMediaBean, "下载");
                                }
                                ChannelHelper.downloadChannel(readAssetText(fileName, charset), packageName, appName, adType, 1);
                            }
                        }
                    }
                }
            }

        }

        @JavascriptInterface
        public String getAllApps() {
            return null;
        }

        @JavascriptInterface
        public String getVersion() { //向 JavaScript 交互提供 Android 参数。
            // versionCode is turned into a decimal string, for example 120 becomes "120".
            return App.getInstance().versionCode + "";
        }

        @JavascriptInterface
        public String getChannel() { //向 JavaScript 交互提供 Android 参数。
            return App.getInstance().umengChannelId;
        }


        @JavascriptInterface
        public boolean hasApp(String packageName) {
            return AppUtil.hasApp(packageName);
        }

        /**
         * 提供已安装应用列表，以逗号分隔
         *
         * @return String
         */
        @JavascriptInterface
        public String getInstalledStr() {
            // Joins the names with commas and no trailing comma: ["a","b","c"] gives "a,b,c". A
            // null or empty list gives an empty string.
            List<String> installlist = AdMediaUtil.getInstalledList();
            String installStr = "";
            if (null != installlist) {
                for (int i = 0; i < installlist.size(); i++) {
                    if (i == installlist.size() - 1) {
                        installStr += installlist.get(i);
                    } else {
                        installStr = installStr + installlist.get(i) + ",";
                    }
                }
            }
            return installStr;
        }


        @JavascriptInterface
        public void sendUmengHomepageExposure() {
            reportUmengEvent("4ad2a589a9f542abb1a2f8c56cb2a83b", "");
        }

        @JavascriptInterface
        public void sendUmengRecommendClick() {
            reportUmengEvent("9c913aa08f0f4281a0782e35f9ec11d1", "");
        }

        @JavascriptInterface
        public void sendUmengSpecialBannerClick(int index) {
            // The page sends a zero-based index and the event records it one-based, so index 0 is
            // logged as "1".
            reportUmengEvent("1b24c26e7f2040b48540bb04c82e3479", (index + 1) + "");
        }

        @JavascriptInterface
        public void sendUmengInfixExposure(String infixData) {
            reportUmengEvent("17ADFF5D907795EE59EFBF228ADA37EB", infixData);
        }

        @JavascriptInterface
        public void sendUmengToggleBtnClick(String btnData) {
            reportUmengEvent("AB63999B518CF87593F85F78C1D9DCB8", btnData);
        }

        @JavascriptInterface
        public void sendUM4InternationalBannerExposure(String bannerData) {
            AnalyticsManager.get().logExposure("391998E02C3EC87A068E117B03AC9E3D", bannerData);
        }

        @JavascriptInterface
        public void sendUM4InternationalLogoExposure(String logoData) {
            AnalyticsManager.get().logExposure("4D6BE9DC8EFDEB2F664DF0BF01E1CCB1", logoData);
        }

        /**
         * Sets paused, so a later goBackInWeb to the start page resumes the music.
         */
        @JavascriptInterface
        public void pauseBGM() {
            //暂停背景乐
            pauseMusic();
        }

        @JavascriptInterface
        public String getNetworkType() {
            // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile gives "1";
            // "2" means mobile only and "3" means neither.
            String result = "";
            if (NetworkUtil.isWifi()) {
                result = "1";
            } else if (NetworkUtil.isMobileNetwork()) {
                result = "2";
            } else {
                result = "3";
            }
            return result;
        }

        @JavascriptInterface
        public String getApkInfo() {
            // Builds the JSON text by string concatenation, giving
            // {"appKey":...,"version":...,"deviceId":...,"age":...}; an empty or null age is sent
            // as "0".
            String appKey = App.getInstance().channelPackage;
            String version = App.getInstance().versionCode + "";
            String deviceId = DeviceIdUtil.getDeviceId(App.getInstance());
            String age = UserAgeUtil.getAge();
            return "{\"appKey\":\"" + appKey + "\",\"version\":\"" + version + "\",\"deviceId\":\"" + deviceId + "\",\"age\":\"" + (TextUtils.isEmpty(age) ? "0" : age) + "\"}";
        }

        //网页广告上报回调
        @JavascriptInterface
        public void adPaidCallback(String str) {
        }

        // 记录当前栏目并上报曝光
        @JavascriptInterface
        public void sendAiolos4SectionExposure(String section) {
            // A home label keeps the other saved label. "首页" updates homeSection and leaves
            // homeBannerSection as it is, while "首页Banner" updates only homeBannerSection. Any
            // other label replaces homeSection and clears homeBannerSection, so onResume then
            // re-reports just that label. The label given is reported right away in every case.
            if ("首页".equals(section)||"首页Banner".equals(section)) {
                isHomeSection = true;
            } else {
                isHomeSection = false;
            }
            if (!isHomeSection) {
                homeSection = section;
                homeBannerSection = "";
            }
            if (isHomeSection && "首页".equals(section)) {
                homeSection = section;
            }
            if (isHomeSection && "首页Banner".equals(section)) {
                homeBannerSection = section;
            }
            reportSection(section);
        }
    }

    /**
     * 恢复播放音乐
     */
    private void resumeMusic() {
        // Clears the flag before resuming the shared player, which keeps paused in step with the
        // music.
        paused = false;
        SoundManager.getInstance().resume();
    }
    /**
     * 暂停播放音乐
     */
    private void pauseMusic() {
        // Called from onPause and from the page's pauseBGM; the flag is what goBackInWeb checks
        // before resuming.
        paused = true;
        SoundManager.getInstance().pause();
    }
}
