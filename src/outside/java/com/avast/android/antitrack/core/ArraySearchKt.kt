package com.avast.android.antitrack.core

/**
 * Searches the sorted range array[fromIndex, toIndex); returns the hit index, or -(insertion point
 * + 1) when absent.
 */
internal fun binarySearch(
    array: IntArray,
    value: Int,
    fromIndex: Int,
    toIndex: Int
): Int {
    var low = fromIndex
    var high = toIndex - 1

    while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = array[mid]
        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid // key found
        }
    }
    return -(low + 1)  // key not found: encodes the insertion point as -(low + 1)
}

internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val hit = binarySearch(this.directory, pos + 1, 0, segments.size)
    // On a miss, inv() turns -(low + 1) back into low.
    return if (hit >= 0) hit else hit.inv()
}
