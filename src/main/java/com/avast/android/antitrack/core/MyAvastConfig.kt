/*
 * Config whose builder gets the VERSION triple as its event type at construction.
 */
package com.avast.android.antitrack.core

class MyAvastConfig :
    ConfigBase(
        builder().apply {
            setEventType(VERSION)
        }
    ) {
    companion object {
        val VERSION = intArrayOf(86, 4, 4)

        fun builder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }
    }
}
