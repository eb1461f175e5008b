/*
 * Holds app-wide constants: the version name and code, package name, distribution channel, the
 * storage key for install attribution data, the Adjust app token and a nested group of fixed
 * string fragments.
 */
package com.zentetro.unblockvpn.proxy.config2;

public class AppConfig {
    public static String appVersionName="5.4.000";
    public static int appVersionCode=  540000;
    public static String packageName = "com.zentetro.unblockvpn.proxy"; //对外包名
    public static String channel="gp";
    /**
     * InstallReferrerManager reads the install attribution record under this key and writes it
     * with the encryption flag set.
     */
    public static final String installInfoKey="sp_key_install_info";
    /**
     * Passed to AdjustConfig in InstallReferrerManager.initAttribution as the app token.
     */
    public static final String adjustAppToken = "YOUR_ADJUST_APP_TOKEN";

    /**
     * Eighteen six-character fragments, named A through R.
     */
    public static class SecretKeys{
        public static final String keyPartA = "star7i";
        public static final String keyPartB = "u992rc";
        public static final String keyPartC = "vj00mk";
        public static final String keyPartD = "gngncb";
        public static final String keyPartE = "6vmfy4";
        public static final String keyPartF = "x5eqdw";
        public static final String keyPartG = "jf8qdp";
        public static final String keyPartH = "ivq9g5";
        public static final String keyPartI = "956d22";
        public static final String keyPartJ = "9fooez";
        public static final String keyPartK = "js93cj";
        public static final String keyPartL = "8pesvi";
        public static final String keyPartM = "ofntjp";
        public static final String keyPartN = "btmfq4";
        public static final String keyPartO = "xl3p6k";
        public static final String keyPartP = "q0ogml";
        public static final String keyPartQ = "p8untf";
        public static final String keyPartR = "z3tuy0";
    }

}
