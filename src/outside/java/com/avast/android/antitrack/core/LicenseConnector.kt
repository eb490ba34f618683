/*
 * Connects a license ticket to a wallet key. It prefers the communicator from the lazy holder and
 * falls back to the other communicator when the holder yields null. Failures on the fallback path
 * become billing exceptions: HTTP errors are mapped by status and message text, network errors
 * become BillingNetworkException, and other billing errors get the unknown-error code.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.exception.BillingConnectLicenseException
import com.avast.android.sdk.billing.exception.BillingNetworkException

class LicenseConnector(val myBackendCommunicator: LazyBackendCommunicator<MyBackendCommunicator>, private val vanheimCommunicator: VanheimCommunicator) {

    @Throws(BillingNetworkException::class, BillingConnectLicenseException::class)
    fun connectLicense(licenseTicket: String, walletKey: String) {
        // A null result from get() is the sole trigger for the fallback path.
        val communicator = myBackendCommunicator.get()
        if (communicator != null) {
            communicator.connectLicense(licenseTicket, walletKey)
        } else {
            connectVanheim(licenseTicket, walletKey)
        }
    }

    fun connectVanheim(licenseTicket: String, walletKey: String) {
        try {
            vanheimCommunicator.connect(licenseTicket, walletKey)
        } catch (e: HttpServerError) {
            // The message text is examined only for statuses 400 and 404, so a 500, for example,
            // always maps to UNKNOWN_CONNECT_LICENSE_ERROR.
            val errorCode = when (e.statusCode) {
                400, 404 -> mapErrorCode(e)
                else -> BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR
            }
            // A null error message becomes an empty string, whereas the BillingException2 branch
            // below uses "Unknown." instead.
            throw BillingConnectLicenseException(errorCode, e.message ?: "")
        } catch (e: NetworkApiException) {
            throw BillingNetworkException(e.message)
        } catch (e: BillingException2) {
            throw BillingConnectLicenseException(BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR,
                e.message ?: "Unknown.")
        }
    }

    /**
     * Matches enum constant names as substrings of the message, testing them in order so the first
     * match wins. A message containing both ALREADY_CONNECTED_TO_OTHER_ACCOUNT and TICKET_EXPIRED
     * therefore maps to the former. TICKET_EXPIRED and ACCOUNT_NOT_FOUND both map to
     * AUTHENTICATION.
     */
    private fun mapErrorCode(error: HttpServerError) =
        when {
            error.message?.contains(LicenseErrorType.ALREADY_CONNECTED_TO_OTHER_ACCOUNT.name) == true ->
                BillingConnectLicenseException.ErrorCode.ALREADY_CONNECTED_TO_OTHER_ACCOUNT
            error.message?.contains(LicenseErrorType.TICKET_EXPIRED.name) == true ->
                BillingConnectLicenseException.ErrorCode.AUTHENTICATION
            error.message?.contains(LicenseErrorType.WALLET_KEY_NOT_FOUND.name) == true ->
                BillingConnectLicenseException.ErrorCode.WALLET_KEY_NOT_FOUND
            error.message?.contains(LicenseErrorType.ACCOUNT_NOT_FOUND.name) == true ->
                BillingConnectLicenseException.ErrorCode.AUTHENTICATION
            else -> BillingConnectLicenseException.ErrorCode.UNKNOWN_CONNECT_LICENSE_ERROR
        }

}
