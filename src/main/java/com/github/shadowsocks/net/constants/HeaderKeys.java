package com.github.shadowsocks.net.constants;

/**
 * Request/response headers of the API: the AES IV of an encrypted body and the body signature.
 */
public class HeaderKeys {
    public static final String ENCRYPT_KEY = "X-Yolo-Auth";
    public static final String SIGNATURE = "Authorization";
}
