/*
 * A list preference that shows its own AppCompat single-choice dialog instead of the standard
 * preference dialog. On first use it preselects an option, checks the row matching the stored
 * value, and offers the tapped value to the change listener. The value is saved only if the
 * listener accepts it, and the dialog then closes.
 */
package com.avast.android.antitrack.settings.ui

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import com.avast.android.antitrack.R

class NotificationFrequencyPreference : ListPreference {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

    /**
     * Finds the stored value in the values resource array; indexOf gives -1 when the value is
     * absent, and -1 leaves no row checked in the dialog.
     */
    private fun findSelectedIndex(): Int {
        val entryValues = context.resources.getStringArray(R.array.settings_notification_frequency_values)
        return entryValues.indexOf(value)
    }

    override fun onClick() {
        // Nothing stored yet: preselect the fourth frequency option
        if (value == null) setValueIndex(3)

        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)

        // Rows come from the entries array and the checked row from findSelectedIndex, so the
        // entries and values arrays must stay the same length and in the same order.
        builder.setSingleChoiceItems(R.array.settings_notification_frequency_entries, findSelectedIndex(), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // callChangeListener lets a listener reject the choice; setValueIndex saves only
                // on true, while dismiss runs in either case.
                if (callChangeListener(entryValues[which].toString())) {
                    setValueIndex(which)
                }
                dialog.dismiss()
            }
        })

        builder.setNegativeButton(R.string.anti_track_settings_frequency_close, DismissListener.instance)
        builder.show()
    }

    /**
     * One shared, stateless listener for the close button; it shuts the dialog and leaves the
     * value as it was.
     */
    class DismissListener private constructor() : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            val instance = DismissListener()
        }
    }
}
