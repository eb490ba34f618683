/*
 * Extension that wires a Toolbar to a NavController by delegating to NavigationUiHelper with the
 * given configuration.
 */
package com.avast.android.antitrack.core

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController

fun Toolbar.setupWithNavController(navController: NavController, configuration: AppBarConfig) {
    NavigationUiHelper.setupWithNavController(this, navController, configuration)
}
