/*
 * Describes an event ready to send, holding its payload, context, backend name, encoding and a
 * transformer to bytes, all set through the builder that builder() returns.
 */
package com.avast.android.antitrack.core;

public abstract class EncodedEvent {
    public static EncodedEvent.EncodedEventBuilder builder() {
        return new AutoValue_EncodedEvent.Builder();
    }

    public abstract EventPayload<?> getPayload();

    public abstract EventContext getContext();

    public abstract String getBackendName();

    public abstract EventEncoding getEncoding();

    public abstract EventTransformer<?, byte[]> getTransformer();

    public byte[] toBytes() {
        // Feeds the payload's data to the transformer through a raw cast, so a transformer whose
        // input type does not match the data fails only here, at run time.
        return (byte[]) ((EventTransformer) getTransformer()).apply(getPayload().getData());
    }

    public abstract static class EncodedEventBuilder {
        public abstract EncodedEvent.EncodedEventBuilder setPayload(EventPayload<?> payload);

        public abstract EncodedEvent.EncodedEventBuilder setContext(EventContext context);

        public abstract EncodedEvent.EncodedEventBuilder setBackendName(String backendName);

        public abstract EncodedEvent.EncodedEventBuilder setEncoding(EventEncoding encoding);

        public abstract EncodedEvent.EncodedEventBuilder setTransformer(EventTransformer<?, byte[]> transformer);

        public abstract EncodedEvent build();
    }
}
