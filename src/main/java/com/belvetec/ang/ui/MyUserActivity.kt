/*
 * Shows the signed-in user's account page from values saved in the "v2board" preferences: email,
 * plan, time left until expiry, traffic usage and the device list. Usage is first drawn from the
 * cached byte counts. fetchUsage then requests /user/info on a background thread, writes the new
 * counts back to the same preferences and redraws through renderUsage on the UI thread. The
 * usageFetching flag is set on the UI thread and cleared by the worker, so only one fetch runs at
 * a time however often refresh is tapped. Devices come from a JSON array of "id@name" strings that
 * is handed to MyUserAdapter.
 */
package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvetec.ang.R
import com.belvetec.ang.util.api

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

class MyUserActivity : BaseActivity() {
    private lateinit var deviceList: List<DeviceItem>
    private lateinit var adapter: MyUserAdapter

    // SP key 统一的用量缓存
    private val SP_NAME = "v2board"
    /**
     * Byte counts are stored as longs. A missing used value reads as -1, so renderUsageFromSp can
     * tell an empty cache apart from zero usage.
     */
    private val KEY_USAGE_USED = "usage_used_bytes"
    private val KEY_USAGE_TOTAL = "usage_total_bytes"
    private val KEY_USAGE_FETCHED_AT = "usage_fetched_at"

    /**
     * Set on the UI thread before a request starts and cleared in the worker's finally block, so
     * repeated taps on refresh do nothing while a request is in flight.
     */
    @Volatile private var usageFetching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_activity_my_user)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            startActivity(Intent(this, UserSettingActivity::class.java))
        }

        val sp = getSharedPreferences(SP_NAME, MODE_PRIVATE)

        // 顶部卡片：邮箱 / 当前套餐 / 到期时间
        val userEmail = sp.getString("user_email", "") ?: ""
        val planName = sp.getString("user_plan_name", "") ?: ""
        val expiredAtStr = sp.getString("expired_at", "") ?: ""

        findViewById<TextView>(R.id.tv_user).text = userEmail
        findViewById<TextView>(R.id.tv_vip_start).text = planName

        val remainView = findViewById<TextView>(R.id.tv_time_start)
        remainView.isSelected = true
        if (expiredAtStr.isNotEmpty()) {
            try {
                // Parsed in the device's default time zone; a string that doesn't match the
                // pattern throws and lands in the catch below.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val expiredTs = sdf.parse(expiredAtStr)!!.time / 1000
                val nowTs = System.currentTimeMillis() / 1000
                val leftSec = expiredTs - nowTs
                // With leftSec = 90000, days is 1 and the day text is shown. With 7200, days is 0
                // and hours is 2. Under an hour the about-to-expire text is shown, and zero or
                // less shows expired.
                remainView.text = if (leftSec > 0) {
                    val days = leftSec / 86400
                    val hours = (leftSec % 86400) / 3600
                    when {
                        days >= 1 -> "还剩 ${days} 天到期"
                        hours >= 1 -> "还剩 ${hours} 小时到期"
                        else -> "即将到期"
                    }
                } else "已过期"
            } catch (e: Exception) {
                remainView.text = "时间格式错误"
                Log.e("MyUserActivity", "expired_at 解析失败: $expiredAtStr", e)
            }
        } else {
            remainView.text = "无到期时间"
        }

        // 流量用量：先用缓存秒开，再后台拉新
        renderUsageFromSp()
        fetchUsage()
        // Tapping the label starts another fetch; fetchUsage ignores the tap while a fetch is
        // running or when no auth data is saved.
        findViewById<TextView>(R.id.tv_usage_refresh).setOnClickListener { fetchUsage() }

        // 设备清单
        val deviceJson = sp.getString("device_ids", "[]")
        deviceList = parseDeviceList(deviceJson ?: "[]")
        adapter = MyUserAdapter(this, deviceList)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MyUserActivity)
            adapter = this@MyUserActivity.adapter
        }
    }

    /** 用 bytes 渲染流量卡片 UI（进度条 + 文案） */
    private fun renderUsage(usedBytes: Long, totalBytes: Long) {
        // Bytes are divided by 1024 three times, so 1610612736 bytes shows as 1.50 GB.
        val usedGB = usedBytes / 1024.0 / 1024 / 1024
        findViewById<TextView>(R.id.tv_usage_used).text = String.format("已用 %.2f GB", usedGB)
        if (totalBytes > 0) {
            val totalGB = totalBytes / 1024.0 / 1024 / 1024
            // Clamped at zero so a user over quota sees 0.00 GB left rather than a negative
            // amount.
            val remainGB = (totalGB - usedGB).coerceAtLeast(0.0)
            findViewById<TextView>(R.id.tv_usage_total).text =
                String.format("共 %.0f GB · 剩余 %.2f GB", totalGB, remainGB)
            // Progress is in tenths of a percent: 1.5 GB used of 10 GB gives 150. The value is
            // clamped to 0..1000 in case usage exceeds the total.
            val percent = ((usedBytes.toDouble() / totalBytes) * 1000).toInt().coerceIn(0, 1000)
            findViewById<ProgressBar>(R.id.pb_usage).progress = percent
        } else {
            findViewById<TextView>(R.id.tv_usage_total).text = "不限量"
            findViewById<ProgressBar>(R.id.pb_usage).progress = 0
        }
    }

    /** 启动时优先读 SP 缓存，秒开 */
    private fun renderUsageFromSp() {
        val sp = getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val usedFromCache = sp.getLong(KEY_USAGE_USED, -1L)
        // -1 means nothing has been cached yet, so the card keeps its layout defaults until the
        // network result arrives. A cached total of 0 still renders as unlimited.
        if (usedFromCache >= 0) {
            val total = sp.getLong(KEY_USAGE_TOTAL, 0L)
            renderUsage(usedFromCache, total)
        }
    }

    /**
     * 后台拉 /user/info 拿 u/d/transfer_enable，更新UI + 写回 SP 缓存。
     * 失败静默（但 tv_usage_refresh 会还原到 "刷新" 供用户重试）
     */
    private fun fetchUsage() {
        if (usageFetching) return  // 正在拉就跳过
        val sp = getSharedPreferences(SP_NAME, MODE_PRIVATE)
        val authData = sp.getString("auth_data", null) ?: return  // 没登录就不拉
        usageFetching = true
        // The label shows an ellipsis while loading; the finally block below always restores it,
        // whatever the outcome.
        findViewById<TextView>(R.id.tv_usage_refresh).text = "…"

        Thread {
            try {
                // A new client is built for every fetch, with 8 s to connect and 10 s to read; a
                // timeout throws and is handled by the catch.
                val client = OkHttpClient.Builder()
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build()
                val req = Request.Builder()
                    .url(api("/user/info"))
                    .addHeader("Authorization", authData)
                    .addHeader("User-Agent", "vpn-android")
                    .get()
                    .build()

                // use closes the response whether parsing succeeds or throws.
                client.newCall(req).execute().use { resp ->
                    val body = resp.body?.string() ?: ""
                    if (resp.isSuccessful && body.isNotEmpty()) {
                        // Without a data object the block exits with nothing rendered or cached.
                        val data = JSONObject(body).optJSONObject("data") ?: return@use

                        val u = data.optDouble("u", 0.0)
                        val d = data.optDouble("d", 0.0)
                        // u and d are summed as doubles and then truncated to a long, so any
                        // fraction of a byte is dropped.
                        val used = (u + d).toLong()
                        val total = data.optDouble("transfer_enable", 0.0).toLong()

                        // apply writes in the background; the fetch time is stored alongside the
                        // counts.
                        sp.edit()
                            .putLong(KEY_USAGE_USED, used)
                            .putLong(KEY_USAGE_TOTAL, total)
                            .putLong(KEY_USAGE_FETCHED_AT, System.currentTimeMillis())
                            .apply()
                        // Views may only be touched on the main thread, so the redraw is posted
                        // back to it.
                        runOnUiThread { renderUsage(used, total) }
                    }
                }
            } catch (e: Exception) {
                // Network, HTTP and JSON errors are only logged, and the usage already on screen
                // stays as it was.
                Log.e("MyUserActivity", "fetchUsage: ${e.message}")
            } finally {
                // Cleared before the label reset is posted, so a tap right after the label changes
                // back can start a new fetch.
                usageFetching = false
                runOnUiThread {
                    findViewById<TextView>(R.id.tv_usage_refresh).text = "刷新"
                }
            }
        }.start()
    }

    // 解析设备列表，返回 DeviceItem 列表
    private fun parseDeviceList(deviceJson: String?): List<DeviceItem> {
        val deviceList = mutableListOf<DeviceItem>()
        try {
            val arr = JSONArray(deviceJson ?: "[]")
            for (i in 0 until arr.length()) {
                val raw = arr.optString(i)
                // Each entry must split into exactly two parts on '@': "abc@Pixel" gives id "abc"
                // and name "Pixel". Entries with no '@' or with more than one are skipped.
                val parts = raw.split("@")
                if (parts.size == 2) {
                    val id = parts[0]
                    val name = parts[1]
                    deviceList.add(DeviceItem(name, id))
                }
            }
        } catch (e: Exception) {
            // If the string is not a JSON array, the error is logged and whatever was collected so
            // far is returned. When the array itself can't be built, that is an empty list.
            Log.e("MyUserActivity", "设备解析失败: $deviceJson", e)
        }
        return deviceList
    }

    private fun extractPasswordFromAuthData(authData: String): String? {
        return try {
            val decoded = String(Base64.decode(authData, Base64.NO_WRAP))
            val parts = decoded.split(":")
            if (parts.size == 2) parts[1] else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
