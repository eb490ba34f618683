package com.avast.android.antitrack.core

/**
 * Event type 86, 7, 8, with no blob.
 */
class DefaultMessage
	: ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
	companion object {

		private val EVENT_TYPE = intArrayOf(86, 7, 8)
	}
}
