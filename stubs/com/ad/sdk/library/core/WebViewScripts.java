package com.ad.sdk.library.core;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ad SDK core's WebView script runner, which is not served here. Scripts run on
 * the page with evaluateJavascript. The ad's page holds its ad-session script in the object
 * {@value #PAGE_OBJECT}, and says that script is ready by calling
 * {@code adSessionNative.ready()}: a JavaScript interface that isReady adds the first time it is
 * asked about a view (the page sees it from its next load).
 */
public class WebViewScripts {

    public static final String PAGE_OBJECT = "adSession";
    public static final String NATIVE_INTERFACE = "adSessionNative";

    private static final Map<WebView, Page> pages = new WeakHashMap<WebView, Page>();

    /**
     * Runs the script text on the page; without a view nothing runs
     */
    public static void evaluate(WebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Calls into the page's ad-session script: the script is a call on {@value #PAGE_OBJECT},
     * made only when the page has that object
     */
    public static void inject(WebView webView, String script) {
        evaluate(webView, "if(window." + PAGE_OBJECT + "){" + PAGE_OBJECT + "." + script + "}");
    }

    /**
     * Whether the page has said its ad-session script is ready
     */
    public static synchronized boolean isReady(WebView webView) {
        Page page = pages.get(webView);
        if (page == null) {
            page = new Page();
            pages.put(webView, page);
            webView.addJavascriptInterface(page, NATIVE_INTERFACE);
        }
        return page.ready;
    }

    /**
     * What the page calls, as {@value #NATIVE_INTERFACE}
     */
    public static class Page {

        private volatile boolean ready;

        @JavascriptInterface
        public void ready() {
            ready = true;
        }
    }
}
