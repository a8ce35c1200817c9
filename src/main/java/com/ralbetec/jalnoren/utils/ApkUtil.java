/*
 * Answers the international-build question with a fixed false, so every caller takes the domestic
 * path.
 */
package com.ralbetec.jalnoren.utils;

/**
 * 安装包相关
 */
public class ApkUtil {

    /**
     * 是否国际版:本版本的配置(meta-data)里没有国际版,按国内版处理
     */
    public static boolean isInternationalApp() {
        return false;
    }
}
