/*
 * Shows R.layout.dialog_whats_my_fingerprint as a dialog fragment, inflated plainly rather than
 * through a data binding.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.avast.android.antitrack.R

/** The fingerprints page's info dialog: what a fingerprint is and why it changes. */
class FingerprintLogDialog : DialogFragment() {
    /**
     * attachToRoot is false because the fragment adds the returned view to the dialog itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_whats_my_fingerprint, container, false)
}
