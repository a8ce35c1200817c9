/*
 * Holds one ad entry's four string fields, filled by field name when the JSON is parsed and
 * exposed only through getters. Any field missing from the JSON stays null.
 */
package com.jalnoren.bean;

/**
 * 网页盒子里一条广告的数据,由网页传来的 JSON 经 Gson 解析而成
 */
public class ADMediaBean {

    /**
     * 广告位信息
     */
    private String blockInfo;
    /**
     * 广告应用的标识
     */
    private String appKey;
    /**
     * 广告在广告位中的位置
     */
    private String position;
    /**
     * 广告应用的 id
     */
    private String appId;

    public String getBlockInfo() {
        return blockInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPosition() {
        return position;
    }

    public String getAppId() {
        return appId;
    }
}
