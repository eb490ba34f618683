/*
 * Takes the required form values in the constructor and the optional ones through setters that
 * return the builder, so calls chain. build reads the current values at call time, so a setter
 * called after one build changes only later builds.
 */
package com.avast.android.antitrack.core

import org.json.JSONObject
import java.util.UUID

/**
 * Collects the support form and the app's details into a feedback entry. The entry's bytes are
 * the fields as UTF-8 JSON; each built entry gets a new id.
 */
class FeedbackEntryBuilder(
    private val message: String,
    private val email: String,
    private val type: String,
    private val appName: String,
    private val version: String
) {
    private var name = ""
    private var surname = ""
    private var locale = ""
    private var guid = ""

    fun setName(name: String) = apply { this.name = name }

    fun setSurname(surname: String) = apply { this.surname = surname }

    fun setLocale(locale: String) = apply { this.locale = locale }

    fun setGuid(guid: String) = apply { this.guid = guid }

    fun build(): FeedbackEntry {
        // A new random UUID is made on every call, so two builds from one builder give two entries
        // with different ids.
        val id = UUID.randomUUID().toString()
        val json = JSONObject()
            .put("id", id)
            .put("type", type)
            .put("appName", appName)
            .put("version", version)
            .put("message", message)
            .put("email", email)
            .put("name", name)
            .put("surname", surname)
            .put("locale", locale)
            .put("guid", guid)
        // The entry carries the same type and id that were written into the JSON.
        return FeedbackEntry(json.toString().toByteArray(Charsets.UTF_8), type, id)
    }
}
