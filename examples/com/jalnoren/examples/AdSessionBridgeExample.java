package com.jalnoren.examples;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ad.sdk.library.core.WebViewScripts;
import com.ad.sdk.library.core.internal.session.AdSessionContext;
import com.ad.session.bridge.AdSessionBridge;
import com.jalnoren.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives AdSessionBridge as an ad SDK caller would: it sets the ad's web view, raises video events
 * before the page is ready (they are queued), marks the ad ready, and once the page reports its
 * ad-session script ready the queued events are replayed in order. Robolectric's WebView runs no
 * JavaScript, so each script the page is sent is printed instead.
 * Run: mvn -q test -Dtest=AdSessionBridgeExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionBridgeExample {

    @Test
    public void run() throws Exception {
        WebView webView = new WebView(App.getInstance()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                System.out.println("   page <- " + script);
                super.evaluateJavascript(script, resultCallback);
            }
        };
        AdSessionBridge bridge = new AdSessionBridge(new AdSessionContext(
                new JSONObject().put("partner", "soda").put("adSessionId", "example-1")));
        bridge.setReadyListener(new AdSessionBridge.ReadyListener() {
            @Override
            public void onReady() {
                System.out.println("== Ready listener heard; session active " + bridge.getSessionActive());
            }
        });

        System.out.println("== Set the web view (its page is not ready yet)");
        bridge.setWebView(webView);
        System.out.println("== Video events before ready: queued");
        bridge.publishOrQueueVideoEvent("start", new JSONObject().put("duration", 30).put("volume", 1));
        bridge.publishOrQueueVideoEvent("firstQuartile", null);
        System.out.println("== Mark the ad ready (the session is not active yet)");
        bridge.markAdReady();
        System.out.println("== The page reports its ad-session script ready; the caller refreshes");
        ((WebViewScripts.Page) shadowOf(webView).getJavascriptInterface(WebViewScripts.NATIVE_INTERFACE)).ready();
        bridge.refreshSession();
        System.out.println("== A video event now goes straight to the page");
        bridge.publishOrQueueVideoEvent("midpoint", null);
    }
}
