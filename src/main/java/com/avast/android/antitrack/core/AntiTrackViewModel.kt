/*
 * Serves the anti-track screens from the repository and settings. Three LiveData streams come
 * straight from repository observers, while threatAmountsData and recentTrackersData change only
 * when the load methods run. Each load runs in a GlobalScope coroutine and uses postValue because
 * it is off the main thread. The reset methods launch the same way and return before the
 * repository work finishes.
 */
package com.avast.android.antitrack.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AntiTrackViewModel(
    private val antiTrackRepository: AntiTrackRepository,
    private val antitrackSettings: AppSettings
) : ViewModel() {
    val fingerprintChanges: LiveData<MutableList<FingerprintChangeWithTrackers>> =
        antiTrackRepository.observeFingerprintChanges()

    val recentTrackers: LiveData<List<Tracker>> =
        antiTrackRepository.observeTrackers()

    val trackerCount: LiveData<Int> =
        antiTrackRepository.observeTrackerCount()

    val enabledBrowsers: List<String> get() = antitrackSettings.getEnabledBrowsers()

    val threatAmountsData = MutableLiveData<TrackerAmounts>()
    val recentTrackersData = MutableLiveData<List<Tracker>>()
    val statusData = MutableLiveData<Boolean>()

    var limit: Int = 5
        private set
    private var step = 5

    fun loadMore() {
        // Each call widens the window by step, so limit goes 5, 10, 15 and the reload asks for
        // that many trackers.
        limit += step
        loadRecentTrackers()
    }

    fun loadRecentTrackers() {
        GlobalScope.launch { recentTrackersData.postValue(antiTrackRepository.getTrackers(limit)) }
    }

    fun loadThreatAmounts() {
        GlobalScope.launch { threatAmountsData.postValue(antiTrackRepository.getTrackerSummary()) }
    }

    fun resetFingerprintLogs() {
        GlobalScope.launch { antiTrackRepository.clearFingerprintChanges() }
    }

    fun resetTrackingAttempts() {
        GlobalScope.launch { antiTrackRepository.clearTrackers() }
    }

    fun saveEnabledBrowsers(enabledBrowsers: List<String>) {
        antitrackSettings.setEnabledBrowsers(enabledBrowsers)
    }
}
