package com.avast.android.sdk.billing.model

import android.os.Parcel
import android.os.Parcelable
import com.avast.android.antitrack.core.SkuDetailItem

data class Offer(

    val id: String,
    val providerSku: String,
    val providerName: String,
    val type: Int,
    val prcatTitle: String,
    val prcatDescription: String,
    val prcatLocalizedPrice: String,
    val prcatPeriod: Period,
    val prcatPeriodRaw: String,
    val prcatTrialPeriod: Period,
    val prcatTrialPeriodRaw: String,
    val isPrcatCampaign: Boolean,
    val isPrcatMultiplatform: Boolean,
    internal var skuDetailItem: SkuDetailItem? = null

) : Parcelable {

    /**
     * skuDetailItem is an internal var, so this getter is its only public read path.
     */
    fun getSkuDetailItem(): SkuDetailItem? = skuDetailItem

    /**
     * These store values stay null until skuDetailItem is set.
     */
    val storeTitle : String? get() = skuDetailItem?.storeTitle
    val storeDescription : String? get() = skuDetailItem?.storeDescription
    val storeLocalizedPrice : String? get() = skuDetailItem?.storePrice
    val storePriceMicros : Long? get() = skuDetailItem?.storePriceMicros
    val storeCurrencyCode : String? get() = skuDetailItem?.storeCurrencyCode
    val localizedPrice : String? get() = getLocalizedPrice()

    /**
     *
     * Choose correct value between store and provider value. Store value is used if available,
     * unless usedStore is set and the provider value is not empty.
     *
     * @param storeValue - value from Play Store
     * @param prcatValue - value from My API
     * @param usedStore - prefer My API value, if it's not empty
     */
    fun chooseValue(storeValue : String?,prcatValue : String, usedStore : Boolean) : String? {

        // usedStore wins only when the provider value is non-empty. Example: usedStore = true,
        // prcat "" and store "€1" gives "€1".
        if(usedStore && prcatValue.isNotEmpty()){
            return prcatValue
        }

        // Null and empty store values both fall back to the provider value. If both are empty, the
        // result is null, never "".
        if(storeValue.isNullOrEmpty()){
            return if(prcatValue.isNotEmpty()){
                prcatValue
            }else{
                null
            }
        }

        return storeValue

    }


    /**
     * Returns sku localized price. If availabile, then price from Play Store is returned.
     *
     * @param usedStore - prefer My API price over store price, if it's not empty
     */
    fun getLocalizedPrice(usedStore : Boolean = false) : String?{
        // The default false prefers the Play Store price whenever it is non-empty.
        return chooseValue(storeLocalizedPrice,prcatLocalizedPrice,usedStore)
    }

    /**
     * Returns sku title. If availabile, then title from Play Store is returned.
     *
     * @param usedStore - prefer My API title over store title, if it's not empty
     */
    @JvmOverloads
    fun getTitle(usedStore : Boolean = false) : String? {
        return chooseValue(storeTitle,prcatTitle,usedStore)
    }

    /**
     * Returns sku description. If availabile, then description from Play Store is returned.
     *
     * @param usedStore - prefer My API description over store description, if it's not empty
     *
     */
    @JvmOverloads
    fun getDescription(usedStore : Boolean = false) : String? {
        return chooseValue(storeDescription,prcatDescription,usedStore)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(providerSku)
            writeString(providerName)
            writeInt(type)
            writeString(prcatTitle)
            writeString(prcatDescription)
            writeString(prcatLocalizedPrice)
            writeString(prcatPeriod.name)
            writeString(prcatPeriodRaw)
            writeString(prcatTrialPeriod.name)
            writeString(prcatTrialPeriodRaw)
            writeInt(if (isPrcatCampaign) 1 else 0)
            writeInt(if (isPrcatMultiplatform) 1 else 0)
            writeParcelable(skuDetailItem, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(source: Parcel): Offer = Offer(
                id = source.readString()!!,
                providerSku = source.readString()!!,
                providerName = source.readString()!!,
                type = source.readInt(),
                prcatTitle = source.readString()!!,
                prcatDescription = source.readString()!!,
                prcatLocalizedPrice = source.readString()!!,
                prcatPeriod = Period.valueOf(source.readString()!!),
                prcatPeriodRaw = source.readString()!!,
                prcatTrialPeriod = Period.valueOf(source.readString()!!),
                prcatTrialPeriodRaw = source.readString()!!,
                isPrcatCampaign = source.readInt() != 0,
                isPrcatMultiplatform = source.readInt() != 0,
                skuDetailItem = source.readParcelable(SkuDetailItem::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
        }
    }
}
