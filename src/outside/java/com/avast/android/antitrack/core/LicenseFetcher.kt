/*
 * Looks up license names for an activation code through VanheimCommunicator.
 */
package com.avast.android.antitrack.core

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LicenseFetcher @Inject constructor(
    private val vanheimCommunicator: VanheimCommunicator
) {
    @Throws(VanheimException::class)
    fun fetchLicenses(activationCode: String): List<String> {
        val activationCodeIdentity = ActivationCodeIdentity(activationCode)

        // Sends a one-item list holding the code's identity and keeps only each returned license's
        // name.
        return vanheimCommunicator.discover(listOf(activationCodeIdentity))
            .licensesList.map { it.name }
    }
}
