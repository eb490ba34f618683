/*
 * Every invoke calls j() on the stored vh3 handle, whatever the cause.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.gg3
import com.avast.android.antitrack.core.vh3

public class DisposeOnCancelHandler(@JvmField val disposeHandle: vh3) : gg3() {
    public override fun invoke(cause: Throwable?) {
        disposeHandle.j()
    }

    override fun toString(): String = "DisposeOnCancel[$disposeHandle]"
}
