/*
 * Hashes bytes with the named MessageDigest algorithm and writes each digest byte as two hex
 * digits, so byte -1 becomes ff.
 */
package com.avast.android.antitrack.core

import java.security.MessageDigest

object Digests {

    /** The digest of bytes under the given algorithm, as lowercase hex. */
    fun digest(bytes: ByteArray, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
}
