/*
 * Declares two POST endpoints as suspend functions; each sends the Auth-Token header and returns
 * an AbstractHolder.
 */
package com.avast.android.antitrack.core

import com.avast.android.my.comm.api.billing.model.PairSubscriptionRequest
import com.avast.android.my.comm.api.billing.model.UserLicense
import com.avast.android.antitrack.core.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LicenseApi {
    @POST("/v1/query/get-all-user-licenses")
    suspend fun getAllUserLicenses(@Header("Auth-Token") authToken: String): AbstractHolder<List<UserLicense>>

    /**
     * Sends the pairing request as the body; the holder carries no payload.
     */
    @POST("/v1/command/pair/account-subscription")
    suspend fun pairAccountSubscription(
        @Body pairSubscriptionRequest: PairSubscriptionRequest,
        @Header("Auth-Token") authToken: String,
    ): AbstractHolder<Unit>
}
