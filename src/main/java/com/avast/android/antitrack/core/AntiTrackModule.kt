/*
 * Builds the app's Dagger object graph, where each provider's parameters are filled by other
 * providers here. Data comes from the database into the repository, then into FingerprintManager
 * and both interceptors. AntiTrackManager combines those interceptors with settings, notifications
 * and the event tracker. BillingViewModel and the VPN network callback are built on top of
 * AntiTrackManager. AppSettings and BurgerTracker are the objects most widely shared across the
 * graph.
 */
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
 * Every provider is a singleton of the graph: each object is built once and shared.
 */
@Module
object AntiTrackModule {

    /**
     * Delegates to the database's own getInstance, so the graph holds whatever instance that
     * method returns for this Context.
     */
    @Provides
    @Singleton
    fun provideDatabase(context: Context): AntiTrackDatabase = AntiTrackDatabase.getInstance(context)

    @Provides
    @Singleton
    fun provideRepository(antitrackDatabase: AntiTrackDatabase, burgerTracker: BurgerTracker): AntiTrackRepository =
        AntiTrackRepository(antitrackDatabase, burgerTracker)

    /**
     * As a graph singleton, every injection point receives this one view model rather than one per
     * screen.
     */
    @Provides
    @Singleton
    fun provideAntiTrackViewModel(antiTrackRepository: AntiTrackRepository, antitrackSettings: AppSettings): AntiTrackViewModel =
        AntiTrackViewModel(antiTrackRepository, antitrackSettings)

    @Provides
    @Singleton
    fun provideAntitrackSettings(context: Context): AppSettings = AppSettings(context)

    /**
     * Notifications use the repository and event tracker, and are themselves needed by the tracker
     * interceptor, AntiTrackManager, BillingViewModel and the VPN callback.
     */
    @Provides
    @Singleton
    fun provideAntiTrackNotifications(
        context: Context,
        antiTrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        burgerTracker: BurgerTracker,
        notificationManager: NotificationManager
    ): AntiTrackNotifications =
        AntiTrackNotifications(context, antiTrackRepository, antitrackSettings, burgerTracker, notificationManager)


    @Provides
    @Singleton
    fun provideBillingScheduler(context: Context): BillingScheduler = BillingScheduler(context)

    /**
     * Needs AntiTrackManager, so requesting this view model also builds both interceptors and the
     * fingerprint manager.
     */
    @Provides
    @Singleton
    fun provideBillingViewModel(
        billingScheduler: BillingScheduler,
        notifications: AntiTrackNotifications,
        trackingManager: TrackingManager,
        burgerTracker: BurgerTracker,
        antitrackSettings: AppSettings,
        antiTrackManager: AntiTrackManager
    ): BillingViewModel =
        BillingViewModel(billingScheduler, notifications, trackingManager, burgerTracker, antitrackSettings, antiTrackManager)

    /**
     * The event tracker shares the single client from provideOkHttpClient with TrackingManager.
     */
    @Provides
    @Singleton
    fun provideBurgerTracker(context: Context, okHttpClient: OkHttpClient, antitrackSettings: AppSettings): BurgerTracker {
        return BurgerTracker(context, okHttpClient, antitrackSettings)
    }

    @Provides
    @Singleton
    fun provideChartStyler(context: Context): ChartStyler {
        return ChartStyler(context)
    }

    /**
     * Dagger binds by return type, so this instance is injected wherever FingerprintManager is
     * requested, whatever the method is called.
     */
    @Provides
    @Singleton
    fun provideFingerprintProvider(antiTrackRepository: AntiTrackRepository): FingerprintManager = FingerprintManager(antiTrackRepository)

    /**
     * The return type is inferred from the constructor call; the same FingerprintManager also goes
     * to the tracker interceptor.
     */
    @Provides
    @Singleton
    fun provideFingerprintHeaderInterceptor(fingerprintProvider: FingerprintManager) =
        FingerprintHeaderInterceptor(fingerprintProvider)

    @Provides
    @Singleton
    fun provideAccountLibHelper(settings: AppSettings): MyAvastLibHelper = MyAvastLibHelper(settings)

    /**
     * The cast throws if getSystemService returns null or another type.
     */
    @Provides
    @Singleton
    fun provideSystemNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * A default client with no interceptors added here; both interceptors go to AntiTrackManager
     * instead.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    @Singleton
    fun provideTrackerInterceptor(
        fingerprintProvider: FingerprintManager,
        antitrackRepository: AntiTrackRepository,
        antitrackSettings: AppSettings,
        notifications: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): TrackerInterceptor =
        TrackerInterceptor(fingerprintProvider, antitrackRepository, antitrackSettings, notifications, burgerTracker)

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
     * Receives both interceptors built above and is the link that BillingViewModel and the VPN
     * callback depend on.
     */
    @Provides
    @Singleton
    fun provideAntitrackManager(
        context: Context,
        headerInterceptor: FingerprintHeaderInterceptor,
        trackerInterceptor: TrackerInterceptor,
        antitrackSettings: AppSettings,
        notifications: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): AntiTrackManager = AntiTrackManager(
        context,
        headerInterceptor,
        trackerInterceptor,
        antitrackSettings,
        notifications,
        burgerTracker
    )

    /**
     * Depends on AntiTrackManager, so building this callback builds the whole interceptor chain.
     */
    @Provides
    @Singleton
    fun provideVpnNetworkCallback(
        context: Context,
        settings: AppSettings,
        antiTrackManager: AntiTrackManager,
        notifications: AntiTrackNotifications,
        burgerTracker: BurgerTracker
    ): VpnUtils.VpnNetworkCallback =
        VpnUtils.VpnNetworkCallback(context, settings, antiTrackManager, notifications, burgerTracker)
}
