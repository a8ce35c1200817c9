/*
 * Plain holder for one cached parameter's key, value, type and remark text, with a getter and
 * setter for each field and no logic; all fields start null.
 */
package com.jalnoren.aiolos;

/**
 * 具体缓存参数（key-value）
 */

class ParamBean {
    private String key;// 键
    private String value;// 值
    private String type; // 参数类型
    private String extra; // 备注

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


}
