/*
 * Carries a lifecycle state that must be set before reading, plus an optional pending request.
 * fail always throws NullPointerException.
 */
package com.avast.android.antitrack.core

class ResultHolder {
	lateinit var state: Lifecycle2.State
	var request: PendingRequest? = null

	fun fail() {
		throw NullPointerException()
	}
}
