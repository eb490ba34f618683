package com.avast.android.antitrack.core

/**
 * Built the same way as PrimaryEventConfig; only EVENT_ID differs.
 */
internal class SecondaryEventConfig : ConfigBase(createBuilder().apply { setEventId(EVENT_ID) }) {

	companion object {
		@JvmField
		val EVENT_ID: IntArray = intArrayOf(86, 8, 4)

		@JvmStatic
		fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
	}
}
