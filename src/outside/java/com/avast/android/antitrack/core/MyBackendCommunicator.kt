/*
 * Calls a license API for two tasks: pairing a license key with a wallet key, and collecting the
 * wallet keys from the licenses of AVAST-type identities. Both public entry points block the
 * calling thread with runBlocking around suspending calls. Each API result is a holder for
 * success, Vaar error, conflict or network error. The code maps that holder either to a value or
 * to an exception, which it then throws.
 */
package com.avast.android.antitrack.core

import com.avast.android.my.comm.api.billing.model.PairSubscriptionRequest
import com.avast.android.my.comm.api.billing.model.UserLicense
import com.avast.android.sdk.billing.exception.BillingConnectLicenseException
import com.avast.android.sdk.billing.exception.BillingNetworkException
import kotlinx.coroutines.runBlocking
import retrofit.RetrofitError

class MyBackendCommunicator(private val billingApi: LicenseApi, private val errorHelper: ServerErrorMapper) {

    fun connectLicense(licenseKey: String, walletKey: String): Unit = runBlocking {
        // Maps the numeric Vaar status to an error code and keeps the raw status on the exception.
        // For example, 101 gives WALLET_KEY_NOT_FOUND, while an unlisted value such as 2 gives
        // UNKNOWN_CONNECT_LICENSE_ERROR.
        fun toLicenseException(error: VaarError) =
            BillingConnectLicenseException(
                when (error.vaarStatusCode) {
                    1 -> BillingConnectLicenseException.ErrorCode.INVALID_APPLICATION
                    4 -> BillingConnectLicenseException.ErrorCode.AUTHENTICATION
                    5 -> BillingConnectLicenseException.ErrorCode.NOT_ALLOWED
                    6 -> BillingConnectLicenseException.ErrorCode.TOO_MANY_REQUESTS
                    100 -> BillingConnectLicenseException.ErrorCode.WALLET_KEY_NOT_VALID
                    101 -> BillingConnectLicenseException.ErrorCode.WALLET_KEY_NOT_FOUND
                    102 -> BillingConnectLicenseException.ErrorCode.ALREADY_CONNECTED
                    103 -> BillingConnectLicenseException.ErrorCode.ALREADY_CONNECTED_TO_OTHER_ACCOUNT
                    else -> BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR
                },
                error.message, error.vaarStatusCode)

        // Each branch yields an exception or null rather than throwing, and success yields null. A
        // single throw site follows.
        val licenseException = when (val result =
                billingApi.pairAccountSubscription(PairSubscriptionRequest(walletKey), licenseKey)) {
            is LicenseSuccess<*> -> null
            is VaarError -> toLicenseException(result)
            is LicenseConflict -> BillingConnectLicenseException(
                BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR,
                result.message, result.statusCode)
            is NetworkError -> BillingNetworkException(result.error.message ?: "Unknown.")
        }

        // Nothing is thrown on success, so the function returns Unit.
        licenseException?.let { throw it }
    }

    suspend fun fetchUserLicenses(userId: String) = billingApi.getAllUserLicenses(userId)

    /**
     * Concatenates each license's walletKeys into one list; for example, licenses holding [a, b]
     * and [c] give [a, b, c].
     */
    private fun extractWalletKeys(success: LicenseSuccess<List<UserLicense>>) = success.value.map { it.walletKeys }.flatten()

    private fun rethrowError(result: AbstractHolder<List<UserLicense>>): List<String> {
        // On success it returns the keys directly, and every other result ends in a throw. A null
        // status code becomes 0. RetrofitError failures go through errorHelper, and any other
        // network error becomes NetworkApiException with its localized message.
        val exception = when (result) {
            is LicenseSuccess<List<UserLicense>> -> return extractWalletKeys(result)
            is LicenseConflict -> HttpServerError(result.statusCode ?: 0, result.message)
            is VaarError -> LicenseStatusException(result.vaarStatusCode ?: 0, result.message)
            is NetworkError -> when (result.error) {
                is RetrofitError -> errorHelper.toServerError(result.error)
                else -> NetworkApiException(result.error.localizedMessage)
            }
        }
        throw exception
    }

    @Throws(BillingException2::class)
    fun retrieveWalletKeys(identityList: Collection<com.avast.android.antitrack.core.identity.Identity>): Collection<String> =
        runBlocking {
            // Identities that are not AVAST type are skipped, so an empty filtered list returns an
            // empty collection without any API calls. The remaining identities are fetched one
            // after another, and the first failure throws, which discards the keys already
            // gathered.
            identityList.filter { it.type == IdentityType.AVAST }
                .map { identity -> WalletKeyCollections.from(rethrowError(fetchUserLicenses(identity.id))) }
                .flatten()
        }
}
