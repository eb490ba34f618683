/*
 * Open internal subclass of RangeUtils that adds nothing of its own.
 */
package com.avast.android.antitrack.core

internal open class DelegatingBase : RangeUtils()
