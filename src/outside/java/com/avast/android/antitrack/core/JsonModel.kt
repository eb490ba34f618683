package com.avast.android.antitrack.core

abstract class JsonModel : JuiceModel() {

    abstract fun toJson(): String

    companion object {
        @JvmStatic
        fun createAdapter(gson: Gson): TypeAdapter<JsonModel> {
            return JsonModelImpl.GsonTypeAdapter(gson)
        }
    }
}
