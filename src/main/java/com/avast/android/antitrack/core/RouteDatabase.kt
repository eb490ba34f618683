/*
 * Set of okhttp routes marked as failed; add, remove and lookup each hold this instance's lock,
 * and a repeated add keeps one entry.
 */
package com.avast.android.antitrack.core

import okhttp3.Route

class RouteDatabase {

    val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun removeRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun containsRoute(route: Route): Boolean = failedRoutes.contains(route)

}
