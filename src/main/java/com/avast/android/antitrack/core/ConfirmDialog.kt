package com.avast.android.antitrack.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun interface DialogActionListener {
    fun onAction(action: Int)
}

/** A dialog with a title, a message and a positive button that reports to its listener. */
class ConfirmDialog : DialogFragment() {

    private var listener: DialogActionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, which -> listener?.onAction(which) }
            .create()
    }

    class Builder(private val context: Context, private val fragmentManager: FragmentManager) {
        private val args = Bundle()
        private var listener: DialogActionListener? = null

        fun setTitle(title: String) = apply { args.putString(KEY_TITLE, title) }
        fun setMessage(message: String) = apply { args.putString(KEY_MESSAGE, message) }
        fun setPositiveButtonText(text: String) = apply { args.putString(KEY_POSITIVE, text) }
        fun setListener(listener: DialogActionListener) = apply { this.listener = listener }

        fun show() {
            ConfirmDialog().also {
                it.arguments = args
                it.listener = listener
            }.show(fragmentManager, TAG)
        }
    }

    companion object {
        const val TAG = "ConfirmDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"

        fun createBuilder(context: Context, fragmentManager: FragmentManager) = Builder(context, fragmentManager)
    }
}
