/*
 * Holds one license as JSON text and gives it value semantics, Parcel support and a Gson adapter.
 * equals and hashCode depend only on the text, and the Parcel carries only the text. The adapter
 * turns the text into a JSON tree on write and turns a tree back into compact text on read.
 */
package com.avast.android.antitrack.core;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Objects;

/**
 * The AutoValue class of {@link JsonModel} (the ICE license, kept as its JSON text), written by
 * hand in the generated style.
 */
final class JsonModelImpl extends JsonModel {
    private final String json;

    JsonModelImpl(String json) {
        // Null text is rejected here, so toJson never returns null.
        Objects.requireNonNull(json, "Null json");
        this.json = json;
    }

    @Override
    public String toJson() {
        return json;
    }

    @Override
    public String toString() {
        return "JsonModel{json=" + json + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof JsonModel) {
            // Text is compared character for character, so the same JSON with different spacing or
            // key order is not equal.
            return json.equals(((JsonModel) o).toJson());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1000003 ^ json.hashCode();
    }

    public static final Parcelable.Creator<JsonModelImpl> CREATOR = new Parcelable.Creator<JsonModelImpl>() {
        @Override
        public JsonModelImpl createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel; the constructor throws if it is
            // null.
            return new JsonModelImpl(in.readString());
        }

        @Override
        public JsonModelImpl[] newArray(int size) {
            return new JsonModelImpl[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the JSON text as it is and reads any JSON value back as text.
     */
    static final class GsonTypeAdapter extends TypeAdapter<JsonModel> {
        private final TypeAdapter<JsonElement> elementAdapter;

        GsonTypeAdapter(Gson gson) {
            this.elementAdapter = gson.getAdapter(JsonElement.class);
        }

        @Override
        public void write(JsonWriter out, JsonModel value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // The text is parsed and written as a tree, so it is embedded as JSON rather than as a
            // quoted string. Text that Gson can't parse makes write throw.
            elementAdapter.write(out, JsonParser.parseString(value.toJson()));
        }

        @Override
        public JsonModel read(JsonReader in) throws IOException {
            JsonElement element = elementAdapter.read(in);
            // JSON null reads as a null model; anything else is stored in compact form, so { "a" :
            // 1 } comes back as {"a":1}.
            return element == null || element.isJsonNull() ? null : new JsonModelImpl(element.toString());
        }
    }
}
