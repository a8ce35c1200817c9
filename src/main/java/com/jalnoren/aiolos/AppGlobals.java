/*
 * Holds process-wide values shared by the other classes: two encrypted byte tables that DesCrypto
 * turns into request addresses, and mutable strings for the app, platform, session and fallback
 * device code. initAppInfo fills packageName and versionName. Until it runs, those two keep their
 * placeholder text, the same placeholder that AreaManager returns for unset area fields.
 */
package com.jalnoren.aiolos;

import android.content.Context;

class AppGlobals {

    static {
        // Ciphertext that EventLogic.uploadIfDue decrypts with DesCrypto to get the host its
        // upload path is appended to. byteValue keeps only the low 8 bits, so entries above 127
        // become negative bytes.
        serverHostBytes = new byte[]{
                Integer.valueOf(108).byteValue(),
                Integer.valueOf(85).byteValue(),
                Integer.valueOf(28).byteValue(),
                Integer.valueOf(168).byteValue(),
                Integer.valueOf(59).byteValue(),
                Integer.valueOf(158).byteValue(),
                Integer.valueOf(107).byteValue(),
                Integer.valueOf(139).byteValue(),
                Integer.valueOf(162).byteValue(),
                Integer.valueOf(175).byteValue(),
                Integer.valueOf(44).byteValue(),
                Integer.valueOf(70).byteValue(),
                Integer.valueOf(144).byteValue(),
                Integer.valueOf(174).byteValue(),
                Integer.valueOf(143).byteValue(),
                Integer.valueOf(116).byteValue(),
                Integer.valueOf(154).byteValue(),
                Integer.valueOf(136).byteValue(),
                Integer.valueOf(176).byteValue(),
                Integer.valueOf(199).byteValue(),
                Integer.valueOf(25).byteValue(),
                Integer.valueOf(141).byteValue(),
                Integer.valueOf(233).byteValue(),
                Integer.valueOf(89).byteValue(),
                Integer.valueOf(32).byteValue(),
                Integer.valueOf(74).byteValue(),
                Integer.valueOf(55).byteValue(),
                Integer.valueOf(213).byteValue(),
                Integer.valueOf(221).byteValue(),
                Integer.valueOf(105).byteValue(),
                Integer.valueOf(193).byteValue(),
                Integer.valueOf(144).byteValue()
        };

        // Ciphertext that AreaManager.fetchArea decrypts into the address of its area lookup
        // request. Its 24 entries make a whole number of 8-byte DES blocks.
        areaApiBytes = new byte[]{
                Integer.valueOf(254).byteValue(),
                Integer.valueOf(230).byteValue(),
                Integer.valueOf(135).byteValue(),
                Integer.valueOf(185).byteValue(),
                Integer.valueOf(169).byteValue(),
                Integer.valueOf(106).byteValue(),
                Integer.valueOf(198).byteValue(),
                Integer.valueOf(80).byteValue(),
                Integer.valueOf(97).byteValue(),
                Integer.valueOf(0).byteValue(),
                Integer.valueOf(220).byteValue(),
                Integer.valueOf(132).byteValue(),
                Integer.valueOf(48).byteValue(),
                Integer.valueOf(21).byteValue(),
                Integer.valueOf(230).byteValue(),
                Integer.valueOf(38).byteValue(),
                Integer.valueOf(158).byteValue(),
                Integer.valueOf(95).byteValue(),
                Integer.valueOf(197).byteValue(),
                Integer.valueOf(191).byteValue(),
                Integer.valueOf(127).byteValue(),
                Integer.valueOf(84).byteValue(),
                Integer.valueOf(119).byteValue(),
                Integer.valueOf(32).byteValue()
        };
    }

    /**
     * These are final even though they are declared after the static block, because that block
     * assigns each exactly once before any read.
     */
    public static final byte[] serverHostBytes;
    public static final byte[] areaApiBytes;

    public static String packageName = "未设置";// 包名
    public static String versionName = "未设置";// 版本名
    /**
     * Copied into every DeviceInfo by DeviceInfoProvider and sent as the dvt field.
     */
    public static String platformCode = "2";// 平台类型
    /**
     * EventLogic.startSession overwrites this with a fresh UUID each time a new session begins.
     */
    public static String sessionId = "0";// 会话id
    /**
     * Every DeviceInfo uses this as its device id, since DeviceInfoProvider reads no other
     * identifier.
     */
    public static String fallbackCode = "-1";// 默认设备标识

    /**
     * Must run before the first upload, or the apk and ave fields go out as the placeholder text.
     */
    public static void initAppInfo(Context context) {
        try {
            packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Throwable e) {
            // Any failure, including package info that cannot be found, is rethrown unchecked, so
            // the caller fails at once instead of keeping the placeholders.
            throw new RuntimeException(e);
        }
    }
}
