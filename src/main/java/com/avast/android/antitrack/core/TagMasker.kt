/*
 * Shortens dotted tags to fit maxLength. Short tags pass through unchanged. Tags with no dots, or
 * whose last segment nearly fills the limit, fall back to truncateTag. Otherwise every earlier
 * segment becomes its first character, plus '*' when it is longer than one. If even that does not
 * fit, the leading segments collapse into one "*.". Example: "com.example.app.MainActivity" with
 * limit 23 becomes "c*.e*.a*.MainActivity".
 */
package com.avast.android.antitrack.core

import kotlin.math.min

object TagMasker {
    @JvmStatic
    fun maskTag(srcTag: String, maxLength: Int): String {
        if (srcTag.length <= maxLength) return srcTag

        val lastSegmentLen = lastSegmentLength(srcTag)
        // At maxLength - 1 or more, nothing like "x." can precede the last segment.
        if (lastSegmentLen >= maxLength - 1) {
            // if the last segment is too long, only a piece of it is shown
            return truncateTag(srcTag, maxLength)
        }

        val numberOfDots = countDots(srcTag)
        if (numberOfDots == 0) {
            return truncateTag(srcTag, maxLength)
        }

        // Each masked segment needs up to three characters. Example: "a.bb.cc.dd.Name" with limit
        // 12 has 4 dots, and 4 * 3 + 4 = 16 > 12. That gives bufferLen 7 and preserveDotCount 4 -
        // 2 - 1 = 1, so the result is "*.c*.d*.Name".
        val preserveDotCount = if (numberOfDots * 3 + lastSegmentLen > maxLength) {
            val bufferLen = maxLength - lastSegmentLen - 1
            when {
                numberOfDots == 1 && bufferLen < 2 -> return truncateTag(srcTag, maxLength)
                bufferLen < 4 -> return truncateTag(srcTag, maxLength) // can't even fit 1 masked segment
                else -> numberOfDots - (bufferLen - 1) / 3 - 1
            }
        } else {
            -1
        }

        // -1 starts at 0 and keeps every segment; otherwise scanning starts after the dot with
        // 0-based index preserveDotCount.
        var currentPos = indexOfNthDot(preserveDotCount, srcTag) + 1
        val buffer = StringBuilder(maxLength + 3)

        if (preserveDotCount >= 0) {
            buffer.append("*.")
        }

        var nextDotPos = srcTag.indexOf('.', currentPos)
        while (nextDotPos != -1) {
            buffer.append(srcTag[currentPos])
            // One-character segments are kept as-is, without '*'.
            if (nextDotPos - currentPos > 1) {
                buffer.append('*')
            }
            buffer.append('.')

            currentPos = nextDotPos + 1
            nextDotPos = srcTag.indexOf('.', currentPos)
        }

        return buffer.append(srcTag, currentPos, srcTag.length).toString()
    }

    /**
     * Dots are counted from 0; a negative n gives -1, and an n past the last dot gives the last
     * dot.
     */
    fun indexOfNthDot(n: Int, srcTag: String): Int {
        var currentDotPos = -1
        if (n < 0) return currentDotPos

        var idx = 0
        var nextDotPos = srcTag.indexOf('.', 0)

        while (nextDotPos != -1) {
            if (idx == n) {
                return nextDotPos
            }

            currentDotPos = nextDotPos
            idx++
            nextDotPos = srcTag.indexOf('.', currentDotPos + 1)
        }

        return srcTag.lastIndexOf('.')
    }

    fun lastSegmentLength(srcTag: String): Int {
        // With no dot, lastIndexOf is -1, so the result is the whole length.
        return srcTag.length - 1 - srcTag.lastIndexOf('.')
    }

    fun countDots(srcTag: String): Int {
        var count = 0
        var currentPos = 0
        var lastDotPos = srcTag.indexOf('.', currentPos)
        while (lastDotPos != -1) {
            count++
            currentPos = lastDotPos + 1
            lastDotPos = srcTag.indexOf('.', currentPos)
        }
        return count
    }

    /**
     * With a dot, only the last segment is kept; if it is too long, its first maxLength - 1 chars
     * plus '*' are kept. Without a dot the same cut applies to the whole tag, e.g. "abcdefgh" with
     * limit 5 gives "abcd*".
     */
    fun truncateTag(srcTag: String, maxLength: Int): String {
        val len = srcTag.length
        val lastDotPos = srcTag.lastIndexOf('.')
        val lastSegmentPos = lastDotPos + 1

        return if (lastDotPos != -1) {
            val lastSegmentLen = len - lastSegmentPos

            if (lastSegmentLen <= maxLength) {
                srcTag.substring(lastSegmentPos)
            } else {
                StringBuilder().append(srcTag.substring(lastSegmentPos, lastDotPos + maxLength))
                    .append('*').toString()
            }
        } else {
            if (len <= maxLength) {
                srcTag
            } else {
                StringBuilder().append(srcTag.substring(0, min(len, maxLength) - 1)).append('*')
                    .toString()
            }
        }
    }

    /**
     * Throws for both null and empty tags.
     */
    fun requireNonEmptyTag(srcTag: String?) {
        if (srcTag.isNullOrEmpty()) throw IllegalArgumentException("Tag cannot be empty.")
    }
}
