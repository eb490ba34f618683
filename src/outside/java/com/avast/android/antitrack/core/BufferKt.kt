package com.avast.android.antitrack.core

/**
 * Returns a new buffered sink that writes to this sink.
 */

public fun ByteSink.buffer(): BufferedSink = RealBufferedSink(this)


/**
 * Returns a new buffered source that reads from this source.
 */

public fun StreamSource.buffer(): BufferedSource = RealBufferedSource(this)
