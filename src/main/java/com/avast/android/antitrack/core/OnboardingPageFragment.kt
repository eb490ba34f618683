/*
 * Shows one onboarding slide whose text and icon depend on a position number. newInstance stores
 * the position in the fragment arguments, onCreate reads it back, and onCreateView uses it to pick
 * the text and icon.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.avast.android.antitrack.R

class OnboardingPageFragment : Fragment() {

    /**
     * Stays 0, the first slide, when there are no arguments.
     */
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt returns 0 when the key is missing, so a bundle without ARG_POSITION also
            // shows the first slide.
            position = it.getInt(ARG_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding_page_slide, container, false)
        // Only 1 and 2 pick other content; 0, negative numbers and anything above 2 all show the
        // first text, and the icon choice below follows the same rule.
        view.findViewById<TextView>(R.id.introText)!!.text = when(position) {
            1 -> getString(R.string.anti_track_info_2)
            2 -> getString(R.string.anti_track_info_3)
            else -> getString(R.string.anti_track_info_1)
        }

        view.findViewById<AppCompatImageView>(R.id.introIcon)!!.setImageResource(
            when(position) {
                1 -> R.drawable.ic_40_web
                2 -> R.drawable.ic_40_file
                else -> R.drawable.ic_40_shield
            }
        )

        return view
    }

    companion object {

        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * Passing the position through arguments rather than a constructor lets the framework
         * restore it when it recreates the fragment.
         */
        fun newInstance(position: Int): OnboardingPageFragment {
            return OnboardingPageFragment().also {
                val args = Bundle()
                args.putInt(ARG_POSITION, position)
                it.arguments = args
            }
        }
    }
}
