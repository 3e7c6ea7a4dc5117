/*
 * Keeps the API domains (mburl, payurl) plus the latest client version and APK URL in a private
 * SharedPreferences file, filled from JSON sources. fetchAndSaveStrict tries each source in order,
 * round after round. It saves the non-empty fields from the first response that has mburl or
 * payurl. If every source fails, it keeps the stored domains or writes fallback constants for the
 * missing ones. migrateIfNeeded copies domains from the older prefs file only when the new file
 * has neither. The getters read only the new file, so migration and fetching must run first for
 * them to see values.
 */
package com.belvetec.ang.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import java.util.concurrent.TimeUnit
import kotlin.io.use
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * 对外提供：API 域名的获取，以及严格版抓取&回退。
 * - 抓取多个来源，逐个尝试（串行回退）。
 * - 必须拿到 mburl 或 payurl 其一才写入；否则**保留旧值或写兜底**。
 * - 兼容从旧存储字段迁移。
 */
object MyUrlSaver {

    // ========= 新存储 =========
    const val DOMAIN_SP = "domain_prefs"
    /**
     * KEY_MBURL and KEY_PAYURL are also the key names read from the OLD_SP file during migration.
     */
    const val KEY_MBURL = "mburl"
    const val KEY_PAYURL = "payurl"
    const val KEY_APKURL = "apkurl"
    const val KEY_LATEST_VER = "latest_ver"

    // ========= 兼容迁移（旧版本）=========
    const val OLD_SP = "v2board" // 旧版本把 mburl/payurl 存在这里

    // ========= 兜底 =========
    const val FALLBACK_MBURL = "https://main.example"
    /**
     * The fallbacks are written only for domain keys that are still empty after every fetch round
     * has failed.
     */
    const val FALLBACK_PAYURL = "http://203.0.113.10:7102"

    // ========= 拉取来源 =========
    @JvmField
    val JSON_URLS = listOf(
        // 主
        "https://main.example/myurl/myurl.json",
        // 备
        "https://backup.example/myurl/myurl.json"
    )

    const val TAG = "VPN-UI"

    /**
     * This one client is shared by every fetch; the 3-second timeouts limit how long a stalled
     * source holds up the serial walk through JSON_URLS.
     */
    @JvmField
    val ok = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    fun spDomain(ctx: Context): SharedPreferences = ctx.getSharedPreferences(DOMAIN_SP, Context.MODE_PRIVATE)

    /** 对外：是否已存在完整域名信息 */
    fun hasSavedDomains(ctx: Context): Boolean {
        val mb = getMbUrl(ctx)
        val pay = getPayUrl(ctx)
        // Both domains must be present here, while a fetch already counts as a success with only
        // one of them.
        return !mb.isNullOrEmpty() && !pay.isNullOrEmpty()
    }

    /** 对外：读取 mburl（可能为 null） */
    fun getMbUrl(ctx: Context): String? = spDomain(ctx).getString(KEY_MBURL, null)

    /** 对外：读取 payurl */
    fun getPayUrl(ctx: Context): String? = spDomain(ctx).getString(KEY_PAYURL, null)

    /** 对外：读取最新客户端版本号（可能为 null） */
    fun getLatestVer(ctx: Context): String? = spDomain(ctx).getString(KEY_LATEST_VER, null)

    /** 对外：读取下载地址（可能为 null） */
    fun getApkUrl(ctx: Context): String? = spDomain(ctx).getString(KEY_APKURL, null)

    /** 迁移：把旧版本地存储的 mburl/payurl 搬到新 SP（只在新 SP 为空时做），并清理旧键 */
    fun migrateIfNeeded(ctx: Context) {
        val cur = spDomain(ctx)
        val hasMb = !cur.getString(KEY_MBURL, null).isNullOrEmpty()
        val hasPay = !cur.getString(KEY_PAYURL, null).isNullOrEmpty()
        // A single stored domain is enough to skip migration, so a partly filled new file is never
        // merged with the old one.
        if (hasMb || hasPay) return

        val old = ctx.getSharedPreferences(OLD_SP, Context.MODE_PRIVATE)
        val mb = old.getString(KEY_MBURL, null)
        val pay = old.getString(KEY_PAYURL, null)

        if (!mb.isNullOrEmpty() || !pay.isNullOrEmpty()) {
            // The new values are written synchronously before the old keys are removed below.
            cur.edit(commit = true) {
                if (!mb.isNullOrEmpty()) putString(KEY_MBURL, mb)
                if (!pay.isNullOrEmpty()) putString(KEY_PAYURL, pay)
            }
            // Only the two domain keys are removed; other entries in that file, such as auth_data
            // read by NoticeChecker, stay.
            old.edit { remove(KEY_MBURL); remove(KEY_PAYURL) }
        }
    }

    /**
     * An interrupt is swallowed, so the backoff just ends early and the next round starts.
     */
    private fun sleep(ms: Long) = try { Thread.sleep(ms) } catch (_: Throwable) {}

    /**
     * 串行尝试多个来源抓取 JSON：
     * - 任意一个返回成功且至少包含 mburl 或 payurl 就成功；
     * - 都失败：若新 SP 已存在 mburl/payurl 就保留；否则写入兜底常量。
     * - 无论成功/失败/兜底，最终返回 true（调用方不需要关心）。
     */
    suspend fun fetchAndSaveStrict(context: Context, retries: Int = 1): Boolean {
        // 逐轮尝试（第 0 轮是首发，其后按轮次做退避）
        for (round in 0..retries) {
            for (url in JSON_URLS) {
                try {
                    val req = Request.Builder().url(url).get().build()
                    ok.newCall(req).execute().use { resp ->
                        if (!resp.isSuccessful) throw RuntimeException("HTTP ${resp.code}")
                        val body = resp.body?.string() ?: throw RuntimeException("empty body")
                        val j = JSONObject(body)

                        // optString gives an empty string for a missing key, so absent fields
                        // count as empty and are skipped below.
                        val mburl   = j.optString("mburl").trim()
                        val payurl  = j.optString("payurl").trim()
                        val latest  = j.optString("latest_ver").trim()
                        val apkurl  = j.optString("apkurl").trim()

                        // 至少要有其一域名，才算成功
                        if (mburl.isEmpty() && payurl.isEmpty()) {
                            throw RuntimeException("mburl & payurl empty")
                        }

                        // Only non-empty fields are overwritten, so stored values survive for
                        // fields this response leaves out.
                        spDomain(context).edit(commit = true) {
                            if (mburl.isNotEmpty())  putString(KEY_MBURL, mburl)
                            if (payurl.isNotEmpty()) putString(KEY_PAYURL, payurl)
                            if (latest.isNotEmpty()) putString(KEY_LATEST_VER, latest)
                            if (apkurl.isNotEmpty()) putString(KEY_APKURL, apkurl)
                        }
                        return true
                    }
                } catch (t: Throwable) {
                    // Every throwable, including JSON parse errors and the checks above, moves on
                    // to the next URL.
                    Log.w(TAG, "fetch myurl.json failed (url=$url attempt=$round): ${t.message}")
                }
            }
            // 所有地址都失败：如果还有轮次就做退避重试
            if (round < retries) {
                // With retries = 1: round 0 tries all URLs, sleeps 600 ms, then round 1 tries them
                // again with no sleep after it. A negative retries skips fetching entirely.
                sleep((600L * (round + 1)))      // 600ms, 1.2s, ...
            }
        }

        // 到这里表示全部轮次都失败了：如果旧值在，就“保留旧值”直接返回
        val cur = spDomain(context)
        val oldMb = cur.getString(KEY_MBURL, null)
        val oldPay = cur.getString(KEY_PAYURL, null)
        // Both domains must be stored to keep them as they are; if only one is stored, the block
        // below fills just the missing one.
        if (!oldMb.isNullOrEmpty() && !oldPay.isNullOrEmpty()) {
            Log.w(TAG, "fetch failed, keep existing domain from SP")
            return true
        }

        // 否则为缺失的字段写入兜底地址
        cur.edit(commit = true) {
            if (oldMb.isNullOrEmpty())  putString(KEY_MBURL, FALLBACK_MBURL)
            if (oldPay.isNullOrEmpty()) putString(KEY_PAYURL, FALLBACK_PAYURL)
        }
        Log.w(TAG, "fetch failed, fallback domain written")
        return true
    }
}
