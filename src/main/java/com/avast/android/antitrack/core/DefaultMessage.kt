package com.avast.android.antitrack.core

/**
 * Each instance carries only the default category codes.
 */
class DefaultMessage
	: ConfigBase(newBuilder().apply { categories(defaultCodes) }) {
	companion object {

		private val defaultCodes = intArrayOf(86, 7, 8)
	}
}
