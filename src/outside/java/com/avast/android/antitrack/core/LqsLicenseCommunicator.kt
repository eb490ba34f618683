/*
 * Requests licenses for several wallet keys in one call, with caller info from callerInfoHelper,
 * and reports each outcome to lqsTrackerHelper.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.b83
import retrofit.RetrofitError

class LqsLicenseCommunicator(
        @JvmField val alphaApi: b83<AlphaApi>,
        @JvmField val errorHelper: ServerErrorMapper,
        @JvmField val lqsTrackerHelper: LqsTrackerHelper,
        @JvmField val callerInfoHelper: BillingInfoFactory) {
    /**
     * @throws BackendException when the request fails
     */
    @Throws(BackendException::class)
    fun requestMultipleLicenses(walletKeys: Collection<String>, trackerContext: BillingWalletKeysTracker): RuleList {
        AppLog.logger.i("LqsCommunicator: multipleLicense (WKs: $walletKeys)")

        val licenseRequestBuilder = LicenseRequest.newBuilder()
        licenseRequestBuilder.setCallerInfo(callerInfoHelper.buildCallerInfo())
        licenseRequestBuilder.addAllWalletKeys(walletKeys)

        try {
            val rules = alphaApi.get().getMultipleLicenses(licenseRequestBuilder.build())
            lqsTrackerHelper.trackResponse(trackerContext, rules)
            return rules
        } catch (error: RetrofitError) {
            AppLog.logger.w("LqsCommunicator: multipleLicenses failed: ${error.message}")

            val mappedError = errorHelper.toServerError(error)
            lqsTrackerHelper.trackError(trackerContext, mappedError)
            throw mappedError
        }
    }
}
