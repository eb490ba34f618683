package com.avast.android.antitrack.core

import java.lang.reflect.Method

/**
 * Resolves the name of the module a continuation's class belongs to.
 */
object ModuleNameResolver {

    class ModuleCache(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val getNameMethod: Method?
    )

    @JvmField
    var cache: ModuleCache? = null

    /**
     * Compared by reference, because ModuleCache has no equals. Marks that the reflection lookup
     * failed.
     */
    @JvmField
    val UNAVAILABLE = ModuleCache(
        getModuleMethod = null,
        getDescriptorMethod = null,
        getNameMethod = null,
    )

    /**
     * Returns the name of the module that the class of [continuation] belongs to.
     * @param continuation is the continuation whose module name is to be retrieved
     * @return null if no module is detected or the module name otherwise
     */
    fun getModuleName(continuation: BaseContinuationImpl): String? {
        // Methods are looked up once, and the first continuation's class loader decides the result
        // for all later calls.
        val cache = cache ?: buildCache(continuation)
        // Once any lookup has failed, every call returns null without trying reflection again.
        if (cache == UNAVAILABLE) return null
        // Each step stops with null when nothing is found, e.g. an unnamed module has no
        // descriptor.
        val module = cache.getModuleMethod?.invoke(continuation::class.java) ?: return null
        val descriptor = cache.getDescriptorMethod?.invoke(module) ?: return null
        return cache.getNameMethod?.invoke(descriptor) as? String
    }

    fun buildCache(continuation: BaseContinuationImpl): ModuleCache {
        return try {
            val getModuleMethod: Method = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass: Class<*> = continuation::class.java.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod: Method = moduleClass.getDeclaredMethod("getDescriptor")
            val moduleDescriptorClass: Class<*> =
                continuation::class.java.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val getNameMethod: Method = moduleDescriptorClass.getDeclaredMethod("name")
            ModuleCache(
                getModuleMethod = getModuleMethod,
                getDescriptorMethod = getDescriptorMethod,
                getNameMethod = getNameMethod,
            ).also { this.cache = it }
        } catch (_: Exception) {
            // Any failure, such as a missing class or method, is cached so it is not retried.
            UNAVAILABLE.also { cache = it }
        }
    }

}
