package com.belvetec.ang.service

import android.content.Context
import android.content.Intent
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.SettingsManager
import org.json.JSONArray
import org.json.JSONObject
import vpncore.CoreEngine

object V2RayServiceManager {
    const val ACTION_STATE = "com.belvetec.ang.action.activity"
    const val MSG_STATE_RUNNING = 11
    const val MSG_STATE_STOPPED = 12
    const val EXTRA_GUID = "guid"

    /** The service while it holds the VPN interface. */
    @Volatile var service: V2RayVpnService? = null

    val isRunning: Boolean get() = service != null && CoreEngine.isRunning

    /** Starts the app's VPN service on the server with this uuid. */
    fun startVService(context: Context, guid: String) {
        context.startService(Intent(context, V2RayVpnService::class.java).putExtra(EXTRA_GUID, guid))
    }

    fun stopVService(context: Context) {
        service?.stopV2Ray() ?: context.stopService(Intent(context, V2RayVpnService::class.java))
    }

    fun sendState(context: Context, key: Int) {
        context.sendBroadcast(Intent(ACTION_STATE).setPackage(context.packageName).putExtra("key", key))
    }

    /** The core's config for one server: its outbound, and DNS from the settings. */
    fun getCoreConfig(profile: ProfileItem): String {
        val server = JSONObject().put("address", profile.server).put("port", profile.serverPort?.toInt())
        when (profile.configType) {
            EConfigType.VMESS, EConfigType.VLESS -> server.put("users", JSONArray().put(
                JSONObject().put("id", profile.password).put("security", profile.method)))
            EConfigType.TROJAN -> server.put("password", profile.password)
            EConfigType.SHADOWSOCKS -> server.put("method", profile.method).put("password", profile.password)
        }
        val outbound = JSONObject()
            .put("tag", "proxy")
            .put("protocol", profile.configType.name.lowercase())
            .put("settings", JSONObject().put("servers", JSONArray().put(server)))
            .put("streamSettings", JSONObject().put("network", profile.network ?: "tcp")
                .put("security", profile.security.orEmpty()).put("sni", profile.sni.orEmpty())
                .put("path", profile.path.orEmpty()))
        val dns = JSONObject()
            .put("servers", JSONArray(SettingsManager.getRemoteDnsServers()))
            .put("domestic", JSONArray(SettingsManager.getDomesticDnsServers()))
        return JSONObject()
            .put("remarks", profile.remarks)
            .put("dns", dns)
            .put("inbounds", JSONArray().put(JSONObject().put("protocol", "tun")))
            .put("outbounds", JSONArray().put(outbound).put(JSONObject().put("tag", "direct").put("protocol", "freedom")))
            .toString()
    }
}
