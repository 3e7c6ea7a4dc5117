package com.belvetec.ang.dto

import java.util.UUID

/** The share-link protocols the subscription import reads. */
enum class EConfigType { VMESS, VLESS, TROJAN, SHADOWSOCKS }

/** One server. password holds the vmess/vless user id, the trojan password or the ss password. */
data class ProfileItem(
    val configType: EConfigType,
    var subscriptionId: String = "",
    var remarks: String = "",
    var server: String? = null,
    var serverPort: String? = null,
    var password: String? = null,
    var method: String? = null,
    var network: String? = null,
    var security: String? = null,
    var sni: String? = null,
    var path: String? = null,
    val uuid: String = UUID.randomUUID().toString().replace("-", "")
)
