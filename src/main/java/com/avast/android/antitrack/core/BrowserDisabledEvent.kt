/*
 * Builds the event for a browser whose protection was turned off: a fixed type, blob type 1, and a
 * BrowserInfo blob holding the single package name.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the user turns protection off for a browser. Instances are created only through
 * create.
 */
class BrowserDisabledEvent
	private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

	companion object {

		private val EVENT_TYPE = intArrayOf(86, 6, 2)

		/**
		 * Sends the event type with one encoded package name.
		 */
		fun create(browserPackageName: String): BrowserDisabledEvent {
			// with returns its last expression, which is the new event.
			return with (newBuilder()) {
				setEventType(EVENT_TYPE)
				setBlobType(1)
				setBlob(BrowserInfo.Builder().apply {
					packageNames = listOf(browserPackageName)
				}.build().encode())
				BrowserDisabledEvent(this)
			}
		}
	}
}
