/*
 * Holds fixed build settings: a debug flag assigned false in a static block, a release build type
 * and an application id.
 */
package com.github.shadowsocks.config;

public final class Constants {
    // 是否是 debug 模式.
    public static final boolean DEBUG;
    //更新打包时，对应的build type
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.github.shadowsocks.core";

    static {
        DEBUG = false;
    }
}
