package com.belvetec.ang.handler

import android.net.Uri
import android.util.Base64
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import org.json.JSONObject

object AngConfigManager {

    /**
     * Imports a subscription body: base64 or plain text, one share link a line. Each readable link
     * becomes a server under subid; append = false first removes that subscription's servers.
     * Returns how many were imported.
     */
    fun importBatchConfig(text: String, subid: String, append: Boolean): Int {
        val plain = decodeBase64(text)?.takeIf { it.contains("://") } ?: text
        val items = plain.lines().mapNotNull { line ->
            runCatching { parseLink(line.trim(), subid) }.getOrNull()
        }
        if (!append) MmkvManager.removeServerViaSubid(subid)
        if (items.isNotEmpty()) MmkvManager.encodeServers(MmkvManager.decodeAllServers() + items)
        return items.size
    }

    fun parseLink(link: String, subid: String): ProfileItem? = when {
        link.startsWith("vmess://") -> {
            val j = JSONObject(decodeBase64(link.substringAfter("://")) ?: return null)
            ProfileItem(
                EConfigType.VMESS, subid, j.optString("ps"),
                server = j.getString("add"), serverPort = j.getString("port"),
                password = j.getString("id"), method = j.optString("scy", "auto"),
                network = j.optString("net", "tcp"), security = j.optString("tls"),
                sni = j.optString("sni"), path = j.optString("path")
            )
        }
        link.startsWith("vless://") || link.startsWith("trojan://") -> {
            val uri = Uri.parse(link)
            ProfileItem(
                if (link.startsWith("vless")) EConfigType.VLESS else EConfigType.TROJAN, subid,
                uri.fragment.orEmpty(), server = uri.host!!, serverPort = port(uri),
                password = uri.userInfo!!, network = uri.getQueryParameter("type") ?: "tcp",
                security = uri.getQueryParameter("security") ?: if (link.startsWith("trojan")) "tls" else "",
                sni = uri.getQueryParameter("sni"), path = uri.getQueryParameter("path")
            )
        }
        link.startsWith("ss://") -> {
            var uri = Uri.parse(link)
            if (!link.substringBefore("#").contains("@")) {
                // ss://base64(method:password@host:port)#name
                uri = Uri.parse("ss://" + decodeBase64(link.substringAfter("://").substringBefore("#"))
                    + "#" + Uri.encode(uri.fragment.orEmpty()))
            }
            // SIP002 keeps method:password base64 in the user info.
            val user = uri.userInfo!!.let { if (it.contains(":")) it else decodeBase64(it)!! }
            ProfileItem(
                EConfigType.SHADOWSOCKS, subid, uri.fragment.orEmpty(), server = uri.host!!,
                serverPort = port(uri), method = user.substringBefore(":"), password = user.substringAfter(":")
            )
        }
        else -> null
    }

    private fun port(uri: Uri): String = uri.port.takeIf { it in 1..65535 }!!.toString()

    fun decodeBase64(s: String): String? = runCatching {
        String(Base64.decode(s.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT), Charsets.UTF_8)
    }.getOrNull()
}
