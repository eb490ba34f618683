/*
 * Runs the configuration part of onboarding as a two-page pager that the user cannot swipe, with
 * advancePager choosing the page from stored onboarding-error and VPN state. onCreate sets the
 * adapter and page indicator, then calls advancePager once to pick the first page shown. Results
 * for request codes 22 and 1 arrive in onActivityResult, which calls advancePager again on success
 * and posts the matching event on the injected bus. When neither page applies, onboarding ends:
 * OnboardingCompletedEvent is posted, HomeActivity opens and this activity finishes.
 */
package com.avast.android.antitrack.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.HomeActivity
import com.avast.android.antitrack.R
import com.avast.android.antitrack.o.BaseActivity
import com.avast.android.antitrack.o.EventBus
import com.avast.android.antitrack.o.OnboardingCompletedEvent
import com.avast.android.antitrack.o.OnboardingPageOneFragment
import com.avast.android.antitrack.o.OnboardingPageTwoFragment
import com.avast.android.antitrack.o.VpnGrantedEvent
import com.avast.android.antitrack.o.VpnSetupCompletedEvent
import kotlinx.android.synthetic.main.activity_onboarding_configuration.*
import org.koin.android.ext.android.inject

class OnboardingConfigurationActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingConfigurationActivity::class.java))
        }
    }

    val eventBus: EventBus by inject()

    /**
     * Supplies two pages: position 1 gives page two, and every other position, including 0, gives
     * page one.
     */
    class OnboardingPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> OnboardingPageTwoFragment.newInstance()
                else -> OnboardingPageOneFragment.newInstance()
            }
        }
    }

    /**
     * If no onboarding error was shown it selects index itemCount - 2, which is 0 with two pages;
     * otherwise it selects the last index, 1, when VPN is enabled, or ends onboarding when it is
     * not. The adapter is dereferenced with !!, so it must already be set, which onCreate does
     * first.
     */
    fun advancePager(smoothScroll: Boolean = true) {
        val wasErrorShown = antiTrackSettings.wasOnboardingErrorShown(applicationContext)
        if (!wasErrorShown) {
            viewPager.setCurrentItem(viewPager.adapter!!.itemCount - 2, smoothScroll)
        } else {
            val vpnEnabled = antiTrackSettings.isVpnEnabled()
            if (vpnEnabled) {
                viewPager.setCurrentItem(viewPager.adapter!!.itemCount - 1, smoothScroll)
            } else {
                // this is end of onboarding journey
                tracker.onboardingFinished()
                eventBus.post(OnboardingCompletedEvent())
                HomeActivity.start(this)
                // finish() takes this activity off the back stack, so Back from HomeActivity does
                // not return to the pager.
                finish()
            }
        }
    }

    val className: String = OnboardingConfigurationActivity::class.java.simpleName
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(className, "Onactivity result, request code = $requestCode" + "result = $resultCode")
        // Code 22 reacts only to RESULT_OK and ignores any other result, code 1 shows a toast on
        // failure, and any other code is only logged.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                // advancePager runs before the event is posted; even if it calls finish(), the
                // post on the next line still executes.
                advancePager()
                eventBus.post(VpnGrantedEvent())
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                advancePager()
                eventBus.post(VpnSetupCompletedEvent())
            } else {
                Toast.makeText(this, R.string.anti_track_vpn_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_configuration)
        val pagerAdapter = OnboardingPagerAdapter(supportFragmentManager, lifecycle)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps the indicator in step with page changes, which come only from
                // setCurrentItem because swiping is disabled.
                pageIndicator.selection = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // disable swiping between screens
        viewPager.isUserInputEnabled = false

        // -1 is ViewPager2's default offscreen page limit
        viewPager.offscreenPageLimit = -1
        // Must match the adapter's item count of 2.
        pageIndicator.count = 2
        // always advance pager
        advancePager()
    }
}
