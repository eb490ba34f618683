/*
 * Keeps a random fingerprint, Accept-Language list and header pair, and regenerates all three
 * together on refresh. The fingerprint and language getters check expiry and refresh on demand.
 * getHeaderPair does not, so it returns whatever the last refresh or the constructor produced.
 * After the first refresh, each refresh saves a closed period for the previous fingerprint to the
 * repository. Every refresh saves an open entry with activeTo 0 for the new one.
 */
package com.avast.android.antitrack.core

import java.util.Date
import kotlin.random.Random

class FingerprintManager(private val antiTrackRepository: AntiTrackRepository) {

    private val allowedChars = ('a'..'z') + ('A'..'Z')
    private val languageCodes = listOf("ab", "an", "mt", "na", "qu", "ps", "sg", "ki")

    /**
     * Empty until the first refresh, which the getters trigger before returning it.
     */
    private var fingerprint: String = ""
    private var acceptLanguage: String = ""
    /**
     * Generated at construction, so getHeaderPair has a value before any refresh.
     */
    private var headerPair: Pair<String, String> = createHeaderPair()

    var lastRefreshTime: Long = 0
        private set
    private var refreshStartTime: Long = 0
    private var validityMillis: Long = randomValidityMillis()

    fun getFingerprint(): String {
        if (isExpired()) refresh()
        return fingerprint
    }

    fun getAcceptLanguage(): String {
        if (isExpired()) refresh()
        return acceptLanguage
    }

    fun getHeaderPair(): Pair<String, String> = headerPair

    fun appendUserAgent(current: String): String = "$current / ${getFingerprint()}"

    fun appendAcceptLanguage(current: String): String = "$current,${getAcceptLanguage()}"

    /**
     * Header names match case-insensitively, and only the first value is used, so values must not
     * be empty.
     */
    fun rewriteHeader(key: String, values: List<String>): String =
        when (key.lowercase()) {
            "accept-language" -> appendAcceptLanguage(values[0])
            "user-agent" -> appendUserAgent(values[0])
            else -> values[0]
        }

    /**
     * While lastRefreshTime is still 0, the difference is the full epoch time, so the first check
     * reports expired.
     */
    fun isExpired(): Boolean =
        Date().time - lastRefreshTime > validityMillis

    fun refresh() {
        fingerprint = generateFingerprint()
        acceptLanguage = buildAcceptLanguage()
        headerPair = createHeaderPair()
        // after the first refresh a fingerprint stays valid for two minutes
        validityMillis = 120000L

        refreshStartTime = Date().time
        // Closes the previous period, from its start time to the moment this refresh began.
        if (lastRefreshTime > 0L) {
            // not first run
            val fingerprintChange = FingerprintChange(
                timestamp = lastRefreshTime,
                activeTo = refreshStartTime
            )
            antiTrackRepository.addFingerprintChange(fingerprintChange)
        }

        lastRefreshTime = Date().time
        // Saved with activeTo 0; the next refresh adds a copy with the real end time.
        val firstUsageChange = FingerprintChange(
            timestamp = lastRefreshTime,
            activeTo = 0L
        )
        antiTrackRepository.addFingerprintChange(firstUsageChange)
    }

    /**
     * Result lies in 0 until bound.
     */
    fun randomInt(bound: Int): Int = Random.nextInt(0, bound)

    fun randomValidityMillis(): Long = (randomInt(15) + 15) * 1000L

    /**
     * Eight ASCII letters, a dash, then a number from 0 to 98.
     */
    fun generateFingerprint(): String {
        val code = (1..8).map {
            allowedChars[Random.nextInt(0, allowedChars.size)]
        }.joinToString("")
        return "$code-${randomInt(99)}"
    }

    /**
     * Five of the eight codes in random order, each with q=0.001, so they rank below the languages
     * they are appended after.
     */
    fun buildAcceptLanguage(): String =
        languageCodes.shuffled()
            .take(5)
            .joinToString(",") { "$it;q=0.001" }

    fun createHeaderPair(): Pair<String, String> =
        Pair("HTTP-X-TLS-GLS", generateIpAddress())

    /**
     * Each of the four parts is from 0 to 254.
     */
    fun generateIpAddress(): String {
        return (1..4).map { randomInt(255) }.joinToString(".")
    }
}
