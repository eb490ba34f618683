/*
 * Base fragment that takes its data-binding object from a FragmentBindingDelegate built with the
 * layout id, returns the binding's root as its view, and unbinds it in onDestroyView. Injection
 * runs in onAttach before super.onAttach, and subclasses set up views and observers by overriding
 * initViews and observeData.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<T : ViewDataBinding>(
    private val layoutId: Int
) : Fragment() {
    private var rootView: View? = null
    private val bindingDelegate = FragmentBindingDelegate<T>(layoutId)
    val binding by bindingDelegate

    override fun onAttach(context: Context) {
        BaseApplication.inject(context, this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is assigned only after this check and is never cleared here, so both hooks run
        // only on the first onCreateView of an instance.
        if (rootView == null) {
            initViews()
            observeData()
        }

        rootView = binding.root

        return binding.root
    }

    open fun initViews() {

    }

    open fun observeData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.unbind()
    }
}
