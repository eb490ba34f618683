/*
 * Reads the context's display metrics and returns width then height in pixels as a two-element
 * array.
 */
package com.avast.android.antitrack.core

import android.content.Context

object DisplayInfo {
    /** The screen's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context) = context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
}
