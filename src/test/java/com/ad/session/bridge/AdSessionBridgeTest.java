/*
 * Records every script sent to the web views to check AdSessionBridge. It sends the session
 * context, queues video events and holds back the ready event until the page reports ready, the
 * session is refreshed and the ad is marked ready. It then replays queued events in order, and a
 * new WebView starts over.
 */
package com.ad.session.bridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ad.sdk.library.core.WebViewScripts;
import com.ad.sdk.library.core.internal.session.AdSessionContext;
import com.jalnoren.app.App;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSessionBridgeTest {

    private static final String CONTEXT = call("setAvidAdSessionContext({\"partner\":\"soda\"})");
    private static final String READY = call("publishReadyEventForDeferredAdSession()");

    /** Every script the web views got, in order (Robolectric runs none) */
    private final List<String> scripts = new ArrayList<String>();

    /**
     * JUnit builds a new instance per test method, so each test starts with a fresh bridge and an
     * empty script list.
     */
    private final AdSessionBridge bridge = new AdSessionBridge(new AdSessionContext(json("partner", "soda")));

    @Test
    public void queuesVideoEventsUntilThePageIsReadyThenReplaysThemInOrder() {
        final int[] heard = {0};
        bridge.setReadyListener(new AdSessionBridge.ReadyListener() {
            @Override
            public void onReady() {
                heard[0]++;
            }
        });
        WebView view = page();
        bridge.setWebView(view);
        bridge.publishOrQueueVideoEvent("start", json("volume", "1"));
        bridge.publishOrQueueVideoEvent("firstQuartile", null);
        bridge.markAdReady();
        // Setting the web view sends only the context; the queued events and the ready mark send
        // nothing yet.
        assertEquals(Arrays.asList(CONTEXT), scripts);

        reportReady(view);
        bridge.refreshSession();
        // The refresh sends the context again, then the ready event, then the queued events in the
        // order they were queued.
        assertEquals(Arrays.asList(CONTEXT, CONTEXT, READY,
                call("publishVideoEvent(\"start\",{\"volume\":\"1\"})"),
                call("publishVideoEvent(\"firstQuartile\")")), scripts);
        assertEquals(1, heard[0]);

        bridge.publishOrQueueVideoEvent("midpoint", null);
        // Index 5 is the script right after the five above, so later events go out at once.
        assertEquals(call("publishVideoEvent(\"midpoint\")"), scripts.get(5));
    }

    @Test
    public void readyEventNeedsAdReadyAndActiveSessionAndANewWebViewStartsOver() {
        WebView view = page();
        bridge.setWebView(view);
        reportReady(view);
        bridge.refreshSession();
        assertTrue(bridge.getSessionActive());
        // An active session alone is not enough to send the ready event.
        assertFalse(scripts.contains(READY));
        bridge.markAdReady();
        assertEquals(READY, scripts.get(scripts.size() - 1));

        WebView other = page();
        bridge.setWebView(other);
        assertFalse(bridge.getSessionActive());
        // Clears the context the new view got when it was set, so only what follows is checked.
        scripts.clear();
        bridge.publishOrQueueVideoEvent("pause", null);
        assertTrue(scripts.isEmpty());
        reportReady(other);
        bridge.refreshSession();
        // The ad-ready mark from before the switch still counts: the new view gets READY without
        // another markAdReady, followed by the event queued while the session was inactive.
        assertEquals(Arrays.asList(CONTEXT, READY, call("publishVideoEvent(\"pause\")")), scripts);
    }

    private WebView page() {
        return new WebView(App.getInstance()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                scripts.add(script);
                super.evaluateJavascript(script, resultCallback);
            }
        };
    }

    /** What the ad's page does once its ad-session script is loaded */
    private static void reportReady(WebView view) {
        ((WebViewScripts.Page) shadowOf(view).getJavascriptInterface(WebViewScripts.NATIVE_INTERFACE)).ready();
    }

    private static String call(String script) {
        // Example: call("x()") gives "if(window.adSession){adSession.x()}".
        return "if(window.adSession){adSession." + script + "}";
    }

    private static JSONObject json(String key, String value) {
        try {
            // JSONObject.put declares a checked JSONException; it is rethrown unchecked so the
            // helper can be used in field initialisers.
            return new JSONObject().put(key, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
