/*
 * Shows billing offers as subscription rows, one per offer. Each onCreateViewHolder call
 * recomputes savingPercent from the annualized prices of all offers, and yearly rows show that
 * figure as their best-deal label. Each bind picks the title, total-price text and the visibility
 * of the best-deal, free-trial and introductory-note views by period, then builds an accessibility
 * description from the same strings. Row clicks pass the offer to onItemClicked.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.avast.android.antitrack.R
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.Period
import kotlin.math.roundToLong

class SubscriptionAdapter(
    private val context: Context,
    private val offers: List<Offer>,
    private val onFreeTrialOffered: () -> Unit,
    val onItemClicked: (Offer) -> Unit,
) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    /**
     * Stays 0 until a holder has been created, since only onCreateViewHolder sets it.
     */
    var savingPercent = 0L

    /**
     * Annualizes every priced offer in micros and returns how far the cheapest annual cost lies
     * below the priciest, as a rounded percentage.
     */
    fun calculateSavingPercent(): Long {

        var cheapestPrice = Long.MAX_VALUE
        var priciestPrice = 0L
        offers.forEach {
            val introductoryPrice = it.skuDetailItem?.introductoryPriceAmountMicros
            // A missing or zero introductory price falls back to the store price; offers with
            // neither are skipped.
            val price = if (introductoryPrice == null || introductoryPrice == 0L) it.storePriceMicros else introductoryPrice
            if (price != null) {
                // For example, 4,990,000 micros a month becomes 59,880,000 a year; any other
                // period counts once.
                val annualMicros = price * when (it.prcatPeriod) {
                    Period.MONTH -> 12
                    Period.SIX_MONTHS -> 2
                    Period.YEAR -> 1
                    else -> 1
                }
                Log.d("t", "Price annual ${annualMicros}")
                if (annualMicros > priciestPrice) priciestPrice = annualMicros
                if (annualMicros < cheapestPrice) cheapestPrice = annualMicros
            }
        }

        // Example: priciest 59,880,000 and cheapest 39,990,000 give 19,890,000 / 59,880,000 × 100
        // ≈ 33.2, rounded to 33.
        return ((priciestPrice.toDouble() - cheapestPrice) / priciestPrice.toDouble() * 100).roundToLong()
    }

    override fun onBindViewHolder(
        holder: SubscriptionViewHolder,
        position: Int,
    ) {
        val offer = offers[position]

        val introductoryPrice = offers[position].skuDetailItem?.introductoryPrice
        val isIntroductoryPrice = introductoryPrice.isNullOrEmpty().not()
        val title: String
        val totalPriceString: String
        val bestDealString: String
        var introductoryNoteString = ""
        var freeTrialString = ""
        // An offer counts as introductory when its SKU details carry a non-empty introductory
        // price string, which is then shown instead of the localized store price.
        val price = if (isIntroductoryPrice) introductoryPrice!! else offers[position].localizedPrice

        // Each branch must assign title, totalPriceString and bestDealString; monthly and
        // six-month rows hide the best-deal label and drop it from focus order.
        when (offer.prcatPeriod) {
            Period.MONTH -> {
                totalPriceString = context.getString(R.string.onboarding_subscriptions_total_monthly)
                title = context.getString(R.string.subscriptions_title_month)
                bestDealString = ""
                holder.bestDeal.visibility = View.INVISIBLE
                holder.bestDeal.isFocusable = false
                holder.bestDeal.isFocusableInTouchMode = false
            }
            Period.SIX_MONTHS -> {
                totalPriceString = context.getString(R.string.onboarding_subscriptions_total_half_annually)
                title = context.getString(R.string.subscriptions_title_half_year)
                bestDealString = ""
                holder.bestDeal.visibility = View.INVISIBLE
                holder.bestDeal.isFocusable = false
                holder.bestDeal.isFocusableInTouchMode = false
            }
            Period.YEAR -> {
                // With a trial, the total text embeds the regular localized price and the trial
                // view appears, and onFreeTrialOffered runs on every such bind, rebinds included.
                totalPriceString = if (offer.prcatTrialPeriod == Period.NONE) {
                    holder.freeTrial.visibility = View.GONE
                    context.getString(R.string.onboarding_subscriptions_total_annually)
                } else {
                    holder.freeTrial.visibility = View.VISIBLE
                    onFreeTrialOffered()
                    freeTrialString = context.getString(R.string.onboarding_subscriptions_free_trial)
                    context.getString(R.string.onboarding_subscriptions_total_annually_with_trial, offer.localizedPrice)
                }

                bestDealString = context.getString(R.string.onboarding_subscriptions_welcome, savingPercent.toString())
                holder.bestDeal.text = bestDealString

                if (isIntroductoryPrice) {
                    holder.introductoryNote.visibility = View.VISIBLE
                    // The note reuses whatever text the view already holds, so the description
                    // matches what is displayed.
                    introductoryNoteString = holder.introductoryNote.text.toString()
                } else holder.introductoryNote.visibility = View.GONE

                holder.bestDeal.visibility = View.VISIBLE
                holder.bestDeal.isFocusable = true
                holder.bestDeal.isFocusableInTouchMode = true
                holder.bestDeal.isFocusableInTouchMode = true
                title = context.getString(R.string.subscriptions_title_year)
            }
            else -> {
                totalPriceString = ""
                title = ""
                bestDealString = ""
            }
        }

        holder.totalPrice.text = totalPriceString
        holder.title.text = title
        holder.price.text = price
        // Each bind replaces the listener, so a recycled row reports its current offer.
        holder.itemView.setOnClickListener {
            onItemClicked(offer)
        }
        // Empty parts still leave their separators in the spoken text.
        holder.container.contentDescription = "${bestDealString}. ${title}. $price${introductoryNoteString}. ${freeTrialString}. $totalPriceString"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SubscriptionViewHolder {
        // Done here so the value is ready before any bind reads it.
        savingPercent = calculateSavingPercent()
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_subscription, parent, false)
        return SubscriptionViewHolder(view)
    }

    override fun getItemCount() = offers.size

    /**
     * Child views are looked up once per holder; a layout lacking any of these ids fails when the
     * holder is built.
     */
    class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.subscriptionTitle)!!
        val price: TextView = view.findViewById(R.id.subscriptionPrice)!!
        val totalPrice: TextView = view.findViewById(R.id.subscriptionTotalPrice)!!
        val bestDeal: TextView = view.findViewById(R.id.subscriptionBestDeal)!!
        val freeTrial: TextView = view.findViewById(R.id.subscriptionFreeTrial)!!
        val introductoryNote: TextView = view.findViewById(R.id.introductoryNote)!!
        val container: ConstraintLayout = view.findViewById(R.id.subscriptionContainer)!!
    }
}
