/*
 * Builds and posts the app's notifications on one high-importance channel and schedules the
 * alarm-driven ones. Blocked-tracker, first-tracker, trial-start, expiration and other-VPN
 * notifications each use a fixed notification id, so posting again replaces the earlier one, and
 * tapping them opens a navigation-graph destination through a deep-link PendingIntent. Trial-start
 * and expiration notifications are triggered by broadcasts to MyNotificationPublisher that
 * AlarmManager fires. The settings object holds the trial counter and the planned expiration time
 * that gate that scheduling. Construction creates the channel and starts a permanent observer that
 * copies the repository's tracker count into trackingAttempts.
 */
package com.avast.android.antitrack.core

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import com.avast.android.antitrack.R
import com.avast.android.antitrack.notification.MyNotificationPublisher
import java.util.Calendar

class AntiTrackNotifications(
	private val context: Context,
	private val antiTrackRepository: AntiTrackRepository,
	private val antitrackSettings: AppSettings,
	private val mBurgerTracker: BurgerTracker,
	private val notificationManager: NotificationManager
) {
	/**
	 * createOtherVpnIntent puts these constants into the deep-link bundle as Serializable under
	 * the key "notification". The constructor argument is not declared as a property, so the
	 * string cannot be read back from a constant.
	 */
	enum class NotificationExtraValue(value: String) {
		NOTIFICATION_EXTRA_VALUE_OTHER_VPN_ON("other_vpn_on"),
		NOTIFICATION_EXTRA_VALUE_OTHER_VPN_OFF("other_vpn_off")
	}

	/**
	 * Reads 0 until the repository's LiveData first emits; after that it follows every emitted
	 * count.
	 */
	var trackingAttempts = 0
		private set

	init {
		createNotificationChannel()
		// observeForever has no lifecycle owner, so this observer is never removed by this class.
		// LiveData requires this call on the main thread, so the class must be built there.
		antiTrackRepository.observeTrackerCount().observeForever { trackingAttempts = it }
	}

	fun cancelOtherVpnNotifications() {
		notificationManager.cancel(NOTIFICATION_ID_OTHER_VPN_OFF)
		notificationManager.cancel(NOTIFICATION_ID_OTHER_VPN_ON)
	}

	/**
	 * Each createExpirationIntent call yields a PendingIntent that matches the scheduled one, with
	 * the same component, action and request code, so cancel() stops that pending alarm. Resetting
	 * the planned time to 0 reopens the <= 0 guard in scheduleExpirationAlarms.
	 */
	fun cancelExpirationNotifications() {
		createExpirationIntent(1).cancel()
		createExpirationIntent(2).cancel()
		createExpirationIntent(3).cancel()
		createExpirationIntent(4).cancel()

		notificationManager.cancel(NOTIFICATION_ID_EXPIRED)
		antitrackSettings.setNotificationExpirationPlanned(0)
	}

	fun cancelStartTrialNotification() {
		notificationManager.cancel(NOTIFICATION_ID_START_TRIAL)
	}

	/**
	 * Builds the same intent and request code 0 as createFreeTrialIntent, so the cancelled
	 * PendingIntent is the one that scheduleStartTrialAlarm registered.
	 */
	fun cancelFreeTrialIntent(){
		Intent(context, MyNotificationPublisher::class.java).apply {
			action = "free_trial"
			PendingIntent.getBroadcast(context, 0, this, 0).cancel()
		}
	}

	/**
	 * PendingIntents differing only in extras count as the same, so the request code is offset per
	 * counter, e.g. 3 gives 7865 + 3 = 7868. With one shared code, FLAG_UPDATE_CURRENT would
	 * overwrite the counter extra and the four alarms would collapse into one.
	 */
	private fun createExpirationIntent(counter: Int): PendingIntent {
		return Intent(context, MyNotificationPublisher::class.java).run {
			action = "expired"
			putExtra("extra_expiration_notification_counter", counter)
			PendingIntent.getBroadcast(
				context,
				REQUEST_CODE_EXPIRATION_FIRST + counter,
				this,
				PendingIntent.FLAG_UPDATE_CURRENT
			)
		}
	}

	/**
	 * Channels exist only from API 26. Below that, NotificationCompat ignores the channel id. The
	 * null check keeps an existing channel, along with any user changes to it, untouched.
	 */
	private fun createNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
				notificationManager.createNotificationChannel(
					NotificationChannel(
						NOTIFICATION_CHANNEL_ID,
						context.getString(R.string.app_name),
						NotificationManager.IMPORTANCE_HIGH
					)
				)
			}
		}
	}

	fun showTrackingAttemptsNotification(newTrackingAttempts: Int) {
		// When notifications are disabled it returns before tracking the event, so no analytics
		// event is sent for a notification that is not shown.
		if (!antitrackSettings.isNotificationEnabled()) return
		mBurgerTracker.track(TrackingAttemptsNotificationEvent.create())

		val title =
			context.getString(R.string.anti_track_notification_attempts_blocked_title, newTrackingAttempts)
		val message = context.getString(R.string.anti_track_notification_attempts_blocked_text)
		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setContentIntent(createReportsIntent())
			setSmallIcon(R.drawable.ic_at_white)
			setAutoCancel(true)
		}
		notificationManager.notify(NOTIFICATION_ID_ATTEMPT, builder.build())
	}

	/**
	 * Computed on every access, so each deep link gets a fresh Bundle.
	 */
	private val reportsIntentBundle
		get() = Bundle().apply {
			putBoolean("extra_display_reports", true)
			putBoolean("extra_notification_engagement_clicked", true)
		}

	private fun createReportsIntent(): PendingIntent {
		return NavDeepLinkBuilder(context)
			.setGraph(R.navigation.nav_graph)
			.setDestination(R.id.reportsFragment)
			.setArguments(reportsIntentBundle)
			.createPendingIntent()
	}

	/**
	 * The counter travels as "expiration_counter", so the overlay can tell which of the four
	 * expiration steps was tapped.
	 */
	private fun createExpiredOverlayIntent(expirationCounter: Int): PendingIntent {
		val bundle = Bundle()
		bundle.putInt("expiration_counter", expirationCounter)
		return NavDeepLinkBuilder(context)
			.setGraph(R.navigation.nav_graph)
			.setDestination(R.id.expiredOverlayFragment)
			.setArguments(bundle)
			.createPendingIntent()
	}

	/**
	 * Request code 0 and no flags; cancelFreeTrialIntent rebuilds this exact intent to cancel it.
	 */
	private fun createFreeTrialIntent(): PendingIntent {
		return Intent(context, MyNotificationPublisher::class.java).run {
			action = "free_trial"
			PendingIntent.getBroadcast(context, 0, this, 0)
		}
	}

	fun createOnboardingIntent(): PendingIntent {
		val bundle = Bundle()
		bundle.putBoolean("extra_notification_new_user_clicked", true)
		return NavDeepLinkBuilder(context)
			.setGraph(R.navigation.nav_graph)
			.setDestination(R.id.onboardingFragment)
			.setArguments(bundle)
			.createPendingIntent()
	}

	private fun createOtherVpnIntent(vpnOn: Boolean): PendingIntent {
		val bundle = Bundle()
		bundle.putSerializable(
			"notification",
			if (vpnOn) NotificationExtraValue.NOTIFICATION_EXTRA_VALUE_OTHER_VPN_ON
			else NotificationExtraValue.NOTIFICATION_EXTRA_VALUE_OTHER_VPN_OFF
		)
		return NavDeepLinkBuilder(context)
			.setGraph(R.navigation.nav_graph)
			.setDestination(R.id.privacyStatusFragment)
			.setArguments(bundle)
			.createPendingIntent()
	}

	/**
	 * Takes Any but casts to String, so a non-String value throws ClassCastException and a
	 * non-numeric string throws NumberFormatException. Examples: "25" gives the summary formatted
	 * with "25", "-2" gives weekly, and "150" or "-4" give "".
	 */
	fun getFrequencySummary(frequency: Any): CharSequence {
		val unboxedValue = frequency as String
		val intValue = unboxedValue.toInt()
		return when {
			intValue in 0..100 -> {
				context.resources.getString(R.string.settings_notification_frequency_summary, unboxedValue)
			}
			intValue == -1 -> {
				context.resources.getString(R.string.settings_notification_frequency_summary_daily)
			}
			intValue == -2 -> {
				context.resources.getString(R.string.settings_notification_frequency_summary_weekly)
			}
			intValue == -3 -> {
				context.resources.getString(R.string.settings_notification_frequency_summary_monthly)
			}
			else -> ""
		}
	}

	/**
	 * With the flag on, returns now plus 5 s. Otherwise it returns today at 17:00:00.000, moved to
	 * tomorrow once that time has passed. At 09:00 it gives today 17:00; at 18:30 it gives
	 * tomorrow 17:00.
	 */
	private fun getNextNotificationTime(): Calendar {
		val currentTime = Calendar.getInstance()
		if (FeatureFlags2.isEnabled()) {
			currentTime.add(Calendar.SECOND, 5)
			return currentTime
		} else {
			val calendar = Calendar.getInstance()
			calendar.set(Calendar.HOUR_OF_DAY, 17)
			calendar.set(Calendar.MINUTE, 0)
			calendar.set(Calendar.SECOND, 0)
			calendar.set(Calendar.MILLISECOND, 0)

			if (currentTime.after(calendar)) {
				calendar.add(Calendar.DAY_OF_YEAR, 1)
			}
			return calendar
		}
	}

	/**
	 * Licence state is taken from the onboarding-subscription-finished setting.
	 */
	fun isLicensed(): Boolean {
		return antitrackSettings.isOnboardingSubscriptionFinished()
	}

	/**
	 * Runs only after onboarding and while no plan is stored. Storing the first alarm's time
	 * blocks repeat scheduling until cancelExpirationNotifications resets it. The same Calendar is
	 * shifted in place, so offsets add up. From 18:30 on day 0, alarms fall at 17:00 on days 1, 3,
	 * 6 and 9. With the flag on, they fall at now plus 5, 15, 25 and 35 s.
	 */
	fun scheduleExpirationAlarms() {
		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

		if (antitrackSettings.isOnboardingFinished() && antitrackSettings.getNotificationExpirationPlanned() <= 0) {
			var date = getNextNotificationTime()
			Log.d("t", "Expiration notificaton 1 planned for " + date.time + " " + date.timeInMillis)
			// From API 19, AlarmManager.set is inexact, so the system may deliver these alarms
			// later than the stored time.
			alarmManager.set(
				AlarmManager.RTC_WAKEUP,
				date.timeInMillis,
				createExpirationIntent(1)
			)
			antitrackSettings.setNotificationExpirationPlanned(date.timeInMillis)

			if (FeatureFlags2.isEnabled()) {
				date.add(Calendar.SECOND, 10)
			} else {
				date.add(Calendar.DAY_OF_YEAR, 2)
			}
			Log.d("t", "Expiration notificaton 2 planned for " + date.time)
			alarmManager.set(
				AlarmManager.RTC_WAKEUP,
				date.timeInMillis,
				createExpirationIntent(2)
			)

			if (FeatureFlags2.isEnabled()) {
				date.add(Calendar.SECOND, 10)
			} else {
				date.add(Calendar.DAY_OF_YEAR, 3)
			}
			Log.d("t", "Expiration notificaton 3 planned for " + date.time)
			alarmManager.set(
				AlarmManager.RTC_WAKEUP,
				date.timeInMillis,
				createExpirationIntent(3)
			)

			if (FeatureFlags2.isEnabled()) {
				date.add(Calendar.SECOND, 10)
			} else {
				date.add(Calendar.DAY_OF_YEAR, 3)
			}
			Log.d("t", "Expiration notificaton 4 planned for " + date.time)
			alarmManager.set(
				AlarmManager.RTC_WAKEUP,
				date.timeInMillis,
				createExpirationIntent(4)
			)
		}
	}

	/**
	 * The counter > 3 guard keeps intervals[counter] within indices 0..3. Example: counter 1
	 * without the flag schedules now + 86,400,000 ms. The largest value, 345,600,000 ms, fits in
	 * an Int.
	 */
	fun scheduleStartTrialAlarm() {
		if (isLicensed()) return
		val counter = antitrackSettings.getNotificationFreeStartCounter()
		if (counter > 3) return
		val intervals = if (FeatureFlags2.isEnabled()) {
			intArrayOf(
				10_000,
				15_000,
				20_000,
				25_000
			)
		} else {
			intArrayOf(
				10 * 60 * 1_000, // 10 min
				24 * 60 * 60 * 1_000, // 1 day
				2 * 24 * 60 * 60 * 1_000, // 2 days
				4 * 24 * 60 * 60 * 1_000 // 4 days
			)
		}
		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		alarmManager.set(
			AlarmManager.RTC_WAKEUP,
			System.currentTimeMillis() + intervals[counter],
			createFreeTrialIntent()
		)
	}

	/**
	 * Shares the licence and counter guards with scheduleStartTrialAlarm, so no notification is
	 * shown in the cases where no alarm would be scheduled.
	 */
	fun showStartTrialNotification() {
		if (isLicensed()) return
		val counter = antitrackSettings.getNotificationFreeStartCounter()
		if (counter > 3) return
		mBurgerTracker.track(TrialStartEvent.create())
		var title = ""
		var message = ""
		when (counter) {
			0 -> {
				title = context.getString(R.string.notification_engagement_title_start_trial_1)
				message = context.getString(R.string.notification_engagement_text_start_trial_1)
			}
			1 -> {
				title = context.getString(R.string.notification_engagement_title_start_trial_2)
				message = context.getString(R.string.notification_engagement_text_start_trial_2)
			}
			2 -> {
				title = context.getString(R.string.notification_engagement_title_start_trial_3)
				message = context.getString(R.string.notification_engagement_text_start_trial_3)
			}
			3 -> {
				title = context.getString(R.string.notification_engagement_title_start_trial_4)
				message = context.getString(R.string.notification_engagement_text_start_trial_4)
			}
		}

		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setContentIntent(createOnboardingIntent())
			setSmallIcon(R.drawable.ic_at_white)
			setAutoCancel(true)
		}
		notificationManager.notify(NOTIFICATION_ID_START_TRIAL, builder.build())
		// scheduleStartTrialAlarm rereads the counter from settings, so it must run after this
		// call. The next interval then depends on the value stored here, and a stored value above
		// 3 ends the chain.
		antitrackSettings.incrementNotificationFreeStartCounter(counter)
		scheduleStartTrialAlarm()
	}

	/**
	 * A counter outside 1..4 leaves title and message empty, but the notification is still posted.
	 */
	fun showExpirationNotification(counter: Int) {

		var title = ""
		var message = ""
		when (counter) {
			1 -> {
				title = context.getString(R.string.notification_engagement_expired_title_1)
				message = context.getString(R.string.notification_engagement_expired_text_1)
			}
			2 -> {
				title = context.getString(R.string.notification_engagement_expired_title_2)
				message = context.getString(R.string.notification_engagement_expired_text_2)
			}
			3 -> {
				title = context.getString(R.string.notification_engagement_expired_title_3)
				message = context.getString(R.string.notification_engagement_expired_text_3)
			}
			4 -> {
				title = context.getString(R.string.notification_engagement_expired_title_4)
				message = context.getString(R.string.notification_engagement_expired_text_4)
			}
		}

		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setContentIntent(createExpiredOverlayIntent(counter))
			setSmallIcon(R.drawable.ic_at_white)
			setAutoCancel(true)
		}
		notificationManager.notify(NOTIFICATION_ID_EXPIRED, builder.build())
	}

	fun showFirstTrackerNotification() {
		val title = context.getString(R.string.notification_engagement_first_tracker)
		val message = context.getString(R.string.notification_engagement_first_tracker_text)

		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setSmallIcon(R.drawable.ic_at_white)
			setContentIntent(createReportsIntent())
			setAutoCancel(true)
		}

		// This notification is posted under the expiration id, so it replaces a visible expiration
		// notification and is replaced by the next one.
		antitrackSettings.resetFirstTrackerDetected()
		notificationManager.notify(NOTIFICATION_ID_EXPIRED, builder.build())
	}

	fun showOtherVpnOnNotification() {
		// Clearing both ids first leaves at most one of the on/off VPN notifications visible.
		cancelOtherVpnNotifications()
		val title = context.getString(R.string.notification_other_vpn_on_title)
		val message = context.getString(R.string.notification_other_vpn_on_text)
		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setContentIntent(createOtherVpnIntent(true))
			setSmallIcon(R.drawable.ic_at_white)
			setAutoCancel(true)
		}
		notificationManager.notify(NOTIFICATION_ID_OTHER_VPN_ON, builder.build())
		mBurgerTracker.track(OtherVpnOnEvent())
	}

	fun showOtherVpnOffNotification() {
		// Same clearing as the on variant, so the off notification replaces any on notification.
		cancelOtherVpnNotifications()
		val title = context.getString(R.string.notification_other_vpn_off_title)
		val message = context.getString(R.string.notification_other_vpn_off_text)
		val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
			setContentTitle(title)
			color = ContextCompat.getColor(context, R.color.ui_main)
			setContentText(message)
			setContentIntent(createOtherVpnIntent(false))
			setSmallIcon(R.drawable.ic_at_white)
			setAutoCancel(true)
		}
		notificationManager.notify(NOTIFICATION_ID_OTHER_VPN_OFF, builder.build())
		mBurgerTracker.track(OtherVpnOffEvent())
	}

	companion object {
		/**
		 * Each id names one slot in the notification shade, and notify with a used id replaces
		 * what is there.
		 */
		private const val NOTIFICATION_ID_ATTEMPT = 765
		private const val NOTIFICATION_ID_EXPIRED = 767
		private const val NOTIFICATION_ID_START_TRIAL = 766
		private const val NOTIFICATION_ID_OTHER_VPN_ON = 865
		private const val NOTIFICATION_ID_OTHER_VPN_OFF = 866

		private const val NOTIFICATION_CHANNEL_ID = "com.avast.android.antitrack.antitracking.NOTIFICATION_CHANNEL_ID"

		/**
		 * Base for the expiration alarms, whose request codes are 7866 to 7869 for counters 1 to
		 * 4.
		 */
		private const val REQUEST_CODE_EXPIRATION_FIRST = 7865
	}
}
