package com.belvetec.ang.handler

/** The DNS server lists the VPN starts with. */
object SettingsManager {
    val DEFAULT_DOMESTIC_DNS = listOf("223.5.5.5", "119.29.29.29")
    val DEFAULT_REMOTE_DNS = listOf("1.1.1.1", "8.8.8.8")

    fun getDomesticDnsServers(): List<String> = DEFAULT_DOMESTIC_DNS

    fun getRemoteDnsServers(): List<String> = DEFAULT_REMOTE_DNS

    /** The servers the VPN interface hands the device: the remote ones, resolved through the tunnel. */
    fun getVpnDnsServers(): List<String> = getRemoteDnsServers()
}
