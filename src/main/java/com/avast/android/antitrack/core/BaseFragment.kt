/*
 * Injecting before super.onAttach readies the fields for onCreate; the concrete class needs its
 * own AppComponent method.
 */
package com.avast.android.antitrack.core

import android.content.Context
import androidx.fragment.app.Fragment

/** Plain fragment whose @Inject fields are filled when it is attached. */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        BaseApplication.inject(context, this)
        super.onAttach(context)
    }
}
