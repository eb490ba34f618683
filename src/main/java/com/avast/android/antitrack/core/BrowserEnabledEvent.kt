/*
 * The event for a browser whose protection was turned on, built like BrowserDisabledEvent but
 * through two helpers, getEventType and createBuilder.
 */
package com.avast.android.antitrack.core

class BrowserEnabledEvent private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

    companion object {
        private val EVENT_TYPE: IntArray = intArrayOf(
            86,
            6,
            1
        )

        /**
         * Returns the shared array itself, so callers must not change its elements.
         */
        fun getEventType(): IntArray {
            return EVENT_TYPE
        }

        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()

        /**
         * Builds the event for a browser the user turned protection on for: blob type 1, the blob
         * being the encoded browser info holding only this one package name.
         */
        fun create(browserPackageName: String): BrowserEnabledEvent {
            val builder = createBuilder()
            builder.setEventType(getEventType())
            builder.setBlobType(1)
            // The blob is BrowserInfo's protobuf encoding, with one field-1 entry holding the
            // name.
            builder.setBlob(
                BrowserInfo.Builder().apply {
                    // Assigning the field directly skips the element null check in
                    // packageNames(List); the Kotlin String parameter already rules out null.
                    packageNames = listOf(browserPackageName)
                }.build().encode()
            )
            return BrowserEnabledEvent(builder)
        }
    }

}
