/*
 * Builds absolute request URLs from the mb and pay hosts read through MyUrlSaver. Every base goes
 * through normalizeRequired, which throws DomainNotReadyException when the stored host is blank,
 * so callers can check isReady first (it checks only the mb host). api puts API_PREFIX between the
 * base and the path, joinMb does not, and pay returns absolute URLs unchanged.
 */
package com.belvetec.ang.util

import android.content.Context

object ApiHost {
    const val API_PREFIX = "/api/v1" // 各接口的顶级前缀

    fun isReady(ctx: Context): Boolean {
        val mb = MyUrlSaver.getMbUrl(ctx)
        return !mb.isNullOrBlank()
    }

    fun normalizeRequired(url: String?, name: String): String {
        val u = url?.trim().orEmpty()
        if (u.isEmpty()) throw DomainNotReadyException("Domain <$name> not initialized")
        val withScheme = if (!u.startsWith("http", ignoreCase = true)) "https://$u" else u
        return withScheme.trimEnd('/')
    }

    /** mburl 基础地址（不带 /api/v1） */
    fun mbBase(ctx: Context): String =
        normalizeRequired(MyUrlSaver.getMbUrl(ctx), "mburl")

    /** payurl 基础地址 */
    fun payBase(ctx: Context): String =
        normalizeRequired(MyUrlSaver.getPayUrl(ctx), "payurl")

    /** 返回以 /api/v1 为前缀的 mburl 完整地址 */
    fun api(ctx: Context, path: String): String {
        val p = if (path.startsWith("/")) path else "/$path"
        val prefix = if (API_PREFIX.isNotEmpty()) API_PREFIX.trimEnd('/') else ""
        return mbBase(ctx) + prefix + p
    }

    /** 返回 payurl 拼接地址（绝对 URL 原样返回；相对路径拼到 payBase） */
    fun pay(ctx: Context, pathOrUrl: String): String {
        if (pathOrUrl.startsWith("http", ignoreCase = true)) return pathOrUrl
        val p = if (pathOrUrl.startsWith("/")) pathOrUrl else "/$pathOrUrl"
        return payBase(ctx) + p
    }

    /** 直接把相对路径拼到 mburl 根（不带 /api/v1） */
    fun joinMb(ctx: Context, path: String): String {
        val p = if (path.startsWith("/")) path else "/$path"
        return mbBase(ctx) + p
    }
}
