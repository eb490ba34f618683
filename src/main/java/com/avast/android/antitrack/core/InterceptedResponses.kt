/*
 * Holds the state for assembling intercepted responses: a growing body with its start time, a
 * two-way content kind, and UTF-8 decoding of byte chunks.
 */
package com.avast.android.antitrack.core

import java.nio.ByteBuffer

/** The body of a JavaScript response collected so far, with the fingerprint refresh time it started under. */
class InProgressResponse(var body: StringBuilder, val timestamp: Long)

enum class ContentKind { JS, OTHER }

/** The chunk's remaining bytes as UTF-8 text; the buffer's position is left as it was. */
fun ByteBuffer.decodeText(): String = Charsets.UTF_8.decode(duplicate()).toString()
