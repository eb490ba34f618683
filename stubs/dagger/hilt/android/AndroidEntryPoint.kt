// Stand-in for Hilt's @AndroidEntryPoint marker (Hilt needs its Gradle plugin). The base classes
// (BaseApplication, BaseReceiver, the fragment bases) do the injecting through AppComponent.
package dagger.hilt.android

/**
 * Takes no base-class value, unlike Hilt's annotation, which can name the class to extend.
 */
@Target(AnnotationTarget.CLASS)
annotation class AndroidEntryPoint
