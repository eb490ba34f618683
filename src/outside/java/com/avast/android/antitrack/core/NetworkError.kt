/*
 * Holds a Throwable. Two instances are equal when their errors are equal, and the hash follows the
 * error's hash.
 */
package com.avast.android.antitrack.core

class NetworkError(val error: Throwable) : AbstractHolder()
{
	override fun toString(): String = "NetworkError(error=$error)"

	override fun equals(other: Any?): Boolean =
		if (this === other)
			true
		else if (other is NetworkError)
			error == other.error
		else
			false

	override fun hashCode(): Int = error.hashCode()
}
