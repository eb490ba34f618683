/*
 * An open subclass of SharedRoot with no members of its own, for other classes to extend.
 */
package com.avast.android.antitrack.core

open class SharedBase : SharedRoot()
