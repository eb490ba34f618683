/*
 * Config event whose builder is preset with one fixed event-type code.
 */
package com.avast.android.antitrack.core

class VpnStartEvent : ConfigBase(
    newBuilder().apply {
        setEventType(EVENT_TYPE)
    }
) {
    companion object {
        private val EVENT_TYPE = intArrayOf(86, 7, 5)
    }
}
