/*
 * Checks that data binding inflates the expired overlay layout, through the app's binding mapper,
 * into an ExpiredBindingImpl with its views bound. The test uses a plain Application via @Config,
 * so the app's own start does not run and no AppRule is needed.
 */
package com.avast.android.antitrack

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.ExpiredBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {

    @Test
    fun inflateGoesThroughTheAppMapperToTheLayoutsBinding() {
        // The app theme is wrapped around the context so that theme attributes used by the layout
        // resolve.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.fragment_expired_overlay, null, false
        )

        assertTrue(binding is ExpiredBindingImpl)
        binding as ExpiredBindingImpl
        assertEquals(R.id.activateNowButton, binding.activateNowButton.id)
        // Binding field names differ from view ids here (dismissButton is noThanks), so each field
        // is checked against its own id.
        assertEquals(R.id.noThanks, binding.dismissButton.id)
        // purchaseProgress is the binding of an included layout, and its view is reached through
        // that binding.
        assertEquals(R.id.purchaseProgressView, binding.purchaseProgress.purchaseProgressView.id)
        // getBinding on the root must return the instance stored there during inflation.
        assertEquals(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
    }
}
