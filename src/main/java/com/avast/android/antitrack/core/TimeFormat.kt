/*
 * Turns millisecond timestamps into display strings using shared patterns in the device's default
 * locale.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.text.format.DateUtils
import com.avast.android.antitrack.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private val dateFormat = SimpleDateFormat("dd/MM/yyyy")

private val timeFormat = SimpleDateFormat("HH:mm")

private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

/**
 * Today and yesterday give the resource label, a space and "HH:mm"; any other day gives "HH:mm •
 * dd/MM/yyyy".
 */
fun formatTime(context: Context, timestamp: Long): String {
    val date = when {
            isToday(timestamp) -> context.resources.getString(R.string.anti_track_date_today_at)
            isYesterday(timestamp) -> context.resources.getString(R.string.anti_track_date_yesterday_at)
            else -> ""
        }

    val stringBuilder = StringBuilder(date)
    if (date.isNotEmpty()) {
        stringBuilder.append(' ')
    }

    stringBuilder.append(timeFormat.format(timestamp))

    // Without a relative day label, the full date follows the time
    if (date.isEmpty()) {
        stringBuilder.append(" \u2022 ")
        stringBuilder.append(dateFormat.format(timestamp))
    }

    return stringBuilder.toString()
}

/**
 * Full month name in the default locale, with a new formatter made per call.
 */
fun Long.formatLongDate(): String =
        SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Date(this))

fun isToday(timestamp: Long): Boolean =
        DateUtils.isToday(timestamp)

/**
 * A timestamp from yesterday lands in today once one day is added, so isToday answers; one from
 * today moves to tomorrow and fails.
 */
fun isYesterday(timestamp: Long): Boolean =
        isToday(timestamp + TimeUnit.DAYS.toMillis(1))

/**
 * Get date and time in preinstalled format.
 */
fun Long.formatDateTime(): String =
        dateTimeFormat.format(Date(this))
