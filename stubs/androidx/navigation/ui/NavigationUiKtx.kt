// Stand-in for navigation-ui-ktx (not on Maven Central): the Kotlin forms of NavigationUI's calls.
package androidx.navigation.ui

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun AppBarConfiguration(topLevelDestinationIds: Set<Int>): AppBarConfiguration =
    AppBarConfiguration.Builder(topLevelDestinationIds).build()

/**
 * Unlike the library, configuration has no default of AppBarConfiguration(navController.graph).
 */
fun Toolbar.setupWithNavController(navController: NavController, configuration: AppBarConfiguration) =
    NavigationUI.setupWithNavController(this, navController, configuration)

fun BottomNavigationView.setupWithNavController(navController: NavController) =
    NavigationUI.setupWithNavController(this, navController)
