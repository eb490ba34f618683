/*
 * Holds the fixed values that BurgerSetup builds once and shares with the record store, the upload
 * helper and the workers. By default there is no context-info builder, uploads are not disabled
 * and sending is enabled.
 */
package com.avast.android.antitrack.core

/**
 * The burger setup's fixed values. prefix is the first type entry of the app's events (0 = unset),
 * interval the heartbeat interval in ms, uploadPeriod the length of the upload slots in ms, url the
 * telemetry server's address (the setting "antitrack.telemetry.url", a system property).
 */
class BurgerConfig(
    val prefix: Int,
    val interval: Long,
    val uploadPeriod: Long,
    val url: String,
    val contextInfoBuilder: ContextInfoBuilder? = null,
    val isUploadDisabled: Boolean = false,
    val isSendingEnabled: Boolean = true
)

/** Builds the context info sent beside each heartbeat. */
fun interface ContextInfoBuilder {
    fun build(): ByteArray
}
