/*
 * Contract for TLS socket adapters: support and availability checks, socket configuration with
 * hostname and protocols, and protocol lookup.
 */
package com.avast.android.antitrack.core

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal interface TlsSocketAdapter {

    fun isSupported(sslSocket: SSLSocket): Boolean
    fun isAvailable(): Boolean
    fun getSelectedProtocol(sslSocket: SSLSocket): String?
    fun configureSocket(sslSocket: SSLSocket, hostname: String, protocols: List<Protocol>)
}
