package com.zentetro.unblockvpn.proxy.core.random;

import androidx.annotation.NonNull;

import java.util.Random;

/**
 * Generate Hex String
 */
public class RandomHex
{
    /**
     * Generate a random Hex string
     *
     * @param length Length of string
     * @return Hex string
     */
    @NonNull
    public static String randomHex(final int length)
    {
        int realLength = length;

        if (realLength < 1)
        {
            realLength = 1;
        }

        StringBuffer hexBuffer = new StringBuffer();

        for( int i = 0; i < realLength; i++ )
        {
            hexBuffer.append( Integer.toHexString(new Random().nextInt(16)));
        }

        return hexBuffer.toString().toLowerCase();
    }
}
