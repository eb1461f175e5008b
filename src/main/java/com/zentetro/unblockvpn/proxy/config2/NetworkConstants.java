/*
 * Groups network timing values in milliseconds (8 s and 30 s timeouts, a 30 s retry interval) and
 * a request key.
 */
package com.zentetro.unblockvpn.proxy.config2;

/**
 * 网络常量集合。
 */
public class NetworkConstants {
    // 短超时
    public static final long shortTimeoutMs = 8000L;
    // 长超时
    public static final long longTimeoutMs = 30000L;
    public static final long retryIntervalMs = 30_000L;
    // 请求密钥
    public static final String secretKey = "YOUR_SECRET_KEY";
}
