/*
 * Defines a three-field protobuf message with its builder, its adapter and a one-constant enum for
 * the resolution type. All fields are optional and may be null; encoding writes only the set ones,
 * in tag order 1, 2, 3, followed by any unknown fields. Decoding keeps unrecognised tags, and even
 * unrecognised enum numbers, as unknown fields, so re-encoding a decoded message gives back the
 * same data. Equality and hashing include the unknown fields.
 */
package com.avast.sb.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * How to send the data: the resolution type, the server's raw IP address (4 or 16 bytes) and the
 * ticket the data is posted under.
 */
public final class SbPlainDataResolution extends Message<SbPlainDataResolution, SbPlainDataResolution.Builder> {
  public static final ProtoAdapter<SbPlainDataResolution> ADAPTER = new ProtoAdapter_SbPlainDataResolution();

  /**
   * Null when the field was absent or carried a number that ResolutionType does not know.
   */
  @WireField(
      tag = 1,
      adapter = "com.avast.sb.proto.SbPlainDataResolution$ResolutionType#ADAPTER"
  )
  public final ResolutionType type;

  /**
   * Raw bytes with no length check here; the adapter writes them as given.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString server;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString ticket;

  /**
   * No argument is checked; a null field is simply left out of the encoding.
   */
  public SbPlainDataResolution(ResolutionType type, ByteString server, ByteString ticket, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.server = server;
    this.ticket = ticket;
  }

  @Override
  public Builder newBuilder() {
    // Copies all three fields and the unknown fields, so build() on it gives an equal message.
    Builder builder = new Builder();
    builder.type = type;
    builder.server = server;
    builder.ticket = ticket;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SbPlainDataResolution)) return false;
    SbPlainDataResolution o = (SbPlainDataResolution) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(server, o.server)
        && Internal.equals(ticket, o.ticket);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed; each field mixes in as
    // result times 37 plus the field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (server != null ? server.hashCode() : 0);
      result = result * 37 + (ticket != null ? ticket.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (server != null) builder.append(", server=").append(server);
    if (ticket != null) builder.append(", ticket=").append(ticket);
    // Removes the first comma and space: with only type set the text is
    // SbPlainDataResolution{type=SEND}, and with nothing set it is SbPlainDataResolution{}.
    return builder.replace(0, 2, "SbPlainDataResolution{").append('}').toString();
  }

  public enum ResolutionType implements WireEnum {
    SEND(1);

    /**
     * Used both by the message adapter for tag 1 and by the field annotation.
     */
    public static final ProtoAdapter<ResolutionType> ADAPTER = new ProtoAdapter_ResolutionType();

    private final int value;

    ResolutionType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ResolutionType fromValue(int value) {
      // Only 1 maps to a constant; any other number gives null, which the enum adapter reports by
      // throwing EnumConstantNotFoundException.
      switch (value) {
        case 1: return SEND;
        default: return null;
      }
    }

    /**
     * The number written on the wire for this constant.
     */
    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_ResolutionType extends EnumAdapter<ResolutionType> {
      ProtoAdapter_ResolutionType() {
        super(ResolutionType.class);
      }

      @Override
      protected ResolutionType fromValue(int value) {
        return ResolutionType.fromValue(value);
      }
    }
  }

  /**
   * Fields are public and the chained setters return the builder; build() does no checks, so an
   * empty builder gives an empty message.
   */
  public static final class Builder extends Message.Builder<SbPlainDataResolution, Builder> {
    public ResolutionType type;

    public ByteString server;

    public ByteString ticket;

    public Builder() {
    }

    public Builder type(ResolutionType type) {
      this.type = type;
      return this;
    }

    public Builder server(ByteString server) {
      this.server = server;
      return this;
    }

    public Builder ticket(ByteString ticket) {
      this.ticket = ticket;
      return this;
    }

    @Override
    public SbPlainDataResolution build() {
      return new SbPlainDataResolution(type, server, ticket, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SbPlainDataResolution extends ProtoAdapter<SbPlainDataResolution> {
    public ProtoAdapter_SbPlainDataResolution() {
      super(FieldEncoding.LENGTH_DELIMITED, SbPlainDataResolution.class);
    }

    @Override
    public int encodedSize(SbPlainDataResolution value) {
      // Each set field adds its tag, length and bytes; the unknown fields add their raw size, as
      // they are already fully encoded.
      return (value.type != null ? ResolutionType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.server != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.server) : 0)
          + (value.ticket != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.ticket) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SbPlainDataResolution value) throws IOException {
      if (value.type != null) ResolutionType.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.server != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.server);
      if (value.ticket != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.ticket);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SbPlainDataResolution decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.type(ResolutionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.server(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.ticket(ProtoAdapter.BYTES.decode(reader)); break;
          // Other tags are read by their wire encoding and kept as unknown fields.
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
    public SbPlainDataResolution redact(SbPlainDataResolution value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
