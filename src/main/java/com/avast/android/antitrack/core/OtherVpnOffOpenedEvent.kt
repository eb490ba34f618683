/*
 * Hands ConfigBase a builder from createBuilder with EVENT_ID set as its event type; @JvmField and
 * @JvmStatic expose both to Java as static members.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the other-VPN-off notification is opened.
 */
internal class OtherVpnOffOpenedEvent : ConfigBase(createBuilder().apply { setEventType(EVENT_ID) }) {

	companion object {
		@JvmField
		val EVENT_ID: IntArray = intArrayOf(86, 8, 4)

		@JvmStatic
		fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
	}
}
