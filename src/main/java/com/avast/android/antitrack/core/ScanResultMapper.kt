/*
 * Maps a scan result to a ConfigBase event in one call.
 */
package com.avast.android.antitrack.core

/**
 * Turns the package names of the installed VPN apps into an event whose blob (type 1) is the
 * encoded package list.
 */
object ScanResultMapper {
    // VPN family 86, 7; the last number is the next free one.
    private val EVENT_TYPE = intArrayOf(86, 7, 10)

    fun map(vpnPackages: List<String>): ConfigBase = ConfigBase(ConfigBase.newBuilder().apply {
        setEventType(EVENT_TYPE)
        setBlobType(1)
        // The list is set as BrowserInfo's packageNames and encoded as that message; an empty list
        // still yields an event.
        setBlob(BrowserInfo.Builder().apply { packageNames = vpnPackages }.build().encode())
    })
}
