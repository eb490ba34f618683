/*
 * Sends voucher redemption and code analysis requests through the API from crapApi.get() and turns
 * RetrofitError into the exception from ServerErrorMapper. redeemVoucher builds its request with
 * buildVoucherRequest, then reports success or the mapped failure to AldTrackerHelper before
 * returning or throwing; analyze adds caller app info, logs failures and throws the mapped error.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.b83
import com.avast.android.sdk.billing.model.CustomerLocationInfoType
import com.avast.android.sdk.billing.model.VoucherDetails
import retrofit.RetrofitError

internal class VoucherApiClient(
    private val crapApi: b83<CrapApi>,
    private val errorHelper: ServerErrorMapper,
    private val aldTrackerHelper: AldTrackerHelper,
    private val systemInfoHelper: SystemInfoHelper,
    private val callerInfoHelper: BillingInfoFactory
) {
    @Throws(ServerError::class)
    fun redeemVoucher(
        code: String,
        details: VoucherDetails?,
        trackerContext: TrackerContext
    ): VoucherResponse {
        val voucherRequest = buildVoucherRequest(code, details)

        return try {
            // Success is tracked only after the call returns, so a failed call is never counted as
            // success.
            crapApi.get().redeemVoucher(voucherRequest).also {
                aldTrackerHelper.trackSuccess(trackerContext)
            }
        } catch (e: RetrofitError) {
            // The mapped exception is tracked before it is thrown; exceptions other than
            // RetrofitError propagate untracked.
            errorHelper.getBackendException(e).also {
                aldTrackerHelper.trackFailure(trackerContext, it)
            }.let {
                throw it
            }
        }
    }

    @Throws(ServerError::class)
    fun analyze(code: String): LicenseList {
        val request = AnalysisRequest.newBuilder()
            .setCode(code)
            .setCallerInfo(callerInfoHelper.buildAppInfo())
            .build()

        return try {
            crapApi.get().analyze(request)
        } catch (e: RetrofitError) {
            AppLog.warn("CrapCommunicator: analyze failed: ${e.message}")
            errorHelper.getBackendException(e).also { throw it }
        }
    }

    internal fun buildVoucherRequest(code: String, details: VoucherDetails?): VoucherRequest {
        return VoucherRequest.newBuilder().run {
            setCode(code)

            // With null details the request carries only the code, with no customer or contact
            // info.
            if (details != null) {
                val customerBuilder = VoucherRequest.Customer.newBuilder().apply {
                    setName(details.name)
                    setSurname(details.surname)
                    setEmail(details.email)
                }

                details.customerLocationInfo.let {
                    // A country code goes into the customer record, while an IP address is set on
                    // the request itself; any other location type adds neither.
                    when (it.customerLocationInfoType) {
                        CustomerLocationInfoType.COUNTRY_CODE -> customerBuilder.setCountryCode(it.value)
                        CustomerLocationInfoType.IP_ADDRESS -> setIpAddress(it.value)
                        else -> {
                        }
                    }
                }

                setCustomer(customerBuilder)

                setContactInfo(ContactInfo.newBuilder().apply {
                    setSystemInfo(systemInfoHelper.buildSystemInfo())
                })
            }
            build()
        }
    }
}
