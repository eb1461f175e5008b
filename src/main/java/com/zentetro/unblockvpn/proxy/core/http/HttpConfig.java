package com.zentetro.unblockvpn.proxy.core.http;

import okhttp3.Dns;

/**
 * HTTP module configuration
 *
 */
public class HttpConfig
{
    /**
     * Connection timeout. Milliseconds
     * 1/1000 of a second.
     */
    public long connectTimeout = 10000L;

    /**
     * Read timeout. Milliseconds
     * 1/1000 of a second.
     */
    public long readTimeout = 30000L;

    /**
     * Write timeout. Milliseconds
     * 1/1000 of a second.
     */
    public long writeTimeout = 30000L;

    /**
     * User implement the {@link Dns} to realize
     * the httpdns
     */
    public Dns dns = null;

}
