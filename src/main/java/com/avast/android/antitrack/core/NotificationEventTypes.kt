/*
 * Keeps two fixed event-type arrays in the companion, which callers read either directly or
 * through the two getters.
 */
package com.avast.android.antitrack.core

/** The event types of the local engagement notification's events. */
class NotificationEventTypes {

    companion object {

        /**
         * Returns the shared array itself, so writing into it changes it for every later caller.
         */
        fun getEventTypesV7() = EVENT_TYPES_V7

        fun getEventTypesV5() = EVENT_TYPES_V5

        /**
         * The V5 and V7 arrays differ only in their last element.
         */
        val EVENT_TYPES_V5 = intArrayOf(
            35, 1, 5)
        val EVENT_TYPES_V7 = intArrayOf(35, 1, 7)

    }
}
