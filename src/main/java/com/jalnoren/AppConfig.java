/*
 * Compile-time constants describing this build: a release build with DEBUG off, its application
 * id, and its version code and name.
 */
package com.jalnoren;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalnoren";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
