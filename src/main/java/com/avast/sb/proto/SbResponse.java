/*
 * Wraps one optional nested SbPlainDataResolution message at tag 1 and serialises it with Wire,
 * handing the nested encoding to that type's own ADAPTER. Like any Wire message, the object is
 * immutable: newBuilder copies the field and the unknown fields into a Builder, and build() makes
 * a new message. decode collects fields into a Builder until the message ends. Unknown tags are
 * kept and re-emitted by encode after the known field.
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
 * The feedback backend's answer to a metadata request: where and under which ticket the data is
 * to be sent.
 */
public final class SbResponse extends Message<SbResponse, SbResponse.Builder> {
  /**
   * Shared codec, passed to every instance through the constructor.
   */
  public static final ProtoAdapter<SbResponse> ADAPTER = new ProtoAdapter_SbResponse();

  @WireField(
      tag = 1,
      adapter = "com.avast.sb.proto.SbPlainDataResolution#ADAPTER"
  )
  public final SbPlainDataResolution plain_data_resolution;

  /**
   * A null plain_data_resolution means tag 1 is absent, and encode, encodedSize and toString then
   * skip it.
   */
  public SbResponse(SbPlainDataResolution plain_data_resolution, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.plain_data_resolution = plain_data_resolution;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.plain_data_resolution = plain_data_resolution;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SbResponse)) return false;
    SbResponse o = (SbResponse) other;
    // Unknown fields take part in equality, so two responses with the same resolution but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(plain_data_resolution, o.plain_data_resolution);
  }

  @Override
  public int hashCode() {
    // Reads the hash cached in Message's field; 0 means not yet computed, so it is worked out here
    // and stored.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (plain_data_resolution != null ? plain_data_resolution.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (plain_data_resolution != null) builder.append(", plain_data_resolution=").append(plain_data_resolution);
    // Gives SbResponse{plain_data_resolution=...} when the field is set and SbResponse{} when it
    // is not, because replace on an empty builder only inserts.
    return builder.replace(0, 2, "SbResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SbResponse, Builder> {
    public SbPlainDataResolution plain_data_resolution;

    public Builder() {
    }

    public Builder plain_data_resolution(SbPlainDataResolution plain_data_resolution) {
      this.plain_data_resolution = plain_data_resolution;
      return this;
    }

    @Override
    public SbResponse build() {
      return new SbResponse(plain_data_resolution, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SbResponse extends ProtoAdapter<SbResponse> {
    public ProtoAdapter_SbResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SbResponse.class);
    }

    @Override
    public int encodedSize(SbResponse value) {
      // The nested adapter's encodedSizeWithTag counts the tag, the nested length prefix and the
      // nested bytes, so the total matches what encode writes.
      return (value.plain_data_resolution != null ? SbPlainDataResolution.ADAPTER.encodedSizeWithTag(1, value.plain_data_resolution) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SbResponse value) throws IOException {
      if (value.plain_data_resolution != null) SbPlainDataResolution.ADAPTER.encodeWithTag(writer, 1, value.plain_data_resolution);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SbResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter reads only the length-delimited bytes of this field. If tag 1
          // occurs again, the later value replaces the earlier one in the builder.
          case 1: builder.plain_data_resolution(SbPlainDataResolution.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored as an
            // unknown field rather than rejected.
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
    public SbResponse redact(SbResponse value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
