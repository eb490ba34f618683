/*
 * Holds a protobuf message with an int32 at tag 1 and a bytes value at tag 2, and converts it to
 * and from the wire format through the Wire runtime. Instances are immutable. A change goes
 * through newBuilder(), which copies both fields and the unknown fields into a Builder whose
 * build() makes a new message. ADAPTER is the only codec: decode fills a Builder tag by tag, while
 * encode and encodedSize must visit the same fields in the same order so the computed size matches
 * the written bytes. Fields with any other tag are kept as unknown fields and written back out.
 */
package com.avast.sb.proto;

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
 * A metadata request to the feedback backend: the id of the plugin that handles it and the
 * plugin's own encoded message.
 */
public final class SbRequest extends Message<SbRequest, SbRequest.Builder> {
  /**
   * Created once when the class loads; every constructor call passes it to Message, so all
   * instances encode through this one adapter.
   */
  public static final ProtoAdapter<SbRequest> ADAPTER = new ProtoAdapter_SbRequest();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer plugin;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  /**
   * unknownFields holds the fields of other tags that decode met, so a decode and encode round
   * trip keeps them. A null field means absent and is not written.
   */
  public SbRequest(Integer plugin, ByteString payload, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.plugin = plugin;
    this.payload = payload;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.plugin = plugin;
    builder.payload = payload;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SbRequest)) return false;
    SbRequest o = (SbRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(plugin, o.plugin)
        && Internal.equals(payload, o.payload);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed. A
    // message whose hash really is 0 recomputes it on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with factor 37. For plugin 5, no payload and unknown-field hash u,
      // this gives ((u*37)+5)*37+0.
      result = result * 37 + (plugin != null ? plugin.hashCode() : 0);
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (plugin != null) builder.append(", plugin=").append(plugin);
    if (payload != null) builder.append(", payload=").append(payload);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name, so plugin 3 alone gives SbRequest{plugin=3}. With no field set the builder
    // is empty, replace clamps its end to 0 and only inserts, giving SbRequest{}.
    return builder.replace(0, 2, "SbRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SbRequest, Builder> {
    public Integer plugin;

    public ByteString payload;

    public Builder() {
    }

    public Builder plugin(Integer plugin) {
      this.plugin = plugin;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public SbRequest build() {
      return new SbRequest(plugin, payload, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SbRequest extends ProtoAdapter<SbRequest> {
    public ProtoAdapter_SbRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SbRequest.class);
    }

    @Override
    public int encodedSize(SbRequest value) {
      // Sums each present field's tag-plus-value size and the raw unknown bytes. It must agree
      // with encode, because an enclosing message writes its length prefix from this number.
      return (value.plugin != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.plugin) : 0)
          + (value.payload != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SbRequest value) throws IOException {
      if (value.plugin != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.plugin);
      if (value.payload != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload);
      // Unknown fields go after the known ones, in the byte form in which they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SbRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; the token restores the outer
      // reader's limit when the message is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag calls the setter again, so
      // the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.plugin(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.payload(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and kept, so
            // decoding neither fails on it nor drops it.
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
    public SbRequest redact(SbRequest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
