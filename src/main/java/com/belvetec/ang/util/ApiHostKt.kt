@file:JvmName("ApiHostKt")

package com.belvetec.ang.util

import android.content.Context

/** mburl 的基础地址 */
fun Context.apiBase(): String = ApiHost.mbBase(this)

/** payurl 的基础地址 */
fun Context.payBase(): String = ApiHost.payBase(this)

/** mburl + /api/v1 的完整地址 */
fun Context.api(path: String): String = ApiHost.api(this, path)

/** payurl 拼接 */
fun Context.pay(pathOrUrl: String): String = ApiHost.pay(this, pathOrUrl)
