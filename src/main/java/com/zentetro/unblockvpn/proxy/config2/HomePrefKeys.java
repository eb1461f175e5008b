/*
 * Defines preference keys for home-screen and launch bookkeeping; most share the sp_key_home_
 * prefix so they group together in storage, while the version code key uses the base prefix from
 * PrefKeyPrefixes.
 */
package com.zentetro.unblockvpn.proxy.config2;

public class HomePrefKeys {
    public static final String homePrefix = "sp_key_home_";


    public static  String keyClickStarsNum=homePrefix + "key_click_stars_num";//点击了5星的次数
    /**
     * AppLaunchTracker.incrementOpenCount reads this counter and writes it back one higher on each
     * call.
     */
    public static  String openAppCount=homePrefix + "open_app_count";//打开app的次数
    public static  String firstOpenDate =homePrefix +  "first_open_date";//首次打开app的日期
    public static  String lastReportDate =homePrefix +   "last_report_date";//上次上报日期
    public static  String hasReportInstallInfo= homePrefix +   "has_report_install_info";//是否上报过首登信息
    public static  String hasClickHomeRegion= homePrefix +   "has_click_home_region";//是否点击过首页的region
    /**
     * Read by InstallReferrerManager: while this is false, stored attribution may still be filled
     * in, and a stored record triggers a user refresh.
     */
    public static  String reportInstallInfoSuccessful= homePrefix +   "report_install_info_successful";//是否成功上报安装信息
    public static  String installReferrerInfo=homePrefix +   "install_referrer_info";//安装来源信息
    public static  String hasClickHomeFix=homePrefix +  "has_click_home_fix";//点击首页的fix图标
    public static  String rate=homePrefix +  "rate";
    public static final String keyLastShowFiveStar = homePrefix + "key_last_show_five_star";

    public static final String appVersionCodeKey = PrefKeyPrefixes.basePrefix + "app_version_code";
    public static  String keyConnectedNum=homePrefix +  "key_connected_num";




}
