/*
 * Lets several callers settle on one outcome. The first proposal stored in _consensus wins, and
 * every call to c completes with that stored value. The field starts at the marker vk3.a, which
 * means undecided, so computeProposal runs only while nothing is stored.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.lh3
import com.avast.android.antitrack.core.nl3
import com.avast.android.antitrack.core.vk3
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusOp<T> : nl3() {
    abstract fun computeProposal(candidate: T): Any?
    abstract fun complete(candidate: T, proposal: Any?)

    open fun getPriority(): Long = 0L

    @Volatile
    private var _consensus: Any? = vk3.a

    final override fun c(candidate: Any?): Any? {
        var consensus = this._consensus
        @Suppress("UNCHECKED_CAST")
        if (consensus === vk3.a) consensus = proposeConsensus(this.computeProposal(candidate as T))
        complete(candidate as T, consensus)
        return consensus
    }

    fun proposeConsensus(proposal: Any?): Any? {
        // A proposal equal to vk3.a would leave the operation looking undecided, so it is rejected
        // when lh3.a() enables assertions.
        if (lh3.a() && proposal === vk3.a) throw AssertionError()
        val consensus = this._consensus
        if (consensus !== vk3.a) return consensus
        return if (consensusUpdater.compareAndSet(this, vk3.a, proposal)) proposal else _consensus
    }

    override fun a(): ConsensusOp<*> = this

    companion object {
        /**
         * The updater finds the field by the name _consensus, so renaming that field breaks this
         * class.
         */
        @JvmField
        val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusOp::class.java, Any::class.java, "_consensus")
    }
}
