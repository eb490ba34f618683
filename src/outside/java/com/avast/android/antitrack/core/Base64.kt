package com.avast.android.antitrack.core

object Base64 {
    val STANDARD_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    private val urlSafeAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").data

    fun encode(source: ByteArray, map: ByteArray = STANDARD_ALPHABET): String {
        // Every 3 input bytes, rounded up, become 4 characters. For example, 5 bytes give
        // (5+2)/3*4 = 8.
        val byteArrayLength = (source.size + 2) / 3 * 4
        val result = ByteArray(byteArrayLength)

        var outputCursor = 0


        // Iterate through three bytes at a time. This keeps us within the bounds of the input size.
        val max = source.size - source.size % 3
        var c = 0
        while (c < max) {
            val b0 = source[c++]
            val b1 = source[c++]
            val b2 = source[c++]

            // The 24 input bits are split into four 6-bit indices. The "and 0xff" masks undo the
            // sign extension of Byte.
            result[outputCursor++] = map[(b0.toInt() and 0xff) ushr 2]
            result[outputCursor++] = map[((b0.toInt() and 0x03) shl 4) or ((b1.toInt() and 0xff) ushr 4)]
            result[outputCursor++] = map[((b1.toInt() and 0x0f) shl 2) or ((b2.toInt() and 0xff) ushr 6)]
            result[outputCursor++] = map[b2.toInt() and 0x3f]
        }

        // Now we might need to add 1 or 2 characters for padding... first, see how many leftover
        // bytes there are.
        val rem = source.size - max


        when (rem) {
            // No leftover bytes, no padding needed, also fall through for impossible case.
            0, 3 ->{/* do nothing */ }
            // One leftover byte gives two characters, its top 6 bits and then its low 2 bits
            // shifted up, followed by two '=' pads.
            1 -> {
                val b0 = source[c]
                result[outputCursor++] = map[(b0.toInt() and 0xff) ushr 2]
                result[outputCursor++] = map[(b0.toInt() and 0x03) shl 4]
                result[outputCursor++] = '='.toByte()
                result[outputCursor++] = '='.toByte()
            }

            // Two leftover bytes give three characters from 16 bits, followed by one '=' pad.
            2-> {
                val b0 = source[c++]
                val b1 = source[c]
                result[outputCursor++] = map[(b0.toInt() and 0xff) ushr 2]
                result[outputCursor++] = map[((b0.toInt() and 0x03) shl 4) or ((b1.toInt() and 0xff) ushr 4)]
                result[outputCursor++] = map[(b1.toInt() and 0x0f) shl 2]
                result[outputCursor++] = '='.toByte()
            }


        }
       return result.toUtf8String()
    }
}
