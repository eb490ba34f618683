/*
 * Contract for types that produce a ByteData and may throw IOException.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;

public interface ByteDataSource {
    ByteData toData() throws IOException;
}
