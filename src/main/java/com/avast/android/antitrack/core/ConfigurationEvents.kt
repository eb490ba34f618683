/*
 * Three fixed ConfigBase events with no blob, told apart only by their type arrays. The two
 * onboarding events share their first two entries and differ in the last.
 */
package com.avast.android.antitrack.core

/** Tracked when the configuration finds the VPN ready to start and opens the VPN page. */
class VpnReadyEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // VPN family 86, 7; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 7, 12)
    }
}

/** Tracked when the configuration is done and onboarding starts to finish. */
class OnboardingStartedEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Onboarding family 86, 3 (not used by other events).
        private val EVENT_TYPE = intArrayOf(86, 3, 1)
    }
}

/** Tracked when onboarding is finished and the main screen opens. */
class OnboardingFinishedEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        private val EVENT_TYPE = intArrayOf(86, 3, 2)
    }
}
