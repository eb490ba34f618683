/*
 * Converts between String and UTF-8 bytes, in either direction.
 */
package com.avast.android.antitrack.core

fun String.asUtf8ToByteArray(): ByteArray = this.toByteArray(Charsets.UTF_8)

fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)
