/*
 * Fields are injected before super.onAttach, so onCreatePreferences can use them; each concrete
 * subclass needs a matching AppComponent method.
 */
package com.avast.android.antitrack.core

import android.content.Context
import androidx.preference.PreferenceFragmentCompat

/** Preference screen whose @Inject fields are filled when it is attached. */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    override fun onAttach(context: Context) {
        BaseApplication.inject(context, this)
        super.onAttach(context)
    }
}
