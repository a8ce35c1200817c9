/*
 * Drives ad-session scripts inside a WebView held in a ViewHolder, turning each state change or
 * event into a JavaScript call through WebViewScripts. Setting a different WebView resets the
 * session. updateSessionState then asks WebViewScripts whether the page is ready and sends the
 * session context. Once the page is ready, it publishes the deferred ready event, flushes queued
 * video events in order and notifies the listener. Video events sent before the session is active
 * wait in pendingEvents. The ready event goes out only when both adReady and sessionActive are
 * true, whichever becomes true last.
 */
package com.ad.session.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ad.sdk.library.core.WebViewScripts;
import com.ad.sdk.library.core.utils.ViewHolder;
import com.ad.sdk.library.core.internal.session.AdSessionContext;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdSessionBridge {
    private final AdSessionContext sessionContext;
    private final ArrayList<PendingEvent> pendingEvents = new ArrayList<>();
    /**
     * Set only by markAdReady and never reset; together with sessionActive it gates the deferred
     * ready event.
     */
    private boolean adReady;
    private boolean sessionActive;
    private ViewHolder<WebView> webViewHolder;
    private ReadyListener readyListener;

    public AdSessionBridge(AdSessionContext sessionContext) {
        this.sessionContext = sessionContext;
        webViewHolder = new ViewHolder<>(null);
    }

    public boolean getSessionActive() {
        return sessionActive;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void refreshSession() {
        updateSessionState();
    }

    public void setWebView(WebView webView) {
        // Passing the current instance again, including null twice, is a no-op, so the context is
        // not re-sent and the session is not reset.
        if (webViewHolder.get() == webView) return;

        webViewHolder.set(webView);
        // With a null view, updateSessionState returns before changing this, so sessionActive
        // stays false and later video events are queued instead of sent.
        sessionActive = false;
        updateSessionState();
    }

    public void clearWebView() {
        setWebView(null);
    }

    public void markAdReady() {
        adReady = true;
        publishReadyEvent();
    }

    /**
     * The value is spliced in unquoted, so it must already be a valid JavaScript expression such
     * as a JSON literal; setAppState2 quotes its string instead.
     */
    public void setNativeViewState2(String value) {
        injectScript("setNativeViewState(" + value + ")");
    }

    public void setAppState2(String value) {
        injectScript("setAppState(" + JSONObject.quote(value) + ")");
    }

    public void publishOrQueueVideoEvent(String name, JSONObject data) {
        if (getSessionActive()) {
            publishVideoEvent(name, data);
        } else {
            // Type code 1 is stored with each queued event, but flushPendingEvents passes on only
            // the name and data.
            pendingEvents.add(new PendingEvent(1, name, data));
        }
    }

    public void evaluateScript(String script) {
        WebViewScripts.evaluate(webViewHolder.get(), script);
    }

    private void updateSessionState() {
        WebView webView = webViewHolder.get();
        if (webView == null) return;

        // The context script below is sent even when the page is not ready yet, so every update
        // re-sends it.
        sessionActive = WebViewScripts.isReady(webView);
        setAvidContext();
        if (!sessionActive) return;

        publishReadyEvent();
        flushPendingEvents();
        notifyReadyListener();
    }

    private void injectScript(String script) {
        WebViewScripts.inject(webViewHolder.get(), script);
    }

    private void publishReadyEvent() {
        if (getSessionActive() && adReady) {
            injectScript("publishReadyEventForDeferredAdSession()");
        }
    }

    private void publishVideoEvent(String name, JSONObject data) {
        // Null data sends the one-argument form; an empty JSONObject serializes as {} and is still
        // passed as the second argument.
        String dataStr = data != null ? data.toString() : null;
        if (!TextUtils.isEmpty(dataStr)) {
            injectScript("publishVideoEvent(" + JSONObject.quote(name) + "," + dataStr + ")");
        } else {
            injectScript("publishVideoEvent(" + JSONObject.quote(name) + ")");
        }
    }

    private void setAvidContext() {
        injectScript("setAvidAdSessionContext(" + sessionContext.getContextInfo().toString() + ")");
    }

    private void notifyReadyListener() {
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    private void flushPendingEvents() {
        for (PendingEvent event : pendingEvents) {
            publishVideoEvent(event.getName(), event.getData());
        }
        // Cleared after the loop so flushed events are not replayed on the next ready update; they
        // go out in the order they were queued.
        pendingEvents.clear();
    }

    public interface ReadyListener {
        void onReady();
    }
}
