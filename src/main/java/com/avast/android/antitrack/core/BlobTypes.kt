package com.avast.android.antitrack.core

class BlobTypes {

    companion object {

        fun getBlobTypesV7() = BLOB_TYPES_V7

        fun getBlobTypesV5() = BLOB_TYPES_V5

        /**
         * The V5 and V7 arrays differ only in their last element.
         */
        val BLOB_TYPES_V5 = intArrayOf(
            35, 1, 5)
        val BLOB_TYPES_V7 = intArrayOf(35, 1, 7)

    }
}
