/*
 * Groups string constants into nested static holder classes: an ad unit identifier, the action
 * names for the native ad slots, and the event labels for each ad placement.
 */
package com.zentetro.unblockvpn.proxy.ads;

/**
 * 应用常量定义类
 * 集中管理广告配置、事件名称等
 */
public class AppConstants {
    
    /**
     * 广告单元常量
     */
    public static class AdUnits {
        // Google 测试广告单元ID
        public static final String adUnitId = "ca-app-pub-3940256099942544/3419835294";
    }
    
    /**
     * 原生广告 action 常量
     */
    public static class NativeActions {
        /**
         * Action names are plain snake_case keys, one for each native slot: connect, stop and
         * exit.
         */
        public static final String connectNative = "connect_native";
        public static final String stopNative = "stop_native";
        public static final String exitNative = "exit_native";
    }
    
    /**
     * 事件名称常量
     */
    public static class EventNames {
        // 各广告位事件名称
        public static final String vpnConnectedInterstitial = "v启动成功_插页";
        /**
         * Each label is a literal value used as written, so editing one changes the name that
         * anything reading this constant receives.
         */
        public static final String vpnStoppedInterstitial = "v停止_插页";
        public static final String hotStartApp = "热启动App";
        public static final String getTimeInterstitial = "获取时间_插页";
        public static final String getFourHoursReward = "获取四小时_激励";
        public static final String statsPageNative = "统计页_原生";
        public static final String homePageNative = "首页_原生";
        public static final String exitPageNative = "退出页_原生";
        public static final String clickBackInterstitial = "点击back_插页";
        public static final String lineSwitchInterstitial = "线路切换_插页";
    }
}
