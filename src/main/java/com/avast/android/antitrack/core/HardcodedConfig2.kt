/*
 * Builds a fixed notification config: event type V5 plus a blob of encoded local, general-type
 * notification details with a fixed campaign id and tracking name and opt-out off. The private
 * constructor leaves build as the only way to create one.
 */
package com.avast.android.antitrack.core

class HardcodedConfig2 private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {

    companion object {
        fun build(): HardcodedConfig2 {
            return newBuilder().run {
                setEventType(NotificationEventTypes.EVENT_TYPES_V5)
                val details = NotificationDetails.Builder().apply {
                    source = NotificationSource.LOCAL
                    campaign_id = "aatr_hardcoded"
                    tracking_name = "engagement"
                    notification_type = NotificationType.GENERAL
                    opt_out_state = false
                }
                setBlob(details.build().encode())
                HardcodedConfig2(this)
            }
        }
    }
}
