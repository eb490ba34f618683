/*
 * Scores a script source string by which property-access substrings it contains. Each substring
 * adds its fixed weight once, however often it appears. Any exception gives -1.
 */
package com.avast.android.antitrack.core

import android.util.Log

object TrackingScoreCalculator {

    fun calculateScore(srcString: String): Int {
        var currentScriptWeight = 0
        try {

            // Each check adds its weight only when the substring is present, so scores range from
            // 0 to 85. For example, a source containing ".userAgent" twice and ".width" once
            // scores 20 + 5 = 25. Matching is plain substring search, so ".language" also counts
            // inside ".languages".
            currentScriptWeight += if (countOccurrences(srcString, ".userAgent") > 0) 20 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".plugins") > 0) 20 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".width") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".height") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".depth") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".getTimezoneOffset") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".language") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".appVersion") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString, ".platform") > 0) 5 else 0
            currentScriptWeight += if (countOccurrences(srcString,
                    ".geolocation") > 0) 10 else 0

            Log.d(TAG,
                "queue_impl: data_Current script weight before return::" + currentScriptWeight)

        } catch (e: Exception) {
            e.printStackTrace()
            // -1 can never be a real score, so callers can tell failure from a score of 0.
            return -1
        }

        return currentScriptWeight
    }

    fun countOccurrences(src: String, tar: String): Int {
        var occurrences = 0
        var pos = 0
        // Matches may overlap because the search resumes one character after the start of each
        // hit. For example, "aa" in "aaa" is found at 0 and at 1, giving 2.
        while (src.indexOf(tar, pos).also { pos = it } != -1) {
            occurrences++
            pos++
        }
        return occurrences
    }

    private val TAG = TrackingScoreCalculator::class.java.simpleName
}
