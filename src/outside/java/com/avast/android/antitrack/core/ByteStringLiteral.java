/*
 * Holds a byte array by reference as ByteData that hashes, compares and prints by content, and
 * encodes as tag 0x1A, a length varint and the raw bytes.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;

public class ByteStringLiteral extends ByteData implements AsnEncodable {
  public final byte[] bytes;

  public ByteStringLiteral(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public int hashCode() {
    return Arrays2.hashCode(bytes);
  }

  @Override
  public String asString() {
    return TextFormat.escapeBytes(bytes);
  }

  @Override
  public boolean isEqual(ByteData other) {
    if (!(other instanceof ByteStringLiteral)) {
      return false;
    }

    ByteStringLiteral that = (ByteStringLiteral) other;

    return Arrays2.areEqual(this.bytes, that.bytes);
  }

  @Override
  public boolean isConstructed() {
    return false;
  }

  @Override
  public void encode(ProtoOutputStream out) throws IOException {
    out.writeBytesWithTag(0x1A, bytes);
  }

  @Override
  public int encodedSize() {
    // Tag byte plus length varint plus payload; e.g. 5 bytes with a one-byte length varint give 1
    // + 1 + 5 = 7.
    return 1 + CodedSizes.computeVarintSize(bytes.length) + bytes.length;
  }

  @Override
  public String toString() {
    return asString();
  }
}
