/*
 * Turns the stored license into a Bundle of three string entries, ignoring the argument passed to
 * toBundle; updateLicense stores the license and then calls updateConfig.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import com.avast.android.sdk.billing.model.License

class LicenseBundleProvider : BundleMapper<License>() {

    @JvmField
    var license: License? = null

    // The bundle is built from the stored license, not from the passed config.
    override fun toBundle(newConfig: License): Bundle = Bundle().also { bundle ->
        license?.run {
            bundle.putString("license", this.schemaId)
            bundle.putString("alphaWalletKey", this.walletKey)
            bundle.putString("alphaContainerId", this.licenseId)
        } ?: run {
            // With no stored license, the returned Bundle holds none of the three keys.
            bundle.remove("license")
            bundle.remove("alphaWalletKey")
            bundle.remove("alphaContainerId")
        }
    }

    fun updateLicense(license: License) {
        // Set first because toBundle reads this field, not its argument.
        this.license = license
        updateConfig(license)
    }

}
