/*
 * BurgerSetup.start writes this process-wide slot and the workers read it; volatile makes a write
 * on one thread visible to reads on other threads.
 */
package com.avast.android.antitrack.core

/** The running burger setup that injects the workers; null until the app's start has created it. */
object BurgerComponentHolder {

    @Volatile
    private var component: BurgerSetup? = null

    fun get(): BurgerSetup? = component

    fun set(setup: BurgerSetup?) {
        component = setup
    }
}
