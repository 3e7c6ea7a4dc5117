package com.belvetec.ang.ui

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    /** The saved session, or null when logged out. */
    fun authData(): String? =
        getSharedPreferences("v2board", MODE_PRIVATE).getString("auth_data", null)?.takeIf { it.isNotEmpty() }
}
