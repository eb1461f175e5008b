package com.zentetro.unblockvpn.proxy.config2;

public class ApiUrls {
    public static String authHeader = "Authorization";
    public static String authTokenHeader = "X-Yolo-Auth";
    /** System property "app.server.base" (e.g. http://127.0.0.1:PORT) points the API at a stand-in server. */
    public static String apiBaseUrl = System.getProperty("app.server.base") != null ? System.getProperty("app.server.base") + "/v1" : "https://api.example/v1";
    /**
     * These URLs are built once when the class loads, from the base above. addBlockWhiteUidUrl
     * uses its own host.
     */
    public static String visitorLoginUrl=apiBaseUrl+"/login/visitor";
    public static String configUrl=apiBaseUrl+"/cfg/ssv3";
    public static String blockWhiteListUrl=apiBaseUrl+"/goddo/block_white_list";
    public static String addBlockWhiteUidUrl="https://uid-api.example/v1/goddo/add_block_white_uid";



}
