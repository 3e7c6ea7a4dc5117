package com.belvetec.ang.handler

import android.content.Context
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.ProfileItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The servers and the selected server, kept on the device. MMKV's native library can't load on the
 * JVM host, so the data lives in SharedPreferences, as one JSON list.
 */
object MmkvManager {
    const val SP_NAME = "mmkv_server"
    const val KEY_SERVERS = "servers"
    const val KEY_SELECTED = "selected_server"
    /** The subscription the logged-in user's servers are imported under. */
    const val USER_SUBID = "v2board"

    private val gson = Gson()

    private fun sp() = AngApplication.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun decodeAllServers(): List<ProfileItem> {
        val json = sp().getString(KEY_SERVERS, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<ProfileItem>>() {}.type)
    }

    fun decodeServerConfig(guid: String): ProfileItem? = decodeAllServers().firstOrNull { it.uuid == guid }

    fun encodeServers(list: List<ProfileItem>) {
        sp().edit().putString(KEY_SERVERS, gson.toJson(list)).apply()
    }

    fun getSelectServer(): String? = sp().getString(KEY_SELECTED, null)

    fun setSelectServer(guid: String) {
        sp().edit().putString(KEY_SELECTED, guid).apply()
    }

    fun removeServerViaSubid(subid: String) {
        val left = decodeAllServers().filter { it.subscriptionId != subid }
        encodeServers(left)
        if (left.none { it.uuid == getSelectServer() }) sp().edit().remove(KEY_SELECTED).apply()
    }

    /** At logout: the leaving user's subscription servers and the selection go. */
    fun clearUserInfo() {
        removeServerViaSubid(USER_SUBID)
        sp().edit().remove(KEY_SELECTED).apply()
    }
}
