/*
 * Guesses whether a buffer holds text: it copies at most the first 64 bytes without consuming the
 * body, decodes up to 16 code points, and rejects any non-whitespace control character.
 */
package com.avast.android.antitrack.core

import java.io.EOFException
import okio.Buffer

object Utf8Detector {
    @JvmStatic
    fun isProbablyUtf8(body: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = minOf(body.size, 64L)
            body.copyTo(prefix, 0L, byteCount)

            repeat(16) {
                if (prefix.exhausted()) return true
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }

            return true
        } catch (e: EOFException) {
            false
        }
    }
}
