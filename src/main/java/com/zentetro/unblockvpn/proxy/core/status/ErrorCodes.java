package com.zentetro.unblockvpn.proxy.core.status;

/**
 * Error codes
 *
 */
public class ErrorCodes
{
    /**
     * Unset error code
     */
    public static int UNSET = -1;


}
