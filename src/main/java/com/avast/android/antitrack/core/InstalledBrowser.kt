/*
 * An installed browser: package, display name, optional icon and whether it is supported.
 */
package com.avast.android.antitrack.core

import android.graphics.drawable.Drawable

data class InstalledBrowser(
    val packageName: String,
    val browserName: String,
    val browserIcon: Drawable?,
    val supported: Boolean
)
