/*
 * A property delegate that creates a fragment's data binding on first read and returns that same
 * binding on every later read.
 */
package com.avast.android.antitrack.core

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Inflates the fragment's data-binding layout on first access. */
class FragmentBindingDelegate<T : ViewDataBinding>(private val layoutId: Int) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false).also { binding = it }
}
