/*
 * Encodes an AsnPrimitive with its tag number, using base 0x60 when constructed and 0x40
 * otherwise; the two differ only in bit 0x20.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;

public class TaggedObject extends AsnPrimitive {
    
    @Override
    public void encode(ProtoOutputStream out) throws IOException {
        out.writeTaggedBytes(constructed ? 0x60 : 0x40, tagNo, bytes);
    }

    public TaggedObject(boolean isConstructed, int tagNo, byte[] bytes) {
        super(isConstructed, tagNo, bytes);
    }
}
