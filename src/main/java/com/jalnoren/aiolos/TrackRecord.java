/*
 * Mutable holder for one track point whose string fields stay null until set. TrackManager fills
 * it in the add methods and writes the fields as tr1, tr2, stc, aim, aic, tcs and spv. Null fields
 * are left out of the JSON line, and tcs is also left out when empty.
 */
package com.jalnoren.aiolos;

class TrackRecord {

    /**
     * Seconds since the epoch as a decimal string, written under "stc".
     */
    private String timestamp;// 时间戳
    private String trackArg1; // 据点标识1
    private String trackArg2; // 据点标识2
    private String aim; // 目标对象标识
    private String spv; // 版本号
    private String aic; // 目标对象标识Code
    private String tcs; // 人工设置的数值

    public String getTrackArg1() {
        return trackArg1;
    }

    public void setTrackArg1(String trackArg1) {
        this.trackArg1 = trackArg1;
    }

    public String getTrackArg2() {
        return trackArg2;
    }

    public void setTrackArg2(String trackArg2) {
        this.trackArg2 = trackArg2;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getSpv() {
        return spv;
    }

    public void setSpv(String spv) {
        this.spv = spv;
    }

    public String getAic() {
        return aic;
    }

    public void setAic(String aic) {
        this.aic = aic;
    }

    public String getTcs() {
        return tcs;
    }

    public void setTcs(String tcs) {
        this.tcs = tcs;
    }
}
