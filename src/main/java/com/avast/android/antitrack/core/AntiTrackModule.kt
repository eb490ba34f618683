package com.avast.android.antitrack.core

import android.app.NotificationManager
import android.content.Context
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import com.avast.android.antitrack.ui.billing.BillingScheduler
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Apart from provideDatabase and provideSystemNotificationManager, every provider builds a new
 * object on each call, so sharing instances is up to the caller.
 */
@Module
object AntiTrackModule {

    @Provides
    @Singleton
    fun provideDatabase(context: Context): AntiTrackDatabase = AntiTrackDatabase.getInstance(context)

    @Provides
    @Singleton
    fun provideRepository(antitrackDatabase: AntiTrackDatabase, burgerTracker: BurgerTracker): AntiTrackRepository =
        AntiTrackRepository(antitrackDatabase, burgerTracker)

    @Provides
    @Singleton
    fun provideBrowserRepository(antiTrackRepository: AntiTrackRepository, antitrackSettings: AppSettings): AntiTrackViewModel =
        AntiTrackViewModel(antiTrackRepository, antitrackSettings)

    @Provides
    @Singleton
    fun provideAntitrackSettings(context: Context): AppSettings = AppSettings(context)

    @Provides
    @Singleton
    fun provideNotificationManager(
        context: Context,
        antiTrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        mBurgerTracker: BurgerTracker,
        notificationManager: NotificationManager
    ): AntiTrackNotifications =
        AntiTrackNotifications(context, antiTrackRepository, antitrackSettings, mBurgerTracker, notificationManager)


    @Provides
    @Singleton
    fun provideBillingScheduler(context: Context): BillingScheduler = BillingScheduler(context)

    @Provides
    @Singleton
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
    @Provides
    @Singleton
    fun provideBurgerTracker(context: Context, okHttpClient: OkHttpClient, antitrackSettings: AppSettings): BurgerTracker {
        return BurgerTracker(context, okHttpClient, antitrackSettings)
    }

    @Provides
    @Singleton
    fun provideFeedbackHelper(context: Context): ChartStyler {
        return ChartStyler(context)
    }

    @Provides
    @Singleton
    fun provideFingerprintProvider(antiTrackRepository: AntiTrackRepository): FingerprintManager = FingerprintManager(antiTrackRepository)

    /**
     * The return type is inferred from the constructor, so changing that class changes this
     * signature.
     */
    @Provides
    @Singleton
    fun provideTrackerDetectorInjector(fingerprintProvider: FingerprintManager) =
        FingerprintHeaderInterceptor(fingerprintProvider)

    @Provides
    @Singleton
    fun provideAccountLibHelper(settings: AppSettings): MyAvastLibHelper = MyAvastLibHelper(settings)

    /**
     * The non-null cast throws if the system service lookup returns null.
     */
    @Provides
    @Singleton
    fun provideSystemNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * A new instance is made on every call. The burger tracker and the tracking manager share one
     * client only if the same instance is passed to both.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    @Singleton
    fun provideTrackerDetectorInterceptor(
        fingerprintProvider: FingerprintManager,
        antitrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        atNotificationManager: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): TrackerInterceptor =
        TrackerInterceptor(fingerprintProvider, antitrackRepository, antitrackSettings, atNotificationManager, burgerTracker)

    @Provides
    @Singleton
    fun provideTrackingManager(
        context: Context,
        settings: AppSettings,
        burgerTracker: BurgerTracker,
        okHttpClient: OkHttpClient,
        myAvastLibHelper: MyAvastLibHelper
    ): TrackingManager = TrackingManager(context, settings, burgerTracker, okHttpClient, myAvastLibHelper)

    /**
     * This needs both interceptors, so FingerprintManager, the repository and the notifications
     * must be provided first.
     */
    @Provides
    @Singleton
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
    @Provides
    @Singleton
    fun provideServiceConfigBuilder(
        context: Context,
        settings: AppSettings,
        antiTrackManager: AntiTrackManager,
        notificationManager: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): VpnUtils.VpnNetworkCallback =
        VpnUtils.VpnNetworkCallback(context, settings, antiTrackManager, notificationManager, burgerTracker)
}
