/*
 * Detects VPNs and reacts to VPN network changes. The companion scans installed packages for
 * services guarded by the VPN-binding permission and checks whether tun0 is up. It also shows a
 * one-time dialog when another VPN app is installed. VpnNetworkCallback, a ConnectivityManager
 * callback, records through AntiTrackManager whether the connected VPN is ours. When another VPN
 * takes over it stops tracking and shows notifications, then notifies an optional listener.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.avast.android.antitrack.R
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VpnUtils {
    companion object {
        /**
         * Inside the companion, this refers to the companion object, so the tag reads Companion.
         */
        private val TAG = this::class.simpleName

        /**
         * Packages that are never reported as other installed VPNs.
         */
        private val excludedPackages = listOf(
            "com.google.android.apps.gcs"
        )

        /**
         * Returns the packages, other than this app and the excluded list, that declare a service
         * requiring BIND_VPN_SERVICE. A package is added once for each such service, and the
         * elapsed time is logged.
         */
        fun getInstalledVpns(applicationContext: Context): List<String> {
            val started = System.currentTimeMillis()

            val packageManager = applicationContext.packageManager
            val ownPackageName = applicationContext.packageName
            val packageList =
                packageManager.getInstalledPackages(PackageManager.GET_SERVICES)

            val result = mutableListOf<String>()

            packageList.forEach {
                // services is null for packages that have none, and return@forEach skips only the
                // current service.
                it.services?.forEach { service ->
                    if (service.permission == null) {
                        return@forEach
                    }

                    Log.d(TAG, "Checking permission: ${service}.permission")
                    if (service.permission == "android.permission.BIND_VPN_SERVICE" &&
                        it.packageName != ownPackageName &&
                        !excludedPackages.contains(it.packageName)
                    ) {
                        Log.d(TAG, "Vpn found, adding ${it.packageName}")
                        result.add(it.packageName)
                    }
                }
            }

            Log.d(TAG, "getInstalledVpns took: ${System.currentTimeMillis() - started}")

            return result
        }

        /**
         * Reports whether an interface named tun0 is up; if listing throws, the exception is
         * swallowed and the names gathered so far decide.
         */
        fun isTunInterfaceUp(): Boolean {
            var ifNames = mutableListOf<String>()
            try {
                val interfaces: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (i in interfaces) {
                    if (i.isUp) {
                        ifNames.add(i.name)
                    }
                }
            } catch (e: Exception) {
            }
            return ifNames.contains("tun0")
        }

        /**
         * Only the package scan depends on the flag, and the flag is set afterwards whether or not
         * a VPN was found. The scan runs on the caller's dispatcher; only the dialog is shown on
         * Main.
         */
        suspend fun showOtherVpnDialogIfNecessary(activity: BaseActivity, settings: AppSettings) {
            if (settings.isOtherVpnDialogShown()) {
                return
            }

            if (getInstalledVpns(activity.applicationContext).isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    ConfirmDialog.createBuilder(activity.applicationContext, activity.supportFragmentManager)
                        .run {
                            setTitle(activity.getString(R.string.other_vpn_installed_dialog_title))
                            setMessage(activity.getString(R.string.other_vpn_installed_dialog_text))
                            setPositiveButtonText(activity.getString(R.string.other_vpn_installed_dialog_ok))
                            setListener(OtherVpnDialogClickListener)
                            show()
                        }
                }
            }

            settings.setOtherVpnDialogShown()
        }

        /**
         * The dialog's single button needs no handling, so every action is ignored.
         */
        object OtherVpnDialogClickListener : DialogActionListener {
            override fun onAction(action: Int) {
                // Do nothing
            }
        }
    }

    /**
     * Each onAvailable takes a branch based on isOurVpnConnected and keeps that flag. onLost always
     * clears it.
     */
    class VpnNetworkCallback(
        context: Context,
        private val settings: AppSettings,
        private val antiTrackManager: AntiTrackManager,
        private val notificationManager: AntiTrackNotifications,
        private val burgerTracker: BurgerTracker
    ) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Told at the end of each onAvailable and onLost; when it is null, nobody is told.
         */
        private var listener: VpnStateListener? = null

        interface VpnStateListener {
            fun onVpnStateChanged()
        }

        fun setListener(listener: VpnStateListener) {
            this.listener = listener
        }

        fun clearListener() {
            this.listener = null
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            if (!antiTrackManager.isOurVpnConnected()) {
                // Some other VPN connected
                antiTrackManager.setOurVpnConnected(false)
                Log.i(
                    VpnNetworkCallback::class.java.simpleName,
                    "onAvailable; vpn connected (not us - some other VPN)"
                )

                // Shows the notification only when tracking protection is on and onboarding is
                // finished.
                if (settings.isTrackingProtectionEnabled() && settings.isOnboardingFinished()) {
                    notificationManager.showOtherVpnOnNotification()
                }

                // Tracking is stopped only if it is running, while the event below is tracked on
                // every such onAvailable.
                if (antiTrackManager.isTrackingEnabled()) {
                    antiTrackManager.stopTracking()
                }

                burgerTracker.track(VpnConnectedEvent())
            } else {
                // Our VPN connected
                antiTrackManager.setOurVpnConnected(true)
                Log.i(VpnNetworkCallback::class.java.simpleName, "onAvailable; vpn connected (us)")

                // Our VPN is up, so any other-VPN notification still showing is cancelled.
                notificationManager.cancelOtherVpnNotifications()
            }
            listener?.onVpnStateChanged()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.i(VpnNetworkCallback::class.java.simpleName, "onLost (vpn disconnected)")

            // The other-VPN-off notification needs a VPN that was connected and was not ours, plus
            // the same settings gate as onAvailable.
            if (antiTrackManager.wasVpnConnected() &&
                !antiTrackManager.isOurVpnConnected()
            ) {
                if (settings.isTrackingProtectionEnabled() && settings.isOnboardingFinished()) {
                    notificationManager.showOtherVpnOffNotification()
                }
            }

            // Cleared only after the check above, because that check reads it.
            antiTrackManager.setOurVpnConnected(false)
            listener?.onVpnStateChanged()
        }
    }


}
