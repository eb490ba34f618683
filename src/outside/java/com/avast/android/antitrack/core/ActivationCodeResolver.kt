/*
 * Turns an activation code into an AnalyzedActivationCode. It asks crapCommunicator to analyze the
 * code, reads only the first returned entry, and maps that entry's code type onto
 * ActivationCodeType. For C and EMS codes whose gather type is CONSUMER or BUSINESS, it makes a
 * second call to discoverWksHelper to fetch wallet keys. Both calls turn NetworkApiException into
 * BillingNetworkException and BackendException into BillingAnalyzeException.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingNetworkException

class ActivationCodeResolver(
        @JvmField val crapCommunicator: VoucherApiClient,
        @JvmField val discoverWksHelper: LicenseFetcher
) {

    @Throws(BillingNetworkException::class, BillingAnalyzeException::class)
    fun resolveActivationCode(activationCode: String): AnalyzedActivationCode {
        val licenseList: LicenseList = try {
            // Check if activation code is known to backend
            crapCommunicator.analyze(activationCode)
        } catch (exception: NetworkApiException) {
            throw BillingNetworkException(exception.message)
        } catch (exception: BackendException) {
            throw BillingAnalyzeException(BillingAnalyzeException.ErrorCode.GENERAL_ANALYZE_ERROR, exception.message)
        }

        val analyzeActivationCode = licenseList.getCode(0)

        // Check if activation code is overused
        if (analyzeActivationCode.alias == "CODE_OVERUSED") {
            // The overuse check runs before any type mapping, so an overused code is rejected
            // whatever its type.
            throw BillingAnalyzeException(BillingAnalyzeException.ErrorCode.ACTIVATION_CODE_OVERUSE, "Activation code is used too many times.")
        }

        when (analyzeActivationCode.codeType) {
            LicenseList.LicenseEntry.CodeType.UNKNOWN_CODE_TYPE -> {
                return AnalyzedActivationCode(ActivationCodeType.UNKNOWN)
            }
            LicenseList.LicenseEntry.CodeType.WALLET_KEY -> {
                return AnalyzedActivationCode(ActivationCodeType.WALLET_KEY)
            }
            LicenseList.LicenseEntry.CodeType.C, LicenseList.LicenseEntry.CodeType.EMS -> {
                // Check if it's possible to get WK - if we can't don't bother;
                // otherwise get WK and return WK within other details.
                when (analyzeActivationCode.gatherType) {
                    // A missing gather type is handled like GATHER_NOTHING: the code is reported
                    // as a plain voucher and no second call is made.
                    null, LicenseList.LicenseEntry.GatherType.GATHER_NOTHING -> {
                        return AnalyzedActivationCode(ActivationCodeType.VOUCHER)
                    }
                    LicenseList.LicenseEntry.GatherType.CONSUMER, LicenseList.LicenseEntry.GatherType.BUSINESS -> {
                        // Activation code is known, so we can retrieve WKs
                        val walletKeys: List<String> = try {
                            discoverWksHelper.fetchLicenses(activationCode)
                        } catch (e: NetworkApiException) {
                            throw BillingNetworkException(e.message)
                        } catch (e: BackendException) {
                            // This failure uses FAILED_TO_GET_WK instead of GENERAL_ANALYZE_ERROR,
                            // so callers can tell that analysis succeeded but key retrieval
                            // failed.
                            throw BillingAnalyzeException(BillingAnalyzeException.ErrorCode.FAILED_TO_GET_WK, e.message)
                        }

                        // An empty key list is passed on as null, so a CONSUMER code for which
                        // fetchLicenses returns no keys yields VOUCHER_WITH_DETAILS with null
                        // keys.
                        return AnalyzedActivationCode(ActivationCodeType.VOUCHER_WITH_DETAILS, if (walletKeys.isNotEmpty()) walletKeys else null)
                    }
                }
            }
            LicenseList.LicenseEntry.CodeType.MOBILE, LicenseList.LicenseEntry.CodeType.LEGACY -> {
                return AnalyzedActivationCode(ActivationCodeType.LEGACY_VOUCHER)
            }
            LicenseList.LicenseEntry.CodeType.S -> {
                return AnalyzedActivationCode(ActivationCodeType.VOUCHER)
            }
        }

        // This line runs only when no branch above has returned, and the code is then reported as
        // unknown.
        return AnalyzedActivationCode(ActivationCodeType.UNKNOWN)
    }

}
