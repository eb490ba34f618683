package com.avast.android.antitrack.core

import android.content.Context
import androidx.fragment.app.Fragment

/** A plain fragment whose @Inject fields are filled when it attaches. */
abstract class BaseNavFragment : Fragment() {

    override fun onAttach(context: Context) {
        BaseApplication.inject(context, this)
        super.onAttach(context)
    }
}
