/*
 * Server error codes that make AuthManager drop the current user and log in again.
 */
package com.zentetro.unblockvpn.proxy.auth;

public class AuthCodes {
    public static final int UNAUTHORIZED_CODE = 5;
    public static final int EXPIRED_CODE = 6;
}
