/*
 * Watches intercepted traffic for trackers. Responses with a JavaScript content type have their
 * decoded bodies accumulated per URL in inProgressMap. When the request finishes, its entry is
 * removed and scored on computeExecutor. Scores of 45 or more become Tracker records in an
 * in-memory list, count toward notifications and emit an event. A scheduled task, every 60 seconds
 * by default, passes a copy of that list to the repository and then clears it.
 */
package com.avast.android.antitrack.core

import android.util.Log
import java.net.URI
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Process requests and detect trackers.
 */
class TrackerInterceptor(
    private val fingerprintProvider: FingerprintManager,
    private val antitrackRepository: AntiTrackRepository,
    private val antitrackSettings: AppSettings,
    private val atNotificationManager: AntiTrackNotifications,
    private val burgerTracker: BurgerTracker
) : InterceptorBase() {

    private val tag: String = TrackerInterceptor::class.java.simpleName
    /**
     * Trackers waiting for the periodic save; compute pool threads add to it and the scheduler
     * thread drains it.
     */
    private val trackers = Collections.synchronizedList(mutableListOf<Tracker>())
    /**
     * Trackers counted since the last tracking-attempts notification; it is only read or written
     * inside synchronized(this).
     */
    private var trackerCount = 0
    /**
     * Body text collected per response URL for JavaScript responses whose request has not finished
     * yet.
     */
    val inProgressMap = ConcurrentHashMap<String, InProgressResponse>()

    /**
     * Runs tracker analyses with one thread per available processor.
     */
    val computeExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var cleanupTask: ScheduledFuture<*>? = null

    init {
        // The first save runs 60 seconds after construction and then every 60 seconds, until
        // rescheduleCleanup replaces this task.
        cleanupTask = scheduler.scheduleAtFixedRate({
            saveAndClear()
        }, 60, 60, TimeUnit.SECONDS)
    }

    private fun analyseTracker(url: String, completeResponse: InProgressResponse) {
        // The score is computed from the whole accumulated body, not from single chunks.
        val weight = TrackingScoreCalculator.calculateScore(completeResponse.body.toString())

        Log.i(tag, "analysing tracker:$url weight = $weight");

        when {
            // Scores below 45 are dropped without any record or notification.
            weight >= 45 -> {
                // If the URL has no parsable host, the whole URL is stored as the domain instead.
                val domain = try {
                    extractDomain(url)
                } catch (e: Exception) {
                    url
                }

                Log.i(tag, "saving tracker:$url weight = $weight");
                // Analyses run in parallel on the compute pool, so the count is kept under a lock.
                synchronized(this) {
                    trackerCount++

                    val notificationValue = antitrackSettings.getNotificationFrequency().toInt()

                    if (antitrackSettings.isFirstTrackerNotificationPending()) {
                        atNotificationManager.showFirstTrackerNotification()
                    }

                    // A frequency of 0 or less turns off the tracking-attempts notification,
                    // though the count still grows.
                    if (notificationValue > 0) {
                        // With frequency 3, counts 1 and 2 show nothing and count 3 notifies and
                        // resets to 0, so every third tracker notifies. A count left above a
                        // smaller, newly read frequency restarts at 1.
                        if (trackerCount > notificationValue) {
                            trackerCount = 1
                        }

                        if (trackerCount == notificationValue) {
                            atNotificationManager.showTrackingAttemptsNotification(notificationValue)

                            trackerCount = 0
                        }
                    }
                }

                // fingerprintChangeId takes the fingerprint refresh time captured when the first
                // chunk of this response arrived.
                trackers.add(Tracker(
                    fingerprintChangeId = completeResponse.timestamp,
                    url = url,
                    savedTimestamp = Date().time,
                    severity = weight,
                    domain = domain
                ))

                // Log event for burger logger
                burgerTracker.trackEvent(TrackerSavedEvent())
            }
        }
    }

    fun extractDomain(url: String): String {
        var host = URI(url).host

        if (host.startsWith("www.")) {
            host = host.substring(4)
        }

        return host
    }

    private fun detectJsMime(chain: ResponseChain): ContentKind {
        // The lowercase header name is tried only when the first lookup returns null.
        val contentTypes = chain.response().headers("Content-Type")
            ?: chain.response()
                .headers("content-type")

        if (contentTypes != null) {
            if (contentTypes.isEmpty()) {
                return ContentKind.OTHER
            }

            // Only the first Content-Type value is checked.
            val contentType = contentTypes[0]

            Log.d(tag, "analysing content types: $contentTypes")
            Log.d(tag, "analysing mime type: $contentType")

            // Prefix match, so "text/javascript" with parameters appended also counts as JS.
            if (contentType.startsWith("text/javascript")) {
                Log.d(tag, "javascript found")
                return ContentKind.JS
            }

            if (contentType.startsWith("application/javascript") ||
                contentType.startsWith("application/x-javascript")) {
                Log.d(tag, "javascript found")
                return ContentKind.JS
            }
        }

        return ContentKind.OTHER
    }

    override fun onRequest(request: RequestChain, buffer: ByteBuffer, bufferSize: Int) {
        request.process(buffer)
    }

    override fun onResponse(chain: ResponseChain, buffer: ByteBuffer, bufferSize: Int) {
        // JavaScript bodies are collected per URL until the request finishes
        if (detectJsMime(chain) == ContentKind.JS) {
            val url = chain.response().url()

            val inProgressResponse = inProgressMap.get(url);

            // The first chunk creates the entry, stamped with the current fingerprint refresh
            // time; later chunks are appended to the same builder.
            if (inProgressResponse == null) {
                val stringBuilder = StringBuilder(buffer.decodeText())

                inProgressMap.put(
                    url, InProgressResponse(
                        stringBuilder,
                        fingerprintProvider.lastRefreshTime
                    )
                );
            } else {
                val stringBuilder = inProgressResponse.body
                stringBuilder.append(buffer.decodeText())
                inProgressResponse.body = stringBuilder
            }
        }

        // Every response is passed on, JavaScript or not, after its bytes have been decoded for
        // collection.
        chain.process(buffer)
    }

    override fun onRequestFinished(request: Request) {
        super.onRequestFinished(request)

        Log.d(tag, "onRequestFinished, url = ${request.url()}");

        val completeResponse = inProgressMap.remove(request.url());

        Log.d(tag, "onRequestFinished, completeResponse = ${completeResponse}");
        Log.d(tag, "onRequestFinished, inProgressMap = ${inProgressMap}");



        // A finished request with no collected JavaScript body gives null and is not analysed.
        if (completeResponse != null) {
            // Analysis runs on the compute pool. The entry left the map above, so a new response
            // for the same URL starts an entry of its own; only this entry is removed here.
            computeExecutor.execute {
                Log.d(tag, "Running in computation pool.");
                analyseTracker(request.url(), completeResponse)
                inProgressMap.remove(request.url(), completeResponse);
            }
        }
    }

    private fun saveAndClear() {
        // Returns early, outside the lock, when nothing is pending, so the repository is not
        // called with an empty list.
        if (trackers.isEmpty()) {
            return;
        }

        // Hands over a snapshot copy, so the clear below does not empty the list the repository
        // received; the lock keeps a tracker added meanwhile from being cleared unsaved.
        synchronized(trackers) {
            antitrackRepository.addTrackers(trackers.toList())

            Log.i(tag, "Clearing cache, size= ${trackers.size}");

            trackers.clear()
        }
    }

    /**
     * Both delays are in seconds. The current task is cancelled with interruption, so a save in
     * progress may be interrupted.
     */
    fun rescheduleCleanup(initialDelay: Long, period: Long) {
        cleanupTask?.cancel(true)

        cleanupTask = scheduler.scheduleAtFixedRate({
            saveAndClear()
        }, initialDelay, period, TimeUnit.SECONDS)
    }
}
