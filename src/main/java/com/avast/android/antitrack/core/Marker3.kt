/*
 * Declares an empty, open, module-internal class that has no members.
 */
package com.avast.android.antitrack.core

internal open class Marker3
