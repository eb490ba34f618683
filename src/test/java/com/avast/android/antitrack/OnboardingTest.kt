/*
 * Robolectric tests of the onboarding flow on a first start, before onboarding is marked finished.
 * The tests install browser packages or change licence and connectivity state, launch MainActivity
 * and call rule.settle(20). They then check the intro pager, the saved browser list and which
 * group is visible: the trial offer, an owned licence or no connection. The last test calls the
 * billing view model's offer lookups directly.
 */
package com.avast.android.antitrack

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.sdk.billing.model.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    // intro slides, installed supported browsers saved, licence checked, the trial offer with its price
    @Test
    fun onboardingShowsSlidesAndTrialOffer() {
        // Of the two installed packages, only the first ends up in the saved browser list.
        installBrowser("com.android.chrome")
        installBrowser("org.mozilla.firefox")
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            .also { rule.settle(20) }
            .onActivity { activity ->
                assertEquals(listOf("com.android.chrome"), app.antiTrackSettings.getEnabledBrowsers())
                assertEquals(3, activity.findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
                assertEquals(View.GONE, activity.findViewById<View>(R.id.licenseCheckProgressBar)!!.visibility)
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.groupFreeTrial)!!.visibility)
                val price = activity.findViewById<TextView>(R.id.freeTrialPrice)!!.text.toString()
                // The price text must contain both amounts; it is also the assertion message, so a
                // failure shows what was rendered.
                assertTrue(price, price.contains("$0.00") && price.contains("$29.99"))
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.subscriptionsButton)!!.visibility)
                assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.eulaPrivacyPolicyText)!!.visibility)
            }
    }

    private fun launch() = ActivityScenario.launch<MainActivity>(
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    ).also { rule.settle(20) }

    @Test
    fun licensedUserSeesValidUntilAndContinue() {
        // A licence expiring 30 days ahead replaces the offer with the owned group, a non-blank
        // valid-until text and the continue button.
        BillingCore.getInstance().grantLicenseForTest(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
        launch().onActivity { activity ->
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.groupLicenseOwned)!!.visibility)
            assertTrue(activity.findViewById<TextView>(R.id.licenseValidUntil)!!.text.isNotBlank())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.continueButton)!!.visibility)
        }
    }

    @Test
    fun noConnectionShowsRetry() {
        // With no active network, the connectivity manager reports no connection; the retry layout
        // shows and the trial group stays gone.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch().onActivity { activity ->
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noConnectionLayout)!!.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.groupFreeTrial)!!.visibility)
        }
    }

    // with an empty store history the trial offer is shown, otherwise the yearly one of variant A
    @Test
    fun offerChoiceIsTrialOrYearly() {
        // The !! makes the test fail if the lookup finds no offer; the trial offer must carry a
        // one-week trial.
        val trial = app.mBillingViewModel.findTrialOffer()!!
        assertEquals(Period.WEEK, trial.prcatTrialPeriod)
        val yearly = app.mBillingViewModel.findOffer()!!
        assertEquals(Period.YEAR, yearly.prcatPeriod)
        assertEquals(Period.NONE, yearly.prcatTrialPeriod)
        assertTrue(yearly.id.contains("_a"))
    }
}
