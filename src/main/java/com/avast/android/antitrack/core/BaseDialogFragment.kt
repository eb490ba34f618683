/*
 * Injects before super.onAttach, so the fields are ready for onCreate; AppComponent needs a method
 * for the exact subclass.
 */
package com.avast.android.antitrack.core

import android.content.Context
import androidx.fragment.app.DialogFragment

/** A dialog fragment whose @Inject fields are filled when it is attached. */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        BaseApplication.inject(context, this)
        super.onAttach(context)
    }
}
