/*
 * Frame layout that clips its children to its outline from construction on.
 */
package com.avast.android.ui.view.stepper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ClipOvalFrameLayout @JvmOverloads constructor(context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The clip shape comes from the view's outline provider.
        clipToOutline = true
    }
}
