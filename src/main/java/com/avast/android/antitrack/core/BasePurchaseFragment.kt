/*
 * Purchase screen base whose progress view is set by subclasses, with show and hide calls that do
 * nothing until it is assigned.
 */
package com.avast.android.antitrack.core

import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

/** Base fragment for purchase screens that can show and hide a purchase progress view. */
abstract class BasePurchaseFragment<T : ViewDataBinding> : BaseBindingFragment<T> {

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Left unset until a subclass assigns it; the isInitialized checks below keep early show or
     * hide calls from throwing.
     */
    lateinit var mPurchaseProgressView: View

    val purchaseTracker = PurchaseTracker()

    open fun showProgress() {
        if (::mPurchaseProgressView.isInitialized) {
            mPurchaseProgressView.visibility = View.VISIBLE
        }
    }

    open fun hideProgress() {
        if (::mPurchaseProgressView.isInitialized) {
            mPurchaseProgressView.visibility = View.GONE
        }
    }
}
