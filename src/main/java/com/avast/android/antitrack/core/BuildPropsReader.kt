/*
 * Loads the system build properties file into a plain map, then lets callers lay single string or
 * integer values from it over a value they already hold. The caller's value is kept when the
 * property is absent, empty or not a number.
 */
package com.avast.android.antitrack.core

import java.io.File
import java.util.Properties

/** The system's build properties (/system/build.prop), for build values that Build reports as unknown. */
object BuildPropsReader {

    /** The properties by name; none when the file can't be read. */
    @JvmStatic
    fun readProperties(): HashMap<String, String> {
        val properties = Properties()
        // A missing or unreadable file is swallowed here, so properties stays empty and every
        // later lookup falls back to the caller's value.
        runCatching { File("/system/build.prop").inputStream().use { properties.load(it) } }
        return HashMap(properties.stringPropertyNames().associateWith { properties.getProperty(it) })
    }

    /** The property's value, or value when it has none. */
    @JvmStatic
    fun stringProperty(value: String?, properties: Map<String, String>, name: String) =
        properties[name]?.takeIf { it.isNotEmpty() } ?: value

    /** The property's number, or value when it has none. */
    @JvmStatic
    fun intProperty(value: Int, properties: Map<String, String>, name: String) = properties[name]?.toIntOrNull() ?: value
}
