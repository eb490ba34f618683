/*
 * The Builder puts the texts and theme in an arguments Bundle, hands the listener over by
 * reference, then show creates the fragment and adds it under TAG. onCreateDialog reads the
 * arguments back into an AlertDialog. The positive button reports to the listener, while the
 * negative button has no handler, so it only dismisses.
 */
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

/**
 * A dialog with a title, a message and a positive button that reports to its listener; an optional
 * negative button only closes it.
 */
class ConfirmDialog : DialogFragment() {

    private var listener: DialogActionListener? = null

    /**
     * The positive button's which is the platform's BUTTON_POSITIVE constant (-1), so that is the
     * action the listener receives.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // getInt gives 0 when no theme was set, and AlertDialog.Builder then takes its default
        // alert theme from the context.
        return AlertDialog.Builder(requireContext(), args.getInt(KEY_THEME))
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, which -> listener?.onAction(which) }
            .setNegativeButton(args.getString(KEY_NEGATIVE), null)
            .create()
    }

    class Builder(private val context: Context, private val fragmentManager: FragmentManager) {
        private val args = Bundle()
        private var listener: DialogActionListener? = null

        fun setTitle(title: String) = apply { args.putString(KEY_TITLE, title) }
        fun setMessage(message: String) = apply { args.putString(KEY_MESSAGE, message) }
        fun setPositiveButtonText(text: String) = apply { args.putString(KEY_POSITIVE, text) }
        fun setNegativeButton(text: String) = apply { args.putString(KEY_NEGATIVE, text) }
        fun setTheme(themeResId: Int) = apply { args.putInt(KEY_THEME, themeResId) }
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
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_THEME = "theme"

        /**
         * Same as constructing Builder directly.
         */
        fun createBuilder(context: Context, fragmentManager: FragmentManager) = Builder(context, fragmentManager)
    }
}
