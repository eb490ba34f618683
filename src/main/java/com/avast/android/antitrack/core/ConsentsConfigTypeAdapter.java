/*
 * Converts a consents config to and from a flat JSON object with eight named properties, and hands
 * each value to the Gson adapter for its type. The four value adapters are fetched from the shared
 * Gson on first use and cached in volatile fields, so later reads and writes reuse them. Writing
 * reads the Config getters and emits the properties in a fixed order. Reading accepts the
 * properties in any order, fills a ConsentsConfigBase.Builder, and builds only after the closing
 * brace.
 */
package com.avast.android.antitrack.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Gson adapter of {@link Config}, keyed by the {@link ConsentsConfigBase} field names. Reading builds
 * through {@link ConsentsConfigBase.Builder}, so a missing property throws IllegalStateException.
 */
final class ConsentsConfigTypeAdapter extends TypeAdapter<Config> {
    /**
     * Source of all four value adapters, so adapters registered on this Gson also apply to the
     * nested values.
     */
    private final Gson gson;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> intAdapter;
    private volatile TypeAdapter<ConsentConfig> consentsAdapter;
    private volatile TypeAdapter<ProductLicense> productLicenseAdapter;

    ConsentsConfigTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * The volatile field is copied to a local so it is read once per call. If two threads both see
     * null, each fetches from Gson and the later assignment stays cached. The three getters below
     * follow the same pattern.
     */
    private TypeAdapter<String> stringAdapter() {
        TypeAdapter<String> adapter = stringAdapter;
        if (adapter == null) {
            stringAdapter = adapter = gson.getAdapter(String.class);
        }
        return adapter;
    }

    private TypeAdapter<Integer> intAdapter() {
        TypeAdapter<Integer> adapter = intAdapter;
        if (adapter == null) {
            intAdapter = adapter = gson.getAdapter(Integer.class);
        }
        return adapter;
    }

    private TypeAdapter<ConsentConfig> consentsAdapter() {
        TypeAdapter<ConsentConfig> adapter = consentsAdapter;
        if (adapter == null) {
            consentsAdapter = adapter = gson.getAdapter(ConsentConfig.class);
        }
        return adapter;
    }

    private TypeAdapter<ProductLicense> productLicenseAdapter() {
        TypeAdapter<ProductLicense> adapter = productLicenseAdapter;
        if (adapter == null) {
            productLicenseAdapter = adapter = gson.getAdapter(ProductLicense.class);
        }
        return adapter;
    }

    @Override
    public void write(JsonWriter out, Config value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Property names follow the builder fields, not the getters: getUserId is written as guid,
        // getVersionCode as ipmProductId, getAppName as brand and getMyConsents as consents. read
        // maps those names back onto the builder fields of the same names, so the two methods must
        // change together.
        out.name("guid");
        stringAdapter().write(out, value.getUserId());
        out.name("ipmProductId");
        intAdapter().write(out, value.getVersionCode());
        out.name("brand");
        stringAdapter().write(out, value.getAppName());
        out.name("productMode");
        stringAdapter().write(out, value.getProductMode());
        out.name("partnerId");
        stringAdapter().write(out, value.getPartnerId());
        out.name("deviceName");
        stringAdapter().write(out, value.getDeviceName());
        out.name("consents");
        consentsAdapter().write(out, value.getMyConsents());
        out.name("productLicense");
        productLicenseAdapter().write(out, value.getProductLicense());
        out.endObject();
    }

    @Override
    public Config read(JsonReader in) throws IOException {
        // A JSON null for the whole value returns a null Config and never reaches the builder.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        ConsentsConfigBase.Builder builder = new ConsentsConfigBase.Builder();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A property whose value is null is consumed and ignored. It therefore counts as
            // absent, and the builder field keeps its default.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                continue;
            }
            // If a name appears twice, the later value overwrites the earlier one in the builder.
            switch (name) {
                case "guid":
                    builder.guid = stringAdapter().read(in);
                    break;
                case "ipmProductId":
                    builder.ipmProductId = intAdapter().read(in);
                    break;
                case "brand":
                    builder.brand = stringAdapter().read(in);
                    break;
                case "productMode":
                    builder.productMode = stringAdapter().read(in);
                    break;
                case "partnerId":
                    builder.partnerId = stringAdapter().read(in);
                    break;
                case "deviceName":
                    builder.deviceName = stringAdapter().read(in);
                    break;
                case "consents":
                    builder.consents = consentsAdapter().read(in);
                    break;
                case "productLicense":
                    builder.productLicense = productLicenseAdapter().read(in);
                    break;
                default:
                    // Unknown property names are skipped together with their values, so extra
                    // fields do not fail the read.
                    in.skipValue();
            }
        }
        in.endObject();
        return builder.build();
    }
}
