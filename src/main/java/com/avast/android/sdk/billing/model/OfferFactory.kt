/*
 * Builds Offer objects from raw offer fields and attaches store SKU details to them. Both getOffer
 * overloads run period and trialPeriod through PeriodHelper.translate and pass the Offer
 * constructor both the translated and the raw values. The overloads differ only in whether
 * skuDetailItem is supplied now or later through updateOfferInfo.
 */
package com.avast.android.sdk.billing.model

import com.avast.android.antitrack.core.PeriodHelper
import com.avast.android.antitrack.core.SkuDetailItem

object OfferFactory {

    fun getOffer(id: String, providerOfferId: String, providerName: String, rank: Int, prcatTitle: String, prcatDescription: String, prcatLocalizedPrice: String, period: String, trialPeriod: String, prcatMultiplatform: Boolean, isDefault: Boolean): Offer {
        val translatedPeriod = PeriodHelper.translate(period)
        val translatedTrialPeriod = PeriodHelper.translate(trialPeriod)

        // isDefault and prcatMultiplatform go to the constructor in the reverse of their parameter
        // order.
        return Offer(id, providerOfferId, providerName, rank, prcatTitle, prcatDescription, prcatLocalizedPrice, translatedPeriod, period, translatedTrialPeriod, trialPeriod, isDefault, prcatMultiplatform)
    }

    /**
     * Mutates the given offer in place and returns nothing.
     */
    fun updateOfferInfo(offer: Offer, skuDetailItem: SkuDetailItem) {
        offer.skuDetailItem = skuDetailItem
    }

    fun getOffer(id: String, providerOfferId: String, providerName: String, rank: Int, prcatTitle: String, prcatDescription: String, prcatLocalizedPrice: String, period: String, trialPeriod: String, prcatMultiplatform: Boolean, isDefault: Boolean, skuDetailItem: SkuDetailItem): Offer {
        val translatedPeriod = PeriodHelper.translate(period)
        val translatedTrialPeriod = PeriodHelper.translate(trialPeriod)

        return Offer(id, providerOfferId, providerName, rank, prcatTitle, prcatDescription, prcatLocalizedPrice, translatedPeriod, period, translatedTrialPeriod, trialPeriod, isDefault, prcatMultiplatform, skuDetailItem)
    }
}
