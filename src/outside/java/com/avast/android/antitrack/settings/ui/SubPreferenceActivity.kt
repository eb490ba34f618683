/*
 * An activity that shows one settings sub-screen, chosen by an integer extra. start() puts the
 * type code into the intent. onCreate reads it back, sets the matching toolbar heading and shows
 * the matching fragment in R.id.content. If the intent has no extras, or its bundle is empty, the
 * activity finishes straight away.
 */
package com.avast.android.antitrack.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BaseActivity
import com.avast.android.antitrack.core.FragmentUtils
import com.avast.android.antitrack.core.NotificationSettingsFragment
import com.avast.android.antitrack.core.PersonalPrivacyFragment
import com.avast.android.antitrack.core.ResetSettingsFragment
import com.avast.android.antitrack.core.SubscriptionSettingsFragment
import com.avast.android.antitrack.core.SupportSettingsFragment
import com.avast.android.antitrack.core.ViewIds

class SubPreferenceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sub_settings)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // Clears the activity title, leaving the heading to the toolbar_title TextView that each
        // branch below fills in.
        title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val bundle = intent.extras

        // A missing or empty bundle becomes -1. A non-empty bundle without this key gives getInt's
        // default of 0, which is NOTIFICATION, so that screen opens.
        val type = if (bundle != null && !bundle.isEmpty) {
            bundle.getInt(EXTRA_PREFERENCE_TYPE)
        } else {
            -1
        }

        // -1 closes the activity. Any other number outside 0–4 matches no branch, so the layout
        // stays up with no heading and no fragment.
        if (type != -1) {
            // Each branch sets the heading and shows a fresh fragment instance under a tag equal
            // to the fragment's class name.
            when (type) {
                NOTIFICATION      -> {
                    findViewById<TextView>(ViewIds.toolbar_title).text =
                            getString(R.string.settings_sub_title_notifications)
                    FragmentUtils.showFragment(this, NotificationSettingsFragment.newInstance(), R.id.content, "NotificationSettingsFragment")

                }
                SUBSCRIPTION      -> {
                    findViewById<TextView>(ViewIds.toolbar_title).text =
                            getString(R.string.settings_sub_title_subscription)
                    FragmentUtils.showFragment(this, SubscriptionSettingsFragment.newInstance(), R.id.content, "SubscriptionSettingsFragment")
                }
                RESET             -> {
                    findViewById<TextView>(ViewIds.toolbar_title).text =
                            getString(R.string.settings_sub_title_data_reset)
                    FragmentUtils.showFragment(this, ResetSettingsFragment.newInstance(), R.id.content, "ResetSettingsFragment")
                }
                SUPPORT           -> {
                    findViewById<TextView>(ViewIds.toolbar_title).text =
                            getString(R.string.settings_sub_title_support)
                    FragmentUtils.showFragment(this, SupportSettingsFragment.newInstance(), R.id.content, "SupportSettingsFragment")
                }
                PERSONAL_PRIVACY  -> {
                    findViewById<TextView>(ViewIds.toolbar_title).text =
                            getString(R.string.settings_sub_title_personal_privacy)
                    FragmentUtils.showFragment(this, PersonalPrivacyFragment.newInstance(), R.id.content, "PersonalPrivacyFragment")
                }
            }
        } else {
            finish()
        }
    }

    companion object {

        /**
         * These type codes must stay distinct and must not be -1, since onCreate treats -1 as "no
         * type".
         */
        private val EXTRA_PREFERENCE_TYPE = "extra_preference_type"
        val SUBSCRIPTION = 1
        val RESET = 3
        val SUPPORT = 2
        val NOTIFICATION = 0
        val PERSONAL_PRIVACY = 4

        /**
         * preferenceType should be one of the constants above; for example, passing RESET (3)
         * opens the data reset screen.
         */
        fun start(context: Context, preferenceType: Int) {
            val intent = Intent(context, SubPreferenceActivity::class.java)
            intent.putExtra(EXTRA_PREFERENCE_TYPE, preferenceType)
            context.startActivity(intent)
        }
    }
}
