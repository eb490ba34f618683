/*
 * An inclusive integer range with step 1 in which all empty ranges are equal. For example, 1..0
 * and 5..2 are equal and both hash to -1.
 */
package com.avast.android.antitrack.core

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }

	val start: Int? get() = first

	/**
	 * Returns last, so 1..0 gives 0 here although that range is empty.
	 */
	val endInclusive: Int? get() = last

    override fun equals(other: Any?): Boolean =
		other is IntRange && (isEmpty() && other.isEmpty()
				|| first == other.first && last == other.last)

    override fun hashCode(): Int =
		if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"
}
