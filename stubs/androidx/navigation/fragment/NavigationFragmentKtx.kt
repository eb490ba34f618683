// Stand-in for navigation-fragment-ktx (not on Maven Central): the Kotlin forms of
// NavHostFragment.findNavController and of reading a destination's arguments.
package androidx.navigation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

/** Builds the arguments class through its static fromBundle(Bundle), as generated NavArgs have. */
inline fun <reified Args : NavArgs> Fragment.navArgs(): Lazy<Args> = lazy {
    // Null arguments give an empty Bundle here; the library's navArgs throws
    // IllegalStateException.
    @Suppress("UNCHECKED_CAST")
    Args::class.java.getMethod("fromBundle", Bundle::class.java)
        .invoke(null, arguments ?: Bundle()) as Args
}
