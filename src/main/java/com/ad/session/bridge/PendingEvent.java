/*
 * Holds one queued video event, with its type code, name and JSON data, until AdSessionBridge
 * publishes it once the session becomes active.
 */
package com.ad.session.bridge;

import org.json.JSONObject;

public class PendingEvent {
    private int type;
    private String name;
    private JSONObject data;

    public PendingEvent() {
    }

    public PendingEvent(int type, String name, JSONObject data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }


    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

}
