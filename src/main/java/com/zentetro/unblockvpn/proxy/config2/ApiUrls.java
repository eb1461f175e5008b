package com.zentetro.unblockvpn.proxy.config2;

public class ApiUrls {
    public static String authHeader = "Authorization";
    public static String authTokenHeader = "X-Yolo-Auth";
    public static String apiBaseUrl = "https://api.example/v1";
    /**
     * These URLs are built once when the class loads, so reassigning apiBaseUrl later does not
     * change them. addBlockWhiteUidUrl uses its own host.
     */
    public static String visitorLoginUrl=apiBaseUrl+"/login/visitor";
    public static String configUrl=apiBaseUrl+"/cfg/ssv3";
    public static String blockWhiteListUrl=apiBaseUrl+"/goddo/block_white_list";
    public static String addBlockWhiteUidUrl="https://uid-api.example/v1/goddo/add_block_white_uid";



}
