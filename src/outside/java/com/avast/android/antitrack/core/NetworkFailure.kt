/*
 * Open vf3 subclass with no members of its own.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.vf3

open class NetworkFailure: vf3()
