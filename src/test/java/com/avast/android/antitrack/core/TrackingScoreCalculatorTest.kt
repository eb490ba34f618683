/*
 * Fixes TrackingScoreCalculator's scores for sample scripts. A property counts once however often
 * it appears, a script with none of the properties scores 0, and all ten properties together give
 * 85. countOccurrences is checked on its own for overlapping matches.
 */
package com.avast.android.antitrack.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingScoreCalculatorTest {

    // TrackerInterceptor stores a script as a tracker from a score of 45 on
    @Test
    fun fingerprintingScriptReachesTrackerThreshold() {
        val script = "var a = navigator.userAgent + navigator.plugins.length; navigator.geolocation.watch()"
        assertEquals(50, TrackingScoreCalculator.calculateScore(script))
        // Ties the exact score to the threshold the first test's comment names.
        assertTrue(TrackingScoreCalculator.calculateScore(script) >= 45)
    }

    @Test
    fun eachPropertyCountsOnceAndPlainScriptsStayBelowThreshold() {
        val script = "screen.width; screen.width; screen.height; navigator.userAgent; navigator.userAgent"
        assertEquals(30, TrackingScoreCalculator.calculateScore(script))
        assertEquals(0, TrackingScoreCalculator.calculateScore("console.log('hello')"))
    }

    @Test
    fun allPropertiesGiveTheMaximumOf85() {
        // Each property is written once, with only a leading dot and no object name before it, and
        // still scores.
        val script = ".userAgent .plugins .width .height .depth .getTimezoneOffset .language .appVersion .platform .geolocation"
        assertEquals(85, TrackingScoreCalculator.calculateScore(script))
    }

    @Test
    fun occurrencesOverlap() {
        // Matches may overlap: "aa" occurs in "aaa" at index 0 and at index 1.
        assertEquals(2, TrackingScoreCalculator.countOccurrences("aaa", "aa"))
        assertEquals(0, TrackingScoreCalculator.countOccurrences("abc", "x"))
    }
}
