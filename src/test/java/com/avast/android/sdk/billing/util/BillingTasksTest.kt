/*
 * Runs each public billing call through its AsyncTask subclass under Robolectric and checks, in
 * one comparison, what every callback received for a user who has paid nothing. Each anonymous
 * task routes onPostExecuteSuccess into ok and onPostExecuteFailed into failed. Both write into
 * results under the task's name: a success stores its value, a failure the exception's class. All
 * twelve tasks start first, then rule.settle() is called, and only then is results compared with
 * the expected map and the licence state checked.
 */
package com.avast.android.sdk.billing.util

import android.app.Activity
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.core.AnalyzedActivationCode
import com.avast.android.antitrack.core.ProductType
import com.avast.android.sdk.billing.Billing
import com.avast.android.sdk.billing.exception.BillingActivateFreeException
import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingConnectLicenseException
import com.avast.android.sdk.billing.exception.BillingException
import com.avast.android.sdk.billing.exception.BillingLegacyVoucherException
import com.avast.android.sdk.billing.exception.BillingPurchaseException
import com.avast.android.sdk.billing.exception.BillingVoucherException
import com.avast.android.sdk.billing.exception.BillingWalletKeyException
import com.avast.android.sdk.billing.model.LegacyVoucherType
import com.avast.android.sdk.billing.model.License
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.OwnedProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingTasksTest {

    @get:Rule
    val rule = AppRule()

    /** What each task handed to its callback: a result or the exception's class. */
    private val results = mutableMapOf<String, Any?>()

    private fun ok(task: String, result: Any?) { results[task] = result }
    /**
     * Failures are stored as the exception's class, not the instance, so the expected map can name
     * them as classes and match by equality.
     */
    private fun failed(task: String, e: BillingException) { results[task] = e.javaClass }

    // every public SDK call, through its AsyncTask, reaches the stand-in: nothing owned, no licence, refusals
    @Test
    fun everyTaskEndsUnpaidOrRefused() {
        // The activity is only built, not created; it serves just as the argument to
        // PurchaseAsyncTask.execute.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The offer is fetched synchronously before any task starts, because PurchaseAsyncTask
        // takes it at construction.
        val offer = Billing.getInstance().getOffers(null).first()
        object : GetOffersAsyncTask(null) {
            // Only the count is recorded, so the expectation is the number 4 rather than a list of
            // Offer objects.
            override fun onPostExecuteSuccess(offers: List<Offer>) = ok("offers", offers.size)
            override fun onPostExecuteFailed(exception: BillingException) = failed("offers", exception)
        }.execute()
        object : GetHistoryAsyncTask("GOOGLE_PLAY", ProductType.SUBSCRIPTION) {
            // Here results is the callback's parameter, which shadows the field, so the list
            // itself is recorded under "history"; the same holds for "owned".
            override fun onPostExecuteSuccess(results: List<OwnedProduct>) = ok("history", results)
            override fun onPostExecuteFailed(exception: BillingException) = failed("history", exception)
        }.execute()
        object : GetOwnedProductsAsyncTask("GOOGLE_PLAY") {
            override fun onPostExecuteSuccess(results: List<OwnedProduct>) = ok("owned", results)
            override fun onPostExecuteFailed(exception: BillingException) = failed("owned", exception)
        }.execute()
        // Only this task passes an argument to execute: the activity the purchase flow runs in.
        object : PurchaseAsyncTask(offer, null) {
            override fun onPostExecuteSuccess(license: License?) = ok("purchase", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("purchase", exception)
        }.execute(activity)
        object : FindLicenseAsyncTask("GOOGLE_PLAY", null) {
            override fun onPostExecuteSuccess(license: License?) = ok("find", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("find", exception)
        }.execute()
        object : RefreshLicenseAsyncTask(null) {
            override fun onPostExecuteSuccess(license: License?) = ok("refresh", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("refresh", exception)
        }.execute()
        object : AnalyzeAsyncTask("ABCD-EFGH") {
            override fun onPostExecuteSuccess(result: AnalyzedActivationCode) = ok("analyze", result)
            override fun onPostExecuteFailed(exception: BillingException) = failed("analyze", exception)
        }.execute()
        object : ActivateVoucherAsyncTask("ABCD-EFGH", null, null) {
            override fun onPostExecuteSuccess(license: License?) = ok("voucher", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("voucher", exception)
        }.execute()
        object : ActivateWalletKeyAsyncTask("WK-1234", null) {
            override fun onPostExecuteSuccess(license: License?) = ok("walletKey", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("walletKey", exception)
        }.execute()
        object : ConnectLicenseAsyncTask("ticket", "WK-1234") {
            // This callback carries no value, so a success would be recorded as null; the
            // expectation is the failure class instead.
            override fun onPostExecuteSuccess() = ok("connect", null)
            override fun onPostExecuteFailed(exception: BillingException) = failed("connect", exception)
        }.execute()
        object : ActivateFreeAsyncTask(null) {
            override fun onPostExecuteSuccess(license: License?) = ok("free", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("free", exception)
        }.execute()
        // values().first() takes whichever LegacyVoucherType is declared first; the test expects a
        // refusal for it.
        object : ActivateLegacyVoucherAsyncTask("LEGACY-1", LegacyVoucherType.values().first(), null) {
            override fun onPostExecuteSuccess(license: License?) = ok("legacy", license)
            override fun onPostExecuteFailed(exception: BillingException) = failed("legacy", exception)
        }.execute()
        // The callbacks are only expected to have run after settle; the assertion needs all twelve
        // keys present.
        rule.settle()

        // "find" and "refresh" map to null, but their keys must still exist: the success callback
        // ran with no licence. A task whose callback never fired leaves no key and fails the
        // comparison.
        assertEquals(mapOf(
            "offers" to 4, "history" to emptyList<OwnedProduct>(), "owned" to emptyList<OwnedProduct>(),
            "purchase" to BillingPurchaseException::class.java, "find" to null, "refresh" to null,
            "analyze" to BillingAnalyzeException::class.java, "voucher" to BillingVoucherException::class.java,
            "walletKey" to BillingWalletKeyException::class.java, "connect" to BillingConnectLicenseException::class.java,
            "free" to BillingActivateFreeException::class.java, "legacy" to BillingLegacyVoucherException::class.java
        ), results)
        // After every task has run, the SDK still holds no licence and asks for no refresh.
        assertNull(Billing.getInstance().license)
        assertFalse(Billing.getInstance().isLicenseRefreshRequired)
    }
}
