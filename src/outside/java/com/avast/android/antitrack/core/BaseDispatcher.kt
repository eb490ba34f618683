/*
 * Combines ThrowableCallback with State<Any?> and adds no members.
 */
package com.avast.android.antitrack.core

abstract class BaseDispatcher : ThrowableCallback(), State<Any?>
