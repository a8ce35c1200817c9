package com.jalnoren.plugin.googlead.bean;

/**
 * 广告JSON数据中的一条广告;ADJsonBean 的各个列表由它组成
 */
public class ADDetailBean {
}
