/*
 * Keeps VPN connection flags, details of the chosen server and traffic totals in one MMKV store
 * opened in multi-process mode, so separate app processes read and write the same values. The
 * store is opened lazily on first property access. If opening throws, MMKV is initialized with a
 * ReLinker-based library loader and opening is tried once more. Each property writes straight
 * through to the store and reads back with a fixed default.
 */
package com.github.shadowsocks.preference

import android.annotation.SuppressLint
import com.getkeepsafe.relinker.ReLinker
import com.github.shadowsocks.Core
import com.tencent.mmkv.MMKV

@SuppressLint("StaticFieldLeak")
object MMKVStore {

    // Opened in multi-process mode (2)
    val mmkv: MMKV? by lazy {
        // This first attempt relies on MMKV having been initialized elsewhere; any Throwable,
        // including a native load failure, leads to the fallback branch.
        try {
            MMKV.mmkvWithID("CoreInterProcessKV", 2)
        } catch (e: Throwable) {
            // The lambda is MMKV's library loader: every native library name it asks for is handed
            // to relinkLog.
            MMKV.initialize(Core.application) {
                relinkLog(it)
            }   //解决会查不到so库
            // A failure here is not caught, so it reaches the caller; Kotlin's lazy keeps no
            // failed result, so the next access tries again.
            MMKV.mmkvWithID("CoreInterProcessKV", 2)
        }
    }

    private fun relinkLog(log: String) {
        ReLinker.loadLibrary(Core.application, log)
    }

    /**
     * Two defaults apply: decodeBool's false covers a missing key, and the elvis false covers a
     * null store.
     */
    var shouldShowDisconnectNotify: Boolean
        get() = mmkv?.decodeBool("shouldShowDisconnectNotify", false) ?: false
        set(value) {
            mmkv?.encode("shouldShowDisconnectNotify", value)
        }

    var connectVip: Boolean
        get() = mmkv?.decodeBool("connectVip", false) ?: false
        set(value) {
            mmkv?.encode("connectVip", value)
        }

    var bestServerHost: String
        get() = mmkv?.decodeString("bestServerHost", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerHost", value)
        }

    var selectServerType : String
        get() = mmkv?.decodeString("selectServerType","")?:""
        set(value) {
            mmkv?.encode("selectServerType",value)
        }

    var bestServerPort: Int
        get() = mmkv?.decodeInt("bestServerPort", 0) ?: 0
        set(value) {
            mmkv?.encode("bestServerPort", value)
        }

    var bestServerGip: String
        get() = mmkv?.decodeString("bestServerGip", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGip", value)
        }

    var bestServerGroupId: String
        get() = mmkv?.decodeString("bestServerGroupId", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerGroupId", value)
        }

    var userGrantVpnPermission: Boolean
        get() = mmkv?.decodeBool("userGrantVpnPermission", false) ?: false
        set(value) {
            mmkv?.encode("userGrantVpnPermission", value)
        }

    var vpnConnectedTimestamp: Long
        get() = mmkv?.decodeLong("vpnConnectedTimestamp", 0L) ?: 0L
        set(value) {
            mmkv?.encode("vpnConnectedTimestamp", value)
        }

    var bestServerIsoCode: String
        get() = mmkv?.decodeString("bestServerIsoCode", "") ?: ""
        set(value) {
            mmkv?.encode("bestServerIsoCode", value)
        }

    /**
     * Reads 0 until first written, and each write replaces the stored total rather than adding to
     * it.
     */
    var rxTotal: Long
        get() = mmkv?.decodeLong("rxTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("rxTotal", value)
        }

    var txTotal: Long
        get() = mmkv?.decodeLong("txTotal", 0L) ?: 0L
        set(value) {
            mmkv?.encode("txTotal", value)
        }

    var forceVpnDisconnectTime: Long
        get() = mmkv?.decodeLong("forceVpnDisconnectTime", 0L) ?: 0L
        set(value) {
            mmkv?.encode("forceVpnDisconnectTime", value)
        }
}
