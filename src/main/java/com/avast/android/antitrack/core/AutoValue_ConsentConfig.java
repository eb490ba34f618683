/*
 * An immutable value of four nullable consent flags with three ways in and out. The Builder and
 * toBuilder create and copy values. The Parcelable code writes each flag as an int and reads the
 * ints back in the same order. GsonTypeAdapter maps the flags to JSON keys. Equality and hashing
 * use all four flags, so a value rebuilt through any of these paths equals the one it came from.
 */
package com.avast.android.antitrack.core;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Objects;

/**
 * The AutoValue implementation of {@link ConsentConfig} (value class, builder, Parcelable and Gson
 * adapter), written by hand in the generated style.
 */
final class AutoValue_ConsentConfig extends ConsentConfig {
    private final Boolean prodDev;
    private final Boolean prodMkt;
    private final Boolean thirdPartyApps;
    private final Boolean thirdPartyAnalytics;

    /**
     * Any flag may be null, and nothing here requires a flag to be set.
     */
    AutoValue_ConsentConfig(Boolean prodDev, Boolean prodMkt, Boolean thirdPartyApps, Boolean thirdPartyAnalytics) {
        this.prodDev = prodDev;
        this.prodMkt = prodMkt;
        this.thirdPartyApps = thirdPartyApps;
        this.thirdPartyAnalytics = thirdPartyAnalytics;
    }

    @Override
    public Boolean getProdDev() {
        return prodDev;
    }

    @Override
    public Boolean getProdMkt() {
        return prodMkt;
    }

    @Override
    public Boolean getThirdPartyApps() {
        return thirdPartyApps;
    }

    @Override
    public Boolean getThirdPartyAnalytics() {
        return thirdPartyAnalytics;
    }

    @Override
    public String toString() {
        return "ConsentConfig{prodDev=" + prodDev + ", prodMkt=" + prodMkt + ", thirdPartyApps=" + thirdPartyApps
                + ", thirdPartyAnalytics=" + thirdPartyAnalytics + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ConsentConfig and compares through the getters, so another implementation
        // with equal flags is equal too; Objects.equals treats two nulls as equal.
        if (o instanceof ConsentConfig) {
            ConsentConfig that = (ConsentConfig) o;
            return Objects.equals(prodDev, that.getProdDev()) && Objects.equals(prodMkt, that.getProdMkt())
                    && Objects.equals(thirdPartyApps, that.getThirdPartyApps())
                    && Objects.equals(thirdPartyAnalytics, that.getThirdPartyAnalytics());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in one flag's hash, where null gives 0, and then multiplies. Int overflow
        // wraps silently, and because the fields are mixed in order, swapping two flags' values
        // generally changes the hash.
        int h = 1000003;
        h ^= Objects.hashCode(prodDev);
        h *= 1000003;
        h ^= Objects.hashCode(prodMkt);
        h *= 1000003;
        h ^= Objects.hashCode(thirdPartyApps);
        h *= 1000003;
        h ^= Objects.hashCode(thirdPartyAnalytics);
        return h;
    }

    @Override
    public ConsentConfig.Builder toBuilder() {
        // The new Builder starts with this value's four flags, so flags whose setters are not
        // called keep their values.
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: createFromParcel reads the ints back in exactly this sequence.
        writeFlag(dest, prodDev);
        writeFlag(dest, prodMkt);
        writeFlag(dest, thirdPartyApps);
        writeFlag(dest, thirdPartyAnalytics);
    }

    private static void writeFlag(Parcel dest, Boolean value) {
        // -1 stands for null
        dest.writeInt(value == null ? -1 : value ? 1 : 0);
    }

    private static Boolean readFlag(Parcel in) {
        int value = in.readInt();
        // Example: -1 gives null, 1 gives true, and 0 or any other int gives false.
        return value == -1 ? null : value == 1;
    }

    public static final Parcelable.Creator<AutoValue_ConsentConfig> CREATOR =
            new Parcelable.Creator<AutoValue_ConsentConfig>() {
                @Override
                public AutoValue_ConsentConfig createFromParcel(Parcel in) {
                    // Java evaluates arguments left to right, so the four reads fill the
                    // parameters in the order writeToParcel wrote them.
                    return new AutoValue_ConsentConfig(readFlag(in), readFlag(in), readFlag(in), readFlag(in));
                }

                @Override
                public AutoValue_ConsentConfig[] newArray(int size) {
                    return new AutoValue_ConsentConfig[size];
                }
            };

    /**
     * Fields left unset stay null, and build checks none of them.
     */
    static final class Builder extends ConsentConfig.Builder {
        private Boolean prodDev;
        private Boolean prodMkt;
        private Boolean thirdPartyApps;
        private Boolean thirdPartyAnalytics;

        Builder() {
        }

        private Builder(ConsentConfig source) {
            this.prodDev = source.getProdDev();
            this.prodMkt = source.getProdMkt();
            this.thirdPartyApps = source.getThirdPartyApps();
            this.thirdPartyAnalytics = source.getThirdPartyAnalytics();
        }

        @Override
        public ConsentConfig.Builder setProdDev(Boolean value) {
            this.prodDev = value;
            return this;
        }

        @Override
        public ConsentConfig.Builder setProdMkt(Boolean value) {
            this.prodMkt = value;
            return this;
        }

        @Override
        public ConsentConfig.Builder set3rdPartyApps(Boolean value) {
            this.thirdPartyApps = value;
            return this;
        }

        @Override
        public ConsentConfig.Builder set3rdPartyAnalytics(Boolean value) {
            this.thirdPartyAnalytics = value;
            return this;
        }

        @Override
        public ConsentConfig build() {
            return new AutoValue_ConsentConfig(prodDev, prodMkt, thirdPartyApps, thirdPartyAnalytics);
        }
    }

    /**
     * Uses the names of the getters' SerializedName annotations. Null flags are left out.
     */
    static final class GsonTypeAdapter extends TypeAdapter<ConsentConfig> {
        private final Gson gson;
        private volatile TypeAdapter<Boolean> booleanAdapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * The Boolean adapter is looked up once and cached; two threads racing here may each look
         * it up, and each uses the one it got.
         */
        private TypeAdapter<Boolean> booleanAdapter() {
            TypeAdapter<Boolean> adapter = booleanAdapter;
            if (adapter == null) {
                booleanAdapter = adapter = gson.getAdapter(Boolean.class);
            }
            return adapter;
        }

        @Override
        public void write(JsonWriter out, ConsentConfig value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // The keys are prodDev, prodMkt, 3rdPartyApps and 3rdPartyAnalyt, and read must match
            // these exact strings for a value to round-trip.
            out.name("prodDev");
            booleanAdapter().write(out, value.getProdDev());
            out.name("prodMkt");
            booleanAdapter().write(out, value.getProdMkt());
            out.name("3rdPartyApps");
            booleanAdapter().write(out, value.getThirdPartyApps());
            out.name("3rdPartyAnalyt");
            booleanAdapter().write(out, value.getThirdPartyAnalytics());
            out.endObject();
        }

        @Override
        public ConsentConfig read(JsonReader in) throws IOException {
            // A JSON null in place of the object yields a null ConsentConfig, not one with null
            // flags.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Boolean prodDev = null;
            Boolean prodMkt = null;
            Boolean thirdPartyApps = null;
            Boolean thirdPartyAnalytics = null;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A key with a null value is consumed and leaves that flag null, the same as a
                // missing key.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "prodDev":
                        prodDev = booleanAdapter().read(in);
                        break;
                    case "prodMkt":
                        prodMkt = booleanAdapter().read(in);
                        break;
                    case "3rdPartyApps":
                        thirdPartyApps = booleanAdapter().read(in);
                        break;
                    case "3rdPartyAnalyt":
                        thirdPartyAnalytics = booleanAdapter().read(in);
                        break;
                    // An unknown key is skipped along with its whole value, nested objects
                    // included.
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            // Example: {"prodDev":true,"other":1} reads as prodDev true and the other three flags
            // null.
            return new AutoValue_ConsentConfig(prodDev, prodMkt, thirdPartyApps, thirdPartyAnalytics);
        }
    }
}
