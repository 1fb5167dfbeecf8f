/*
 * Build-time constants that AppProductManager.createDefaultProduct turns into the default product,
 * so their text must parse as that method expects.
 */
package com.sytatia.escode;

public final class AppBuildInfo {
    public static final String PRODUCT_CN_NAME = "招标师";
    public static final String PRODUCT_TYPE = "ZHAOBIAOSHI";
    /**
     * Read with Integer.valueOf, so it must stay a decimal integer string; "10136" becomes port
     * 10136.
     */
    public static final String SERVER_PORT = "10136";
    public static final String GUEST_USER_NAME = "guestZHAOBIAOSHI";
    public static final String PACKAGE_NAME = "com.tellenix.zhaobiaoshi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3301;
    public static final String VERSION_NAME = "3.3.01";
    public static final String RUNTIME_MODE = "runtime";
    /**
     * Read with Boolean.parseBoolean, so any text other than "true" (ignoring case) counts as
     * false.
     */
    public static final String CIRCLE_MODULE_ENABLE = "true";
    public static final String NEWS_MODULE_ENABLE = "true";
    public static final String VIDEO_MODULE_ENABLE = "false";
    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
