package com.github.shadowsocks.preference

import android.annotation.SuppressLint
import com.getkeepsafe.relinker.ReLinker
import com.github.shadowsocks.Core
import com.tencent.mmkv.MMKV

@SuppressLint("StaticFieldLeak")
object MMKVStore {

    // Opened in multi-process mode (2)
    val mmkv: MMKV? by lazy {
        try {
            MMKV.b0("CoreInterProcessKV", 2)
        } catch (e: Throwable) {
            MMKV.Q(Core.application) {
                relinkLog(it)
            }   //解决会查不到so库
            MMKV.b0("CoreInterProcessKV", 2)
        }
    }

    private fun relinkLog(log: String) {
        ReLinker.loadLibrary(Core.application, log)
    }

    var shouldShowDisconnectNotify: Boolean
        get() = mmkv?.g("shouldShowDisconnectNotify", false) ?: false
        set(value) {
            mmkv?.I("shouldShowDisconnectNotify", value)
        }

    var connectVip: Boolean
        get() = mmkv?.g("connectVip", false) ?: false
        set(value) {
            mmkv?.I("connectVip", value)
        }

    var bestServerHost: String
        get() = mmkv?.u("bestServerHost", "") ?: ""
        set(value) {
            mmkv?.G("bestServerHost", value)
        }

    var selectServerType : String
        get() = mmkv?.u("selectServerType","")?:""
        set(value) {
            mmkv?.G("selectServerType",value)
        }

    var bestServerPort: Int
        get() = mmkv?.o("bestServerPort", 0) ?: 0
        set(value) {
            mmkv?.D("bestServerPort", value)
        }

    var bestServerGip: String
        get() = mmkv?.u("bestServerGip", "") ?: ""
        set(value) {
            mmkv?.G("bestServerGip", value)
        }

    var bestServerGroupId: String
        get() = mmkv?.u("bestServerGroupId", "") ?: ""
        set(value) {
            mmkv?.G("bestServerGroupId", value)
        }

    var userGrantVpnPermission: Boolean
        get() = mmkv?.g("userGrantVpnPermission", false) ?: false
        set(value) {
            mmkv?.I("userGrantVpnPermission", value)
        }

    var vpnConnectedTimestamp: Long
        get() = mmkv?.q("vpnConnectedTimestamp", 0L) ?: 0L
        set(value) {
            mmkv?.E("vpnConnectedTimestamp", value)
        }

    var bestServerIsoCode: String
        get() = mmkv?.u("bestServerIsoCode", "") ?: ""
        set(value) {
            mmkv?.G("bestServerIsoCode", value)
        }

    var rxTotal: Long
        get() = mmkv?.q("rxTotal", 0L) ?: 0L
        set(value) {
            mmkv?.E("rxTotal", value)
        }

    var txTotal: Long
        get() = mmkv?.q("txTotal", 0L) ?: 0L
        set(value) {
            mmkv?.E("txTotal", value)
        }

    var forceVpnDisconnectTime: Long
        get() = mmkv?.q("forceVpnDisconnectTime", 0L) ?: 0L
        set(value) {
            mmkv?.E("forceVpnDisconnectTime", value)
        }
}
