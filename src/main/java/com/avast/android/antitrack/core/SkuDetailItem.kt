package com.avast.android.antitrack.core

import android.os.Parcel
import android.os.Parcelable

/**
 * Representation of SkuDetails from Play Billing Lib.
 *
 * @see SkuDetails
 *
 * @property sku unique product id
 * @property storePrice formatted price (price including currency symbol)
 * @property storeTitle product title
 * @property storeDescription product description
 * @property storePriceMicros price in micro units; 1 000 000 micros equals one unit of the currency
 * @property storeCurrencyCode ISO 4217 currency code for the price e.g. EUR
 * @property freeTrialPeriod Timeline for a free trial, uses ISO 8601 period format
 * @property introductoryPrice Formatted trial price (price including currency symbol)
 * @property introductoryPriceAmountMicros Introductory price in micro units; 1 000 000 micros equals one unit of the currency.
 * @property introductoryPricePeriod Timeline for an introductory price, uses ISO 8601 period format
 * @property introductoryPriceCycles The number of subscription billing periods for which the user will be given the introductory price
 * @property originalPrice Formatted price of the subscription before the trial period
 * @property originalPriceAmountMicros Price of the subscription before the trial period in micro units; 1 000 000 micros equals one unit of the currency
 */
data class SkuDetailItem(
    val sku: String,
    val storePrice: String,
    val storeTitle: String,
    val storeDescription: String,
    val storePriceMicros: Long,
    val storeCurrencyCode: String,
    val freeTrialPeriod: String,
    val introductoryPrice: String,
    val introductoryPriceAmountMicros: Long,
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: Int,
    val originalPrice: String,
    val originalPriceAmountMicros: Long,
) : Parcelable {
    /**
     * Fields must be written in exactly the order createFromParcel reads them; a change in one
     * place only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(this@SkuDetailItem.sku)
            writeString(this@SkuDetailItem.storePrice)
            writeString(this@SkuDetailItem.storeTitle)
            writeString(this@SkuDetailItem.storeDescription)
            // Micros are millionths of the currency unit, so 1 990 000 stands for 1.99.
            writeLong(this@SkuDetailItem.storePriceMicros)
            writeString(this@SkuDetailItem.storeCurrencyCode)
            writeString(this@SkuDetailItem.freeTrialPeriod)
            writeString(this@SkuDetailItem.introductoryPrice)
            writeLong(this@SkuDetailItem.introductoryPriceAmountMicros)
            writeString(this@SkuDetailItem.introductoryPricePeriod)
            // The only Int in the sequence; createFromParcel reads it with readInt at this same
            // position.
            writeInt(this@SkuDetailItem.introductoryPriceCycles)
            writeString(this@SkuDetailItem.originalPrice)
            writeLong(this@SkuDetailItem.originalPriceAmountMicros)
        }
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkuDetailItem> = SkuDetailItemCreator()
    }

    class SkuDetailItemCreator : Parcelable.Creator<SkuDetailItem> {
        override fun createFromParcel(source: Parcel): SkuDetailItem {
            // Each readString()!! throws if the parcel holds null there; every string is non-null
            // when written by writeToParcel.
            return SkuDetailItem(
                sku = source.readString()!!,
                storePrice = source.readString()!!,
                storeTitle = source.readString()!!,
                storeDescription = source.readString()!!,
                storePriceMicros = source.readLong(),
                storeCurrencyCode = source.readString()!!,
                freeTrialPeriod = source.readString()!!,
                introductoryPrice = source.readString()!!,
                introductoryPriceAmountMicros = source.readLong(),
                introductoryPricePeriod = source.readString()!!,
                introductoryPriceCycles = source.readInt(),
                originalPrice = source.readString()!!,
                originalPriceAmountMicros = source.readLong(),
            )
        }

        /**
         * Elements start as null, as the Creator contract allows.
         */
        override fun newArray(size: Int): Array<SkuDetailItem?> = arrayOfNulls(size)
    }
}
