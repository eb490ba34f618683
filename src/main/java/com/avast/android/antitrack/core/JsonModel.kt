/*
 * Base for models that write themselves as JSON, with a static hook handing Gson an adapter built
 * by JsonModelImpl.
 */
package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter

abstract class JsonModel : JuiceModel() {

    abstract fun toJson(): String

    companion object {
        @JvmStatic
        fun createAdapter(gson: Gson): TypeAdapter<JsonModel> {
            return JsonModelImpl.GsonTypeAdapter(gson)
        }
    }
}
