/*
 * Base for activities that need injection before their setup runs.
 */
package com.avast.android.antitrack.core

import android.os.Bundle

/** An activity with its own toolbar; its @Inject fields are filled before onCreate runs. */
abstract class ToolbarActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first means anything that super.onCreate triggers already sees the injected
        // fields.
        BaseApplication.inject(this, this)
        super.onCreate(savedInstanceState)
    }
}
