/*
 * Callbacks an implementer provides to show and then hide a loading indicator.
 */
package com.avast.android.antitrack.core

interface LoadingListener {
    fun showLoading()
    fun hideLoading()
}
