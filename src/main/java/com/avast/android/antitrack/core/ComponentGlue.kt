/*
 * Lets an activity reach the application-wide object graph; the listener interface only gives
 * OnContextAvailableListener another name.
 */
package com.avast.android.antitrack.core

import android.app.Activity
import androidx.activity.contextaware.OnContextAvailableListener

/** Gives the object graph that injects a component. */
interface GeneratedComponentManager {
    fun getGeneratedComponent(): Any
}

/** The activity's access to the application's object graph. */
class ActivityComponentManager(private val activity: Activity) : GeneratedComponentManager {
    /**
     * Throws ClassCastException when the activity's application is not a BaseApplication.
     */
    override fun getGeneratedComponent(): Any = (activity.application as BaseApplication).appComponent
}

interface ContextAvailableListener : OnContextAvailableListener
