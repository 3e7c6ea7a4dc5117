package com.belvetec.ang.service

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.SettingsManager
import java.net.InetAddress
import vpncore.CoreEngine

/** Holds the VPN interface (address, route, DNS) and runs the core on the chosen server. */
class V2RayVpnService : VpnService() {
    private var tun: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val guid = intent?.getStringExtra(V2RayServiceManager.EXTRA_GUID)
        val profile = guid?.let { MmkvManager.decodeServerConfig(it) }
        if (profile == null) {
            Log.e(TAG, "no server for $guid")
            stopV2Ray()
            return START_NOT_STICKY
        }
        CoreEngine.stop()
        tun?.close()
        val builder = Builder()
            .setSession(profile.remarks)
            .setMtu(1500)
            .addAddress(InetAddress.getByName("26.26.26.1"), 30)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        SettingsManager.getVpnDnsServers().forEach { builder.addDnsServer(InetAddress.getByName(it)) }
        tun = builder.establish()
        val fd = tun
        if (fd == null) {
            Log.e(TAG, "VPN interface not established")
            stopV2Ray()
            return START_NOT_STICKY
        }
        CoreEngine.start(V2RayServiceManager.getCoreConfig(profile), fd.fd)
        V2RayServiceManager.service = this
        V2RayServiceManager.sendState(this, V2RayServiceManager.MSG_STATE_RUNNING)
        return START_STICKY
    }

    fun stopV2Ray() {
        CoreEngine.stop()
        tun?.close()
        tun = null
        V2RayServiceManager.service = null
        V2RayServiceManager.sendState(this, V2RayServiceManager.MSG_STATE_STOPPED)
        stopSelf()
    }

    override fun onRevoke() = stopV2Ray()

    override fun onDestroy() {
        if (V2RayServiceManager.service === this) stopV2Ray()
        super.onDestroy()
    }

    companion object {
        const val TAG = "VPN-Service"
    }
}
