package com.avast.android.antitrack.core

import androidx.lifecycle.LiveData

abstract class ItemDao {

    abstract fun insert(item: FingerprintChange): Long

    /**
     * Observed items are FingerprintChange2, while insert takes FingerprintChange.
     */
    abstract fun observeAll(): LiveData<MutableList<FingerprintChange2>>

    abstract fun deleteAll()
}
