package com.avast.android.antitrack.core

class BrowserInfoRequest private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

    companion object {
        private val SUPPORTED_VERSIONS: IntArray = intArrayOf(
            86,
            6,
            1
        )

        /**
         * Returns the shared array itself, so callers must not change its elements.
         */
        fun getSupportedVersions(): IntArray {
            return SUPPORTED_VERSIONS
        }

        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()

        /**
         * Builds a type 1 request whose payload is the encoded browser info holding only this one
         * package name, stamped with the supported versions.
         */
        fun createRequest(browserPackageName: String): BrowserInfoRequest {
            val builder = BrowserInfoRequest.createBuilder()
            builder.setVersions(BrowserInfoRequest.getSupportedVersions())
            builder.setType(1)
            builder.setPayload(
                BrowserInfo.Builder().apply {
                    packageNames = listOf(browserPackageName)
                }.build().encode()
            )
            return BrowserInfoRequest(builder)
        }
    }

}
