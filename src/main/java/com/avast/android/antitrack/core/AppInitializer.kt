/*
 * Reading application before initialize has run throws, because the lateinit field starts unset.
 */
package com.avast.android.antitrack.core

import android.app.Application

/**
 * Keeps the Application the billing SDK was started with.
 */
object AppInitializer {

    lateinit var application: Application

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }
}
