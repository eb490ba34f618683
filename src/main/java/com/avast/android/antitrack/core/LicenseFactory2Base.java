/*
 * Holds the three license strings as an immutable value with value semantics: equals and hashCode
 * cover all three fields, and sessionId is the only one allowed to be null. The nested
 * LicenseAdapter converts between a JSON object with the keys sessionId, walletKey and containerId
 * and a license instance. Writing goes through the accessor methods, so any LicenseFactory2 can be
 * written. Reading always builds LicenseFactory2Impl, so it depends on that constructor's null
 * checks.
 */
package com.avast.android.antitrack.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Objects;

/**
 * The AutoValue base of {@link LicenseFactory2} (the ALPHA license), with its Gson adapter, written
 * by hand in the generated style.
 */
abstract class LicenseFactory2Base extends LicenseFactory2 {
    private final String sessionId;
    private final String walletKey;
    private final String containerId;

    /**
     * walletKey and containerId are checked before they are assigned, so a null for either throws
     * NullPointerException with a message naming that field; sessionId is stored as given, null
     * included.
     */
    LicenseFactory2Base(String sessionId, String walletKey, String containerId) {
        this.sessionId = sessionId;
        Objects.requireNonNull(walletKey, "Null walletKey");
        this.walletKey = walletKey;
        Objects.requireNonNull(containerId, "Null containerId");
        this.containerId = containerId;
    }

    @Override
    public String sessionId() {
        return sessionId;
    }

    @Override
    public String getWalletKey() {
        return walletKey;
    }

    @Override
    public String containerId() {
        return containerId;
    }

    @Override
    public String toString() {
        return "AlphaLicense{sessionId=" + sessionId + ", walletKey=" + walletKey + ", containerId=" + containerId + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any LicenseFactory2 through its accessors, not only against this class,
        // and uses Objects.equals for sessionId because it may be null.
        if (o instanceof LicenseFactory2) {
            LicenseFactory2 that = (LicenseFactory2) o;
            return Objects.equals(sessionId, that.sessionId()) && walletKey.equals(that.getWalletKey())
                    && containerId.equals(that.containerId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field into h by XOR and then multiplies by 1000003, letting int overflow
        // wrap; for a null sessionId, Objects.hashCode gives 0, so the first XOR leaves h at
        // 1000003 before the multiply.
        int h = 1000003;
        h ^= Objects.hashCode(sessionId);
        h *= 1000003;
        h ^= walletKey.hashCode();
        h *= 1000003;
        h ^= containerId.hashCode();
        return h;
    }

    static final class LicenseAdapter extends TypeAdapter<LicenseFactory2> {
        private final Gson gson;
        private volatile TypeAdapter<String> stringAdapter;

        LicenseAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Looks up the String adapter from Gson on first use and caches it in the volatile field;
         * two threads racing here each fetch an adapter, and the last store wins.
         */
        private TypeAdapter<String> stringAdapter() {
            TypeAdapter<String> adapter = stringAdapter;
            if (adapter == null) {
                stringAdapter = adapter = gson.getAdapter(String.class);
            }
            return adapter;
        }

        @Override
        public void write(JsonWriter out, LicenseFactory2 value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("sessionId");
            stringAdapter().write(out, value.sessionId());
            out.name("walletKey");
            stringAdapter().write(out, value.getWalletKey());
            out.name("containerId");
            stringAdapter().write(out, value.containerId());
            out.endObject();
        }

        @Override
        public LicenseFactory2 read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String sessionId = null;
            String walletKey = null;
            String containerId = null;
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A key whose value is JSON null is consumed and skipped, which leaves that local
                // at null, the same as an absent key.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "sessionId":
                        sessionId = stringAdapter().read(in);
                        break;
                    case "walletKey":
                        walletKey = stringAdapter().read(in);
                        break;
                    case "containerId":
                        containerId = stringAdapter().read(in);
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            // If walletKey or containerId never appeared with a non-null value, this constructor
            // call throws NullPointerException; unknown keys were already dropped by skipValue.
            return new LicenseFactory2Impl(sessionId, walletKey, containerId);
        }
    }
}
