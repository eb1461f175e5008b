/*
 * Holds shared connection state and the constants used by the HTTPS test events. currentState
 * starts as Idle and is read by the home and connected test events to pick between the stop and
 * connected action values. HttpsTestKeys names every parameter those two events put in their
 * bundles.
 */
package com.github.shadowsocks.analytics.event;

import com.github.shadowsocks.metrics.constants.Analytics;
import com.github.shadowsocks.bg.BaseService;

public class ConnectionStatus {

    /**
     * Assigned from outside this class; the test events read it when they log, so the action
     * reflects whatever state was assigned last.
     */
    public static BaseService.State currentState = BaseService.State.Idle;

    public static class ActionValue {
        public static final String ACTION_STOP = "stop";
        public static final String ACTION_CONNECTED = "connected";
    }

    public static class StateCode {
        public static final int STATE_CODE_IDLE = 0;
        public static final int STATE_CODE_CONNECTED = 1;
    }


    public static class HttpsTestKeys extends Analytics.Params {
        /**
         * https 测试的时间
         */
        public static final String ELAPSE = "ud_https_test_elapse";

        /**
         * https 测试的结果代码
         */
        public static final String STATUS_CODE = "ud_https_test_status_code";

        /**
         * https 测试的结果描述
         */
        public static final String MSG = "ud_https_test_msg";

        /**
         * Only the connected HTTPS test event fills these two counts; the home event omits them.
         */
        public static final String TOTAL_COUNT = "ud_https_test_total_cnt";
        public static final String SUCCESS_COUNT = "ud_https_test_succ_cnt";

        /**
         * 操作：stop（未连接）或 connected（已连接）
         */
        public static final String ACTION = "ud_https_action";

        public static final String NET = "ud_https_net";

        public static final String TEST_URL = "ud_https_test_url";
        public static final String GROUP_ID = "ud_https_test_group_id";
        public static final String REGION = "ud_https_test_region";
        public static final String SERVER = "ud_https_test_server";
        public static final String SERVER_PORT = "ud_https_test_server_port";
        public static final String STATUS = "ud_https_test_status";
    }

}
