/*
 * Shows a screen with two buttons that each clear one kind of stored data after the user confirms.
 * Each button opens a themed ConfirmDialog with cancel and delete buttons. A listener on the
 * dialog calls the matching reset on the injected AntiTrackViewModel: tracking attempts for one
 * button, fingerprint logs for the other.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.BaseFragment
import com.avast.android.antitrack.core.ConfirmDialog
import com.avast.android.antitrack.core.DialogActionListener
import javax.inject.Inject

class ResetFragment : BaseFragment() {

    @Inject lateinit var antiTrackViewModel: AntiTrackViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reset, container, false)

        // The non-null assertion throws if the layout lacks this id.
        val resetTrackingAttemptsButton = view.findViewById<View>(R.id.resetTrackingAttemptsButton)!!
        resetTrackingAttemptsButton.setOnClickListener {
            // The dialog is built and shown on each click, through the parent fragment manager.
            ConfirmDialog.createBuilder(requireContext(), parentFragmentManager).apply {
                setTitle(getString(R.string.settings_data_reset_dialog_title))
                setMessage(getString(R.string.settings_data_reset_dialog_tracking_attempts))
                setNegativeButton(getString(R.string.settings_data_reset_dialog_cancel))
                setPositiveButtonText(getString(R.string.settings_data_reset_dialog_delete))

                // Only the positive button reports to the listener; it clears the tracking attempts.
                setListener(object : DialogActionListener {
                    // buttonId is not checked.
                    override fun onAction(buttonId: Int) {
                        antiTrackViewModel.resetTrackingAttempts()
                    }
                })

                // The theme is set before show() so the dialog is built with it.
                setTheme(R.style.CustomDialogTheme)
                show()
            }
        }

        val resetFingerprintLogsButton = view.findViewById<View>(R.id.resetFingerprintLogsButton)!!

        // Same dialog flow as the button above, but the confirmation clears fingerprint logs
        // instead of tracking attempts.
        resetFingerprintLogsButton.setOnClickListener {
            ConfirmDialog.createBuilder(requireContext(), parentFragmentManager).apply {
                setMessage(getString(R.string.settings_data_reset_dialog_fingerprint_changes))
                setTitle(getString(R.string.settings_data_reset_dialog_title))
                setNegativeButton(getString(R.string.settings_data_reset_dialog_cancel))
                setPositiveButtonText(getString(R.string.settings_data_reset_dialog_delete))

                setListener { antiTrackViewModel.resetFingerprintLogs() }

                setTheme(R.style.CustomDialogTheme)
                show()
            }
        }

        return view
    }

    /**
     * Ignores every button id, so no action follows from any dialog button it is attached to.
     */
    object NoOpDialogListener : DialogActionListener {
        override fun onAction(buttonId: Int) {
        }
    }
}
