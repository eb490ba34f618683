/*
 * Declares an abstract, module-internal BaseDispatcher subtype that adds no members.
 */
package com.avast.android.antitrack.core

internal abstract class ExecutorDispatcher : BaseDispatcher()
