/*
 * Sends a feedback entry in two HTTP steps, run off the main thread by sendAsync. A fixed request
 * is posted to the metadata endpoint, and its response must carry a resolution of type SEND. That
 * resolution's server bytes become an IP address and its ticket bytes a hex string. The entry's
 * bytes are then posted to that address under the ticket, with a Host header naming the
 * environment and a certificate check by subject alternative name. The shared serverUrl redirects
 * both steps, and the listener gets onStarted after an upload succeeds or onEvent after any
 * failure.
 */
package com.avast.android.antitrack.core

import com.avast.sb.plugins.bugsbunny.BugsBunny
import com.avast.sb.proto.SbPlainDataResolution
import com.avast.sb.proto.SbRequest
import com.avast.sb.proto.SbResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString
import okio.buffer
import okio.source

object FeedbackManager {
    enum class BackendEnvironment(val hostname: String) {
        PRODUCTION("primary.feedback.example"),
        STAGE("preview.feedback.example"),
        TEST("sandbox.feedback.example")
    }

    /**
     * The feedback server set in the settings ("scheme://host:port"): both calls go to its scheme
     * and port instead of HTTPS port 443, the metadata call to its host. Null means the backend.
     */
    var serverUrl: String? = null

    /**
     * Built and logged once on first use, then reused by every metadata call.
     */
    private val metadataRequest: SbRequest by lazy {
        createMetadataRequest().apply {
            FeedbackHolder.feedback.logVerbose("FeedbackManager.createMetadataRequest() - request body: $this")
        }
    }

    private val hostnameVerifier: HostnameVerifier by lazy {
        PlainDataHostnameVerifier
    }

    private fun createMetadataRequest(): SbRequest {
        val payload =
            BugsBunny.Builder()
                .name("mobileSupport")
                .build()

        return SbRequest.Builder()
            .plugin(23)
            .payload(
                BugsBunny.ADAPTER.encode(payload).decodeByteString()
            )
            .build()
    }

    private fun doMetadataCall(backendEnvironment: BackendEnvironment): SbResponse {
        val url = "${serverUrl ?: "https://${backendEnvironment.hostname}:443"}/V1/MD"

        FeedbackHolder.feedback.logVerbose("FeedbackManager.doMetadataCall() - URL for metadata: $url")
        val request = Request.Builder()
            .url(url)
            .post(metadataRequest.encode().toRequestBody())
            .build()
        // A fresh client is made for each call, and the status code is only logged. use closes the
        // response after its body is decoded, and a missing body becomes IllegalStateException.
        return FirebasePerfOkHttpClient.execute(
            OkHttpClient()
                .newCall(request)
        )
            .use {
                FeedbackHolder.feedback.logVerbose("FeedbackManager.doMetadataCall() - metadata response code: ${it.code}")
                it.body?.let {
                    SbResponse.ADAPTER.decode(it.bytes())
                }
            }
            ?.apply {
                FeedbackHolder.feedback.logVerbose("FeedbackManager.doMetadataCall() - response body: $this}")
            }
            ?: throw IllegalStateException("FeedbackManager.doMetadataCall() - no body in response")
    }

    private fun doPlainDataCall(
        backendEnvironment: BackendEnvironment,
        host: String, ticket: String, feedbackEntry: FeedbackEntry
    ) {
        // Only the scheme and port of serverUrl are kept, and the host is the resolved address.
        // HttpUrl.port falls back to the scheme's default, so a serverUrl with no port gives 443
        // for https. A malformed serverUrl makes toHttpUrl throw, and doSend catches that.
        val url = "${serverUrl?.toHttpUrl()?.let { "${it.scheme}://$host:${it.port}" } ?: "https://$host:443"}/V1/PD/$ticket"

        FeedbackHolder.feedback.logVerbose("FeedbackManager.doPlainDataCall() - URL for plain data: $url")

        val request = Request.Builder()
            .url(url)
            .header("Host", backendEnvironment.hostname)
            .post(feedbackEntry.feedbackInByte.toRequestBody())
            .build()

        return FirebasePerfOkHttpClient.execute(
            OkHttpClient.Builder()
                .hostnameVerifier(hostnameVerifier)
                .build()
                .newCall(request)
        )
            .use {
                FeedbackHolder.feedback.logVerbose("FeedbackManager.doPlainDataCall() - plain data response code: ${it.code}")

                // Any status other than 200 counts as a failure and reaches doSend's catch.
                if (it.code != 200) {
                    throw IllegalStateException("FeedbackManager.doPlainDataCall() - plain data response code is ${it.code}")
                }
            }
    }

    private object PlainDataHostnameVerifier : HostnameVerifier {
        /**
         * Accepts the session only when the first peer certificate lists the wildcard name among
         * its subject alternative names, taking the second item of each entry as the name. The
         * hostname argument appears only in the log.
         */
        override fun verify(hostname: String, session: SSLSession): Boolean {
            val certificate = session.peerCertificates[0] as X509Certificate
            val alternativeNames = certificate.subjectAlternativeNames.map { potentialName -> potentialName[1] }
            val accepted = alternativeNames.contains("*.feedback.example")

            FeedbackHolder.feedback.logVerbose("FeedbackManager.hostnameVerifierForPlainDataCall - accepted: $accepted, hostname: $hostname, alternative names from certificate: $alternativeNames")

            return accepted
        }
    }

    private fun ByteString?.toHexString(): String {
        val md5array = this?.toByteArray() ?: ByteArray(0)
        // Each byte becomes two lowercase hex digits, and %02x prints negative bytes as unsigned,
        // so the bytes 0x0a and 0xff give 0aff. A null ByteString counts as zero bytes.
        val hex = StringBuilder(md5array.size * 2)
        md5array.forEach { byte ->
            String.format("%02x", byte).also { hex.append(it) }
        }
        return hex.toString()
    }

    private fun ByteString?.toIpAddress(): String {
        // getByAddress accepts four bytes for IPv4 or sixteen for IPv6 and throws
        // UnknownHostException for any other length.
        return this?.let { InetAddress.getByAddress(it.toByteArray()).hostAddress }
            ?: throw IllegalStateException("FeedbackManager.getIpAddress() - no IP address given")
    }

    private fun doSend(feedbackEntry: FeedbackEntry, backendEnvironment: BackendEnvironment, listener: EventListener?) {
        try {
            val metadata = doMetadataCall(backendEnvironment)
            val resolution = metadata.plain_data_resolution

            // A missing resolution or any type other than SEND ends the send as a failure before
            // anything is uploaded.
            if (resolution == null || resolution.type != SbPlainDataResolution.ResolutionType.SEND) {
                FeedbackHolder.feedback.logDebug("FeedbackManager.send() - bad metadata resolution: ${resolution?.type}")
                throw IllegalStateException(Unit.toString())
            }

            doPlainDataCall(backendEnvironment, resolution.server.toIpAddress(), resolution.ticket.toHexString(), feedbackEntry)
            listener?.onStarted()
        } catch (throwable: Throwable) {
            // UnknownHostException, from a failed name lookup or a bad address length, is logged
            // with its class and message. In every failure case the listener gets onEvent with the
            // entry's type and id.
            if (throwable is UnknownHostException) {
                FeedbackHolder.feedback.logWarning(throwable, "FeedbackManager.send() - failed - ${throwable::class.java.simpleName} - {${throwable.message}}")
            } else {
                FeedbackHolder.feedback.logWarning(throwable, "FeedbackManager.send() - failed")
            }
            listener?.onEvent(feedbackEntry.type, feedbackEntry.id)
        }
    }

    fun sendAsync(feedbackEntry: FeedbackEntry, backendEnvironment: BackendEnvironment, listener: EventListener?) {
        // The call returns at once, and results come back only through the listener, on an IO
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            doSend(feedbackEntry, backendEnvironment, listener)
        }
    }

    private fun ByteArray.decodeByteString(): ByteString {
        // Copies the array into an okio ByteString through a buffered source that use closes; it
        // wraps the encoded BugsBunny payload.
        return ByteArrayInputStream(this).source().buffer().use {
            it.readByteString()
        }
    }
}
