/*
 * Builds the Dagger graph once in onCreate and lets any component reach it through its Context.
 */
package com.avast.android.antitrack.core

import android.app.Application
import android.content.Context
import androidx.work.Configuration

/**
 * Builds the object graph and injects the application's fields in onCreate. WorkManager is
 * initialised on demand from this application's configuration.
 */
abstract class BaseApplication : Application(), Configuration.Provider {

    lateinit var appComponent: AppComponent

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // The graph must exist before injectMembers runs, and before any inject call from a
        // fragment or receiver, which would otherwise hit the unset lateinit field.
        appComponent = DaggerAppComponent.factory().create(this)
        appComponent.injectMembers(this)
    }

    companion object {
        fun inject(context: Context, target: Any) {
            (context.applicationContext as BaseApplication).appComponent.injectMembers(target)
        }
    }
}
