package com.avast.android.antitrack.core

class HardcodedConfig2 private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

    companion object {
        /**
         * Builds a config for a local general notification that is not opted out. The notification
         * details are encoded as its payload.
         */
        fun build(): HardcodedConfig2 {
            return newBuilder().run {
                setBlobTypes(BlobTypes.blobTypesV5)
                val details = NotificationDetails.Builder().apply {
                    source = NotificationSource.LOCAL
                    campaignId = "aatr_hardcoded"
                    trackingName = "engagement"
                    notificationType = NotificationType.GENERAL
                    optOutState = false
                }
                setPayload(details.build().encode())
                HardcodedConfig2(this)
            }
        }
    }
}
