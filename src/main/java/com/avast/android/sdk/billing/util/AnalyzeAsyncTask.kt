/*
 * Analyzes an activation code through the Billing singleton on a background thread, then reports
 * to a subclass on the main thread. A thrown BillingException becomes the task result, and
 * onPostExecute calls exactly one of the two abstract callbacks.
 */
package com.avast.android.sdk.billing.util

import android.os.AsyncTask
import com.avast.android.antitrack.core.ActivationCodeType
import com.avast.android.antitrack.core.AnalyzedActivationCode
import com.avast.android.sdk.billing.Billing
import com.avast.android.sdk.billing.exception.BillingException

internal abstract class AnalyzeAsyncTask(val mActivationCode: String) : AsyncTask<Void, Void, BillingException?>() {

    /**
     * Volatile so the background write is visible to the main thread. It stays UNKNOWN if analysis
     * throws.
     */
    @Volatile
    var analysisResult: AnalyzedActivationCode = AnalyzedActivationCode(ActivationCodeType.UNKNOWN)

    public override fun doInBackground(vararg params: Void): BillingException? {
        try {
            analysisResult = Billing.getInstance().analyze(mActivationCode)
            return null
        } catch (e: BillingException) {
            return e
        }
    }

    public override fun onPostExecute(e: BillingException?) {
        if (e == null) {
            // This branch reads the stored field because the task result carries only the
            // exception.
            onPostExecuteSuccess(analysisResult)
        } else {
            onPostExecuteFailed(e)
        }
    }

    abstract fun onPostExecuteSuccess(result: AnalyzedActivationCode)

    abstract fun onPostExecuteFailed(exception: BillingException)
}
