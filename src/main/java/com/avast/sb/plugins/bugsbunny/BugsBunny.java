/*
 * Defines a single-field protobuf message with its builder and adapter. The adapter writes the
 * optional name under tag 1, and when decoding it keeps any other tags as unknown fields, so they
 * are written back on re-encoding. Equality and hashing include those unknown fields.
 */
package com.avast.sb.plugins.bugsbunny;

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
 * The feedback plugin's message in a metadata request: the name of the feedback channel.
 */
public final class BugsBunny extends Message<BugsBunny, BugsBunny.Builder> {
  public static final ProtoAdapter<BugsBunny> ADAPTER = new ProtoAdapter_BugsBunny();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * name may be null, which means the field is absent and nothing is written for it.
   */
  public BugsBunny(String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
  }

  /**
   * Copies the field and the unknown fields, so build() on the copy gives an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BugsBunny)) return false;
    BugsBunny o = (BugsBunny) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed; a message whose
    // hash works out to 0 recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    // Drops the leading comma and space of the first field: name x gives BugsBunny{name=x}, and a
    // null name gives BugsBunny{} because replace clamps its end to the empty length.
    return builder.replace(0, 2, "BugsBunny{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BugsBunny, Builder> {
    public String name;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public BugsBunny build() {
      return new BugsBunny(name, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BugsBunny extends ProtoAdapter<BugsBunny> {
    public ProtoAdapter_BugsBunny() {
      super(FieldEncoding.LENGTH_DELIMITED, BugsBunny.class);
    }

    @Override
    public int encodedSize(BugsBunny value) {
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BugsBunny value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BugsBunny decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 is read by its wire encoding and kept, so messages that carry
          // extra fields keep them.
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
    public BugsBunny redact(BugsBunny value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
