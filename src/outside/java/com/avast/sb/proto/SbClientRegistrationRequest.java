/*
 * Holds a registration request with three optional fields: a nested SbMetadata, a nested Identity
 * and an old_key_id of type jr3, all converted through the Wire runtime. Any field may be null, so
 * every method checks each one, and Builder.build() rejects no input. For size, encoding, decoding
 * and redaction, the adapter delegates the nested messages to SbMetadata.ADAPTER and
 * Identity.ADAPTER, so how those types behave carries over into this message.
 */
package com.avast.sb.proto;

import com.avast.android.antitrack.core.jr3;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

public final class SbClientRegistrationRequest extends Message<SbClientRegistrationRequest, SbClientRegistrationRequest.Builder> {
  public static final ProtoAdapter<SbClientRegistrationRequest> ADAPTER = new ProtoAdapter_SbClientRegistrationRequest();

  private static final long serialVersionUID = 0L;

  /**
   * decode() does not use this constant, so a missing tag 3 leaves old_key_id null.
   */
  public static final jr3 DEFAULT_OLD_KEY_ID = jr3.j;

  @WireField(
      tag = 1,
      adapter = "com.avast.sb.proto.SbMetadata#ADAPTER"
  )
  public final SbMetadata metadata;

  @WireField(
      tag = 2,
      adapter = "com.avast.sb.proto.Identity#ADAPTER"
  )
  public final Identity identity;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final jr3 old_key_id;

  /**
   * Passes jr3.j as the unknown fields.
   */
  public SbClientRegistrationRequest(SbMetadata metadata, Identity identity, jr3 old_key_id) {
    this(metadata, identity, old_key_id, jr3.j);
  }

  public SbClientRegistrationRequest(SbMetadata metadata, Identity identity, jr3 old_key_id, jr3 unknownFields) {
    super(ADAPTER, unknownFields);
    this.metadata = metadata;
    this.identity = identity;
    this.old_key_id = old_key_id;
  }

  /**
   * Copies every field and the unknown fields, so building an unchanged builder yields an equal
   * request.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.metadata = metadata;
    builder.identity = identity;
    builder.old_key_id = old_key_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SbClientRegistrationRequest)) return false;
    SbClientRegistrationRequest o = (SbClientRegistrationRequest) other;
    // Internal.equals is used for every field because any of them may be null, and the unknown
    // fields take part in equality too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(metadata, o.metadata)
        && Internal.equals(identity, o.identity)
        && Internal.equals(old_key_id, o.old_key_id);
  }

  /**
   * Null fields add 0, so with all three null the result is the unknown-fields hash h times 37
   * cubed, that is h * 50653. If that is 0, it is not cached and is recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (metadata != null ? metadata.hashCode() : 0);
      result = result * 37 + (identity != null ? identity.hashCode() : 0);
      result = result * 37 + (old_key_id != null ? old_key_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are appended. When all are null the buffer is empty, and replace(0, 2,
    // ...) clamps to the empty length, giving "SbClientRegistrationRequest{}".
    StringBuilder builder = new StringBuilder();
    if (metadata != null) builder.append(", metadata=").append(metadata);
    if (identity != null) builder.append(", identity=").append(identity);
    if (old_key_id != null) builder.append(", old_key_id=").append(old_key_id);
    return builder.replace(0, 2, "SbClientRegistrationRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SbClientRegistrationRequest, Builder> {
    public SbMetadata metadata;

    public Identity identity;

    public jr3 old_key_id;

    public Builder() {
    }

    public Builder metadata(SbMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder identity(Identity identity) {
      this.identity = identity;
      return this;
    }

    public Builder old_key_id(jr3 old_key_id) {
      this.old_key_id = old_key_id;
      return this;
    }

    @Override
    public SbClientRegistrationRequest build() {
      return new SbClientRegistrationRequest(metadata, identity, old_key_id, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SbClientRegistrationRequest extends ProtoAdapter<SbClientRegistrationRequest> {
    public ProtoAdapter_SbClientRegistrationRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SbClientRegistrationRequest.class);
    }

    /**
     * Each null field adds 0, which matches encode() skipping it, and the nested sizes come from
     * their own adapters.
     */
    @Override
    public int encodedSize(SbClientRegistrationRequest value) {
      return (value.metadata != null ? SbMetadata.ADAPTER.encodedSizeWithTag(1, value.metadata) : 0)
          + (value.identity != null ? Identity.ADAPTER.encodedSizeWithTag(2, value.identity) : 0)
          + (value.old_key_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.old_key_id) : 0)
          + value.unknownFields().O();
    }

    @Override
    public void encode(ProtoWriter writer, SbClientRegistrationRequest value) throws IOException {
      // Fields are written in tag order 1, 2, 3, followed by any retained unknown fields.
      if (value.metadata != null) SbMetadata.ADAPTER.encodeWithTag(writer, 1, value.metadata);
      if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 2, value.identity);
      if (value.old_key_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.old_key_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SbClientRegistrationRequest decode(ProtoReader reader) throws IOException {
      // Nested messages are decoded by their own adapters from the embedded bytes, and unknown
      // tags are kept raw so that encode() writes them back.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.metadata(SbMetadata.ADAPTER.decode(reader)); break;
          case 2: builder.identity(Identity.ADAPTER.decode(reader)); break;
          case 3: builder.old_key_id(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage() must be returned here so the reader closes this message's
      // scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SbClientRegistrationRequest redact(SbClientRegistrationRequest value) {
      // Non-null nested messages are redacted through their own adapters, old_key_id is kept as it
      // is, and the unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.metadata != null) builder.metadata = SbMetadata.ADAPTER.redact(builder.metadata);
      if (builder.identity != null) builder.identity = Identity.ADAPTER.redact(builder.identity);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
