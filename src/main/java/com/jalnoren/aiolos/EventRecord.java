/*
 * Holds one analytics event as strings, which EventManager serializes to JSON through the getters.
 * Three getters, for the two params and userData, replace an empty or null value with a default.
 */
package com.jalnoren.aiolos;

/**
 * 事件类
 */
class EventRecord {
    /**
     * 事件id
     */
    private String eventId;
    /**
     * 事件类型（0:普通事件，10:页面事件）
     */
    private String type;
    /**
     * 事件时间（普通事件为记录时间，计时事件为开始时间）
     */
    private String value;

    /**
     * 事件时长（普通事件为0，计时事件为计时时长）
     */
    private String duration;
    /**
     * 用户数据，如果未设置该值，则默认为0
     */
    private String userData;
    /**
     * 辅助字段1，如果未设置，则取值为"未设置"
     */
    private String param1;
    /**
     * 辅助字段2，如果未设置，则取值为"未设置"
     */
    private String param2;
    /**
     * 版本
     */
    private String version;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getParam1() {
        // An empty or null param1 is replaced by "未设置", and the replacement is stored, so later
        // reads return it as well. Because EventManager writes "ea1" through this getter, a null
        // param never reaches the JSON.
        if ("".equals(param1) || param1 == null) {
            param1 = "未设置";
        }
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        // param2 follows the same rule as param1 and feeds "ea2".
        if ("".equals(param2) || param2 == null) {
            param2 = "未设置";
        }
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getUserData() {
        // Works the same way with "0". Callers pass AppGlobals.sessionId, so an empty or null
        // session ID is serialized as "0".
        if ("".equals(userData) || userData == null) {
            userData = "0";
        }
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
