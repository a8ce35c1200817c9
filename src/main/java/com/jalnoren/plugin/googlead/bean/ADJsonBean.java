/*
 * Holds the outermost advertising JSON data as four separate lists of ADDetailBean, each with a
 * plain getter and setter that store and return the list as given, without validation. Any list
 * stays null until its setter is called.
 */
package com.jalnoren.plugin.googlead.bean;

import java.util.List;

/**
 * 广告JSON数据，最外层Bean
 */
public class ADJsonBean {
    private List<ADDetailBean> ad;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> common;
    private List<ADDetailBean> specage;

    public List<ADDetailBean> getAd() {
        return ad;
    }

    public void setAd(List<ADDetailBean> ad) {
        this.ad = ad;
    }

    public List<ADDetailBean> getInde() {
        return inde;
    }

    public void setInde(List<ADDetailBean> inde) {
        this.inde = inde;
    }

    public List<ADDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<ADDetailBean> common) {
        this.common = common;
    }

    public List<ADDetailBean> getSpecage() {
        return specage;
    }

    public void setSpecage(List<ADDetailBean> specage) {
        this.specage = specage;
    }
}
