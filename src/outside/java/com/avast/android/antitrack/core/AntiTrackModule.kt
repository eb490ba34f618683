package com.avast.android.antitrack.core

import android.app.NotificationManager
import android.content.Context
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import com.avast.android.antitrack.core.sn3
import com.avast.android.antitrack.ui.billing.BillingScheduler

/**
 * Apart from provideDatabase and provideSystemNotificationManager, every provider builds a new
 * object on each call, so sharing instances is up to the caller.
 */
object AntiTrackModule {

    fun provideDatabase(context: Context): AntiTrackDatabase = AntiTrackDatabase.getInstance(context)

    fun provideRepository(antitrackDatabase: AntiTrackDatabase, burgerTracker: BurgerTracker): AntiTrackRepository =
        AntiTrackRepository(antitrackDatabase, burgerTracker)

    fun provideBrowserRepository(antiTrackRepository: AntiTrackRepository, antitrackSettings: AppSettings): AntiTrackViewModel =
        AntiTrackViewModel(antiTrackRepository, antitrackSettings)

    fun provideAntitrackSettings(context: Context): AppSettings = AppSettings(context)

    fun provideNotificationManager(
        context: Context,
        antiTrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        mBurgerTracker: BurgerTracker,
        notificationManager: NotificationManager
    ): AntiTrackNotifications =
        AntiTrackNotifications(context, antiTrackRepository, antitrackSettings, mBurgerTracker, notificationManager)


    fun provideBillingScheduler(context: Context): BillingScheduler = BillingScheduler(context)

    fun provideAntitrackControler(
        mBillingScheduler: BillingScheduler,
        mAtNotificationManager: AntiTrackNotifications,
        trackingManager: TrackingManager,
        burgerTracker: BurgerTracker,
        mAntitrackSettings: AppSettings,
        mAntitrackManager: AntiTrackManager
    ): BillingViewModel =
        BillingViewModel(mBillingScheduler, mAtNotificationManager, trackingManager, burgerTracker, mAntitrackSettings, mAntitrackManager)

    /**
     * Repository, notifications, tracking and the manager all take this tracker. It must be built
     * before them, after the settings and client it needs.
     */
    fun provideBurgerTracker(context: Context, okHttpClient: sn3, antitrackSettings: AppSettings): BurgerTracker {
        return BurgerTracker(context, okHttpClient, antitrackSettings)
    }

    fun provideFeedbackHelper(context: Context): ChartStyler {
        return ChartStyler(context)
    }

    fun provideFingerprintProvider(antiTrackRepository: AntiTrackRepository): FingerprintManager = FingerprintManager(antiTrackRepository)

    /**
     * The return type is inferred from the constructor, so changing that class changes this
     * signature.
     */
    fun provideTrackerDetectorInjector(fingerprintProvider: FingerprintManager) =
        FingerprintHeaderInterceptor(fingerprintProvider)

    fun provideAccountLibHelper(settings: AppSettings): AccountLibHelper = AccountLibHelper(settings)

    /**
     * The non-null cast throws if the system service lookup returns null.
     */
    fun provideSystemNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * A new instance is made on every call. The burger tracker and the tracking manager share one
     * client only if the same instance is passed to both.
     */
    fun provideOkHttpClient(): sn3 = sn3()

    fun provideTrackerDetectorInterceptor(
        fingerprintProvider: FingerprintManager,
        antitrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        atNotificationManager: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): TrackerInterceptor =
        TrackerInterceptor(fingerprintProvider, antitrackRepository, antitrackSettings, atNotificationManager, burgerTracker)

    fun provideTrackingManager(
        context: Context,
        settings: AppSettings,
        burgerTracker: BurgerTracker,
        okHttpClient: sn3,
        myAvastLibHelper: AccountLibHelper
    ): TrackingManager = TrackingManager(context, settings, burgerTracker, okHttpClient, myAvastLibHelper)

    /**
     * This needs both interceptors, so FingerprintManager, the repository and the notifications
     * must be provided first.
     */
    fun provideAntitrackManager(
        context: Context,
        trackerDetectorIntjector: FingerprintHeaderInterceptor,
        trackerDetectorInterceptor: TrackerInterceptor,
        antitrackSettings: AppSettings,
        notificationManager: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): AntiTrackManager = AntiTrackManager(
        context,
        trackerDetectorIntjector,
        trackerDetectorInterceptor,
        antitrackSettings,
        notificationManager,
        burgerTracker
    )

    /**
     * This depends on AntiTrackManager, so it can only be built after the whole interceptor chain
     * exists.
     */
    fun provideServiceConfigBuilder(
        context: Context,
        settings: AppSettings,
        antiTrackManager: AntiTrackManager,
        notificationManager: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): VpnUtils.VpnNetworkCallback =
        VpnUtils.VpnNetworkCallback(context, settings, antiTrackManager, notificationManager, burgerTracker)
}
