package com.belvetec.ang

import android.app.Application

class AngApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        /** The app's context, for the stores that are called without one (MmkvManager). */
        lateinit var application: AngApplication
    }
}
