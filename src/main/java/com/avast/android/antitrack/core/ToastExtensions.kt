/*
 * Shows a message as a long-duration Toast from any Context.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.widget.Toast

fun Context.toastLong(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
