/*
 * Defines an analytics event with a fixed event type; the static members let Java code read that
 * type and make builders.
 */
package com.avast.android.antitrack.core

/**
 * Tracked once for each tracker saved by TrackerInterceptor.
 */
internal class TrackerSavedEvent : ConfigBase(createBuilder().apply { setEventType(EVENT_ID) }) {

	companion object {
		@JvmField
		val EVENT_ID: IntArray = intArrayOf(86, 5, 4)

		@JvmStatic
		fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
	}
}
