package com.github.shadowsocks.net.constants;

/**
 * API result codes: 0 is success; -11..-18 are local failures (IO, no body, no key, null parse,
 * exception, no network, timeout) whose message is not shown.
 */
public class ErrorCodes {
    public static final int SUCCESS = 0;

    public static boolean isSilent(int code) {
        return code == SUCCESS || (code <= -11 && code >= -18);
    }
}
