/*
 * Defines three analytics configs with fixed event types; the first two carry only that type,
 * while EnabledBrowsersConfig also carries a blob.
 */
package com.avast.android.antitrack.core

/** Analytics config: the chosen browsers are overridden by the app's protection. */
class BrowserOverrideConfig : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Config family 86, 9; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 9, 6)
    }
}

/** Analytics config: protection runs without a browser extension. */
class ExtensionConfig : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        private val EVENT_TYPE = intArrayOf(86, 9, 7)
    }
}

/** Analytics config: the installed browsers protection is set up for, as a BrowserInfo blob. */
class EnabledBrowsersConfig private constructor(builder: Builder) : ConfigBase(builder) {
    companion object {
        private val EVENT_TYPE = intArrayOf(86, 9, 8)

        /**
         * Encodes the given package names as a BrowserInfo message and attaches its bytes with
         * blob type 1; the list order is kept in the encoding.
         */
        fun create(browserPackageNames: List<String>) = EnabledBrowsersConfig(newBuilder().apply {
            setEventType(EVENT_TYPE)
            setBlobType(1)
            setBlob(BrowserInfo.Builder().apply { packageNames = browserPackageNames }.build().encode())
        })
    }
}
