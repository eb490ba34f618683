package com.avast.android.antitrack.core;

import java.io.IOException;
import java.io.InputStream;

public class StreamByteSource implements ByteSource {

    public StreamSupplier source;

    public StreamByteSource(StreamSupplier source) {
        this.source = source;
    }

    @Override
    public InputStream openStream() {
        return new SourceInputStream(source);
    }

    @Override
    public ByteData readUnchecked() {
        try {
            return read();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, with its message and cause kept.
            throw new ByteConversionException("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }

    @Override
    public ByteData read() throws IOException {
        // Each call opens a new stream through openStream, reads it fully into one in-memory byte
        // array and closes it.
        try (InputStream in = openStream()) {
            return new ByteArrayData(ByteStreams.toByteArray(in));
        }
    }
}
