/*
 * Wraps ConfigBase behind a private constructor, so instances come only from the companion's
 * build. build fills a fresh base builder with event types and an encoded notification-details
 * blob. newBuilder simply forwards to ConfigBase.newBuilder.
 */
package com.avast.android.antitrack.core

internal class EngagementConfig private constructor(builder: ConfigBase.Builder) :
    ConfigBase(builder) {

    companion object {
        fun newBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }

        /**
         * Builds from event types v7 with local, general-type notification details for campaign
         * aatr_hardcoded, tracked as engagement, not opted out.
         */
        fun build(): EngagementConfig {
            return EngagementConfig(
                EngagementConfig.newBuilder().apply {
                    setEventType(NotificationEventTypes.getEventTypesV7())
                    // The details object is built and encoded before being set, so the config
                    // holds the encoded result, not a builder.
                    setBlob(NotificationDetails.Builder().apply {
                        source = NotificationSource.LOCAL
                        campaign_id = "aatr_hardcoded"
                        tracking_name = "engagement"
                        notification_type = NotificationType.GENERAL
                        opt_out_state = false
                    }.build().encode())
                }
            )
        }
    }
}
