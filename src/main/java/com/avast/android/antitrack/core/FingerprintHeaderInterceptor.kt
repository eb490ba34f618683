/*
 * Rewrites the headers of every request, since shouldHandleRequest always returns true. It keeps
 * the User-Agent and Accept-Language entries and sets Accept-Encoding to deflate when that header
 * is present. It adds the FingerprintManager's header pair and replaces each kept value with the
 * manager's rewritten one. The rebuilt request then goes to the callback.
 */
package com.avast.android.antitrack.core

import android.util.Log

/**
 * HeaderInterceptor for rewriting headers related to browser fingerprinting.
 * Ex. User-Agent, Accept-Language
 */
class FingerprintHeaderInterceptor(
    private val fingerprintProvider: FingerprintManager
) : HeaderInterceptor() {

    private val tag = javaClass.simpleName

    override fun injectRequestHeaders(header: RequestHeader, callback: HeaderCallback) {
        if (AntiTrackManager.shouldLog) {
            Log.i(tag, "onRequestInject, uri = ${header.uri()}, ${header.headers().entries}")
        }

        val safeHeaders = header.headers()
            .filterKeys {
                // Keys are compared exactly, so only these two spellings of each name match; a key
                // such as USER-AGENT is left unchanged.
                it == "user-agent" || it == "User-Agent" ||
                    it == "accept-language" || it == "Accept-Language"
            }

        val rewrittenRequest = header.newBuilder().apply {
            if (header.header("Accept-Encoding") != null) setHeader("Accept-Encoding", "deflate")
            else if (header.header("accept-encoding") != null) setHeader("accept-encoding", "deflate")
            addHeader(fingerprintProvider.getHeaderPair().first, fingerprintProvider.getHeaderPair().second)
            safeHeaders.forEach {
                setHeader(it.key, fingerprintProvider.rewriteHeader(it.key, it.value))
            }
        }.build()

        callback.onResult(rewrittenRequest)
    }

    override fun shouldHandleRequest(request: HttpRequest): Boolean {
        return true
    }
}
