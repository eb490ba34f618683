/*
 * Runs the onboarding screen: a three-page intro pager above a purchase area. initViews starts the
 * offer lookup and the license check, and observeData switches the purchase area among the trial
 * or subscribe layout, the license-owned layout and the no-connection layout as the view model's
 * LiveData values arrive. The offer observer sets hasTrialOffer, which decides whether pausing
 * schedules a start-trial alarm and resuming cancels it. Both ways out, continuing with a license
 * and opening the purchase screen, first pass the installed browsers to initTracking.
 */
package com.avast.android.antitrack.ui.onboarding.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.BasePurchaseFragment
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.BrowserDetector
import com.avast.android.antitrack.core.FragmentOnboardingBinding
import com.avast.android.antitrack.core.OnboardingPageFragment
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class OnboardingFragment : BasePurchaseFragment<FragmentOnboardingBinding>(R.layout.fragment_onboarding) {
    @Inject lateinit var viewModel: BillingViewModel
    @Inject lateinit var antiTrackViewModel: AntiTrackViewModel

    /**
     * Stays false until an offer pair with a trial offer arrives; a pair with only a non-trial
     * offer sets it back to false, and a pair with neither leaves it unchanged.
     */
    private var hasTrialOffer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        purchaseTracker.trackInvokedFrom(PurchaseTemplateEvent.InvokedFrom.ONBOARDING)

        val supportedBrowsers = BrowserDetector.supportedBrowserPackages
        val installedBrowsers = BrowserDetector.installedBrowserPackageNames(requireActivity())
        // Only supported browsers that are also installed are saved, e.g. supported {A, B, C} and
        // installed {B, D} give [B].
        antiTrackViewModel.saveEnabledBrowsers(supportedBrowsers.intersect(installedBrowsers).toList())
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the alarm is scheduled when the screen is left and cancelled when
        // it returns, but only while a trial is on offer.
        if (hasTrialOffer) {
            viewModel.scheduleStartTrialAlarm()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasTrialOffer) {
            viewModel.cancelFreeTrialAlarm()
        }
    }

    override fun observeData() {
        viewModel.purchaseProgress.observe(viewLifecycleOwner, Observer { purchaseInProgress ->
            if (purchaseInProgress) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        // The check's progress bar is hidden on either result; the layout changes only for an
        // active subscription.
        viewModel.licensed.observe(viewLifecycleOwner, Observer { subscriptionActive ->
            binding.licenseCheckProgressBar.visibility = View.GONE
            if (subscriptionActive) {
                showLicenseOwnedLayout()
            }
        })

        viewModel.licenseData.observe(viewLifecycleOwner, Observer { license ->
            license?.let {
                // Expiration is passed to Date as epoch milliseconds and formatted with the full
                // month name in the default locale.
                binding.licenseValidUntil.text = getString(
                    R.string.anti_track_subscription_owned_ends,
                    SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Date(it.expiration))
                )
            }
        })

        viewModel.offerPair.observe(viewLifecycleOwner, Observer {
            // While isRunning() is true, offer updates are dropped and the current views stay as
            // they are.
            if (viewModel.isRunning()) {
                return@Observer
            }

            var subscriptionInfoText = ""
            // The pair holds the trial offer first and the non-trial offer second.
            val (trialOffer, nonTrialOffer) = it

            // With no offer at all, nothing is shown and the subscription info text stays unset.
            if (trialOffer == null && nonTrialOffer == null) {
                return@Observer
            } else if (trialOffer == null) {
                hasTrialOffer = false

                // Cannot be null here, because the both-null case returned above; let only unwraps
                // it.
                nonTrialOffer?.let {
                    val price = it.localizedPrice
                    binding.groupFreeTrial.visibility = View.VISIBLE
                    binding.subscriptionsButton.visibility = View.VISIBLE
                    binding.subscriptionsButton.text = getString(R.string.anti_track_license_view_subscriptions_other)
                    binding.trial.text = getString(R.string.anti_track_subscription_subscribe_now)
                    binding.freeTrialPrice.text = getString(R.string.anti_track_subscription_subscribe_now_price,
                            price)
                    binding.trial.setOnClickListener {
                        showProgress()
                        viewModel.purchaseOffer(requireActivity(), nonTrialOffer, purchaseTracker)
                    }
                    subscriptionInfoText = getString(R.string.subscriptions_regulations_non_trial)
                }
            } else {
                hasTrialOffer = true
                binding.groupFreeTrial.visibility = View.VISIBLE
                binding.subscriptionsButton.visibility = View.VISIBLE
                binding.trial.setOnClickListener {
                    showProgress()
                    viewModel.purchaseOffer(requireActivity(), trialOffer, purchaseTracker)
                }

                // The introductory price and the regular store price both go into the trial price
                // string, which shows what the trial costs and what follows it.
                binding.freeTrialPrice.text = getString(
                    R.string.anti_track_subscription_start_free_trial_price,
                    trialOffer.skuDetailItem?.introductoryPrice,
                    "${trialOffer.skuDetailItem?.storePrice} "
                )
                subscriptionInfoText = getString(R.string.subscriptions_regulations_trial)
            }
            binding.subscriptionsInfo.text = subscriptionInfoText
            binding.subscriptionsInfo.visibility = View.VISIBLE

            binding.eulaPrivacyPolicyText.visibility = View.VISIBLE

            // Set in both offer branches, so the subscriptions button always leads to the purchase
            // screen.
            binding.subscriptionsButton.setOnClickListener {
                navigateToPurchase()
            }
        })

        viewModel.networkIssues.observe(viewLifecycleOwner, Observer { hasNetworkProblems ->
            if (hasNetworkProblems) {
                // Hides any purchase progress so it does not cover the no-connection layout.
                hideProgress()
                showNoConnectionLayout()
            } else {
                hideNoConnectionLayout()
            }
        })
    }

    override fun initViews() {
        // Assigned before the observers run, since showProgress and hideProgress use this view.
        mPurchaseProgressView = binding.contentPurchaseProgress.purchaseProgressView
        viewModel.resolveInitialOffers()
        viewModel.checkAlreadyPremiumUser()
        // Stays visible until the licensed observer reports a result.
        binding.licenseCheckProgressBar.visibility = View.VISIBLE
        binding.eulaPrivacyPolicyText.movementMethod = LinkMovementMethod.getInstance()

        val pagerAdapter = OnboardingPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        binding.pageIndicator.setCount(3)
        // Pager state is neither saved nor restored, so a recreated view starts again at the first
        // intro page.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setSelection(position)
            }
        })
    }

    private fun showLicenseOwnedLayout() {
        binding.groupFreeTrial.visibility = View.GONE
        binding.groupLicenseOwned.visibility = View.VISIBLE
        binding.eulaPrivacyPolicyText.visibility = View.VISIBLE

        binding.continueButton.setOnClickListener {
            continueWithLicense()
        }
    }

    private fun initTracking() {
        val installedBrowsers = BrowserDetector.installedBrowserPackageNames(requireActivity())
        viewModel.initTrackingWithBrowsers(installedBrowsers)
    }

    private fun hideNoConnectionLayout() {
        binding.noConnectionLayout.visibility = View.INVISIBLE
    }

    private fun hideLicenseAndTrialViews() {
        // INVISIBLE keeps the legal text's space in the layout, while the two groups are removed
        // with GONE.
        binding.eulaPrivacyPolicyText.visibility = View.INVISIBLE
        binding.groupFreeTrial.visibility = View.GONE
        binding.groupLicenseOwned.visibility = View.GONE
    }

    /**
     * The start-trial notification is cancelled and browser tracking is set up before leaving onboarding.
     */
    private fun continueWithLicense() {
        viewModel.cancelStartTrialNotification()
        initTracking()
        findNavController().navigate(viewModel.getStartDestination())
    }

    private fun navigateToPurchase() {
        initTracking()
        findNavController().navigate(PurchaseNavDirectionsFactory.toPurchase(
            PurchaseTemplateEvent.InvokedFrom.ONBOARDING))
    }

    private fun showNoConnectionLayout() {
        binding.noConnectionLayout.visibility = View.VISIBLE
        // The offer views are hidden so only the retry layout remains; they come back when new
        // offer or license data arrives.
        hideLicenseAndTrialViews()
        binding.noConnectionRetry.retryButton.setOnClickListener {
            // Retry repeats the same two requests that initViews starts.
            viewModel.checkAlreadyPremiumUser()
            viewModel.resolveInitialOffers()
        }
    }

    class OnboardingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // One page per position, 0 to 2, matching the three steps set on the page indicator.
            return OnboardingPageFragment.newInstance(position)
        }
        override fun getItemCount() = 3
    }
}
