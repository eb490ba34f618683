/*
 * Full-screen dialog where the user types an activation code. Cancel only closes it. Confirm
 * closes it and then passes the typed text to the listener set through setOnConfirmListener.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.avast.android.antitrack.R

class VoucherDialogFragment() : BaseDialogFragment() {
    /**
     * The listener is held only in memory, not in the saved state. If the fragment is recreated,
     * the listener must be set again, or Confirm will only dismiss the dialog.
     */
    private var callback: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_voucher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.dialogCancel)!!.setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.dialogConfirm)!!.setOnClickListener {
            dismiss()
            callback?.invoke(view.findViewById<TextView>(R.id.activationCode)!!.text.toString())
        }
    }

    fun setOnConfirmListener(block: (String) -> Unit) {
        callback = block
    }

    override fun getTheme(): Int = R.style.FullScreenDialogStyle

    companion object {
        val TAG: String = VoucherDialogFragment::class.java.simpleName
    }
}
