/*
 * Keeps the highest notice id seen in its own prefs file; get returns 0 when none is stored, and
 * set writes with apply.
 */
package com.belvetec.ang.util

import android.content.Context
import androidx.core.content.edit

object NoticeStore {
    const val PREF = "notice_pref"
    const val KEY = "last_notice_id"

    fun get(context: Context): Long =
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getLong(KEY, 0)

    fun set(context: Context, id: Long) =
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit { putLong(KEY, id) }
}
