/*
 * Lists preference keys and timing constants for VIP state, purchase caching, server-group
 * selection and onboarding flags; most keys are built from PrefKeyPrefixes so each lands in its
 * area's namespace, while a few are written as full literals.
 */
package com.zentetro.unblockvpn.proxy.config2;

public class PrefKeys {

    public static final String vipTime = PrefKeyPrefixes.appPrefix + "vip_time";
    public static final String purchaseOrderCache = PrefKeyPrefixes.purchasePrefix + "purchase_order_cache";
    /**
     * Written out in full, but it equals purchasePrefix + "purchase_order_cache_last_time", so it
     * sits in the same purchase namespace as purchaseOrderCache.
     */
    public static final String purchaseOrderCacheLastTime = "sp_key_purchase_purchase_order_cache_last_time";
    public static final String localTimestamp = PrefKeyPrefixes.appPrefix + "local_timestamp";
    // VIP状态
    public static final String vipStatus = PrefKeyPrefixes.commonPrefix + "vip_status";
    //上次选择的服务器组
    public static final String lastSelectServerGroup = PrefKeyPrefixes.appPrefix + "last_select_server_group";
    //缓存失效时间 六小时
    public static final long cacheValidityMs = 21600000L;
    public static final String defaultServerGroup = PrefKeyPrefixes.appPrefix + "default_server_group";

    public static final int serverTypeFirst = 10;
    public static final int serverTypeSecond = 11;
    public static final int serverTypeThird = 12;

    public static final int serverTypeFourth= 10;


    /**
     * These three keys take no prefix from PrefKeyPrefixes, so their stored names are exactly the
     * literals shown.
     */
    public static final String serverList = "sp_key_server_list";

    public static final String currentServer = "current_server";

    public static final String currentServerBundle = "current_server_bundle";


    //上次更新服务器组时间
    public static final String lastRefreshServerTime = "sp_key_app_last_refresh_server_time";
    //更新服务器组间隔
    public static final long refreshIntervalMs = 60_000L;   //1分钟
    //上次请求vip时间戳
    public static final String lastRequestVipTs = PrefKeyPrefixes.commonPrefix + "last_request_vip_ts";

    /**
     * Five seconds in milliseconds, the unit used for every duration here; the six-hour cache
     * window above works out as 6 × 3600 × 1000 = 21,600,000.
     */
    public static final long requestTimeoutMs = 5000;



    //是否获取过vip
    public static String hasGetVip=PrefKeyPrefixes.commonPrefix +  "has_get_vip";

    //欢迎页已展示过
    public static final String showWelcomeActivity = PrefKeyPrefixes.commonPrefix + "show_welcome_activity";
    //展示过引导页
    public static final String showUserGuide = PrefKeyPrefixes.commonPrefix + "show_user_guide";

    public static final String whiteUser=PrefKeyPrefixes.appPrefix + "white_user";


}
