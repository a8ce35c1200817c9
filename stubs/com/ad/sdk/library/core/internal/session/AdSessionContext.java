package com.ad.sdk.library.core.internal.session;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK core's session context, which is not served here: it holds the context
 * (for example the partner and the ad session's id) that the ad SDK caller gives it, as the JSON
 * that is pushed into the ad's page.
 */
public class AdSessionContext {

    private final JSONObject contextInfo;

    public AdSessionContext(JSONObject contextInfo) {
        this.contextInfo = contextInfo;
    }

    public JSONObject getContextInfo() {
        return contextInfo;
    }
}
