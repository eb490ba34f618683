/*
 * Holds the sender's guid as an optional string in a Wire message that also keeps unknown fields.
 * The builder's guid setter and decode both feed build, which calls the constructor;
 * ProtoAdapter_Identity writes guid at tag 1 only when it isn't null, then the unknown bytes.
 * Record carries one Identity at its tag 2.
 */
package com.avast.analytics.sender.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Who sends the telemetry: the installation GUID.
 */
public final class Identity extends Message<Identity, Identity.Builder> {
  public static final ProtoAdapter<Identity> ADAPTER = new ProtoAdapter_Identity();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String guid;

  public Identity(String guid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.guid = guid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.guid = guid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Identity)) return false;
    Identity o = (Identity) other;
    // Two identities are equal only if both guid and the unknown-field bytes match; a null guid
    // matches only another null guid.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(guid, o.guid);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not yet computed; a null guid adds 0,
    // so the result is then the unknown fields' hash times 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (guid != null ? guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (guid != null) builder.append(", guid=").append(guid);
    // With guid null nothing is appended and the result is "Identity{}"; otherwise the leading ",
    // " is replaced, giving for example "Identity{guid=abc}".
    return builder.replace(0, 2, "Identity{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Identity, Builder> {
    public String guid;

    public Builder() {
    }

    public Builder guid(String guid) {
      this.guid = guid;
      return this;
    }

    @Override
    public Identity build() {
      return new Identity(guid, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Identity extends ProtoAdapter<Identity> {
    public ProtoAdapter_Identity() {
      super(FieldEncoding.LENGTH_DELIMITED, Identity.class);
    }

    @Override
    public int encodedSize(Identity value) {
      // A null guid costs nothing and isn't written, but an empty string still is, as key plus
      // zero length, 2 bytes; a 10-character ASCII guid costs 1 + 1 + 10 = 12 bytes.
      return (value.guid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.guid) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Identity value) throws IOException {
      if (value.guid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.guid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Identity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last guid read wins; without tag
          // 1 the guid stays null.
          case 1: builder.guid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Identity redact(Identity value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
