/*
 * Config whose builder is stamped with the VERSION array as its event type before it reaches
 * ConfigBase. Calling newBuilder on its own returns a base builder without that stamp.
 */
package com.avast.android.antitrack.core

class VersionedConfigV7() : ConfigBase(newBuilderWithVersion()) {

    companion object {
        val VERSION = intArrayOf(86, 7, 2)

        /**
         * @return a fresh builder
         */
        fun newBuilder() = ConfigBase.newBuilder()

        private fun newBuilderWithVersion(): ConfigBase.Builder {
            return newBuilder().apply { setEventType(VERSION) }
        }
    }
}
