/*
 * Defines one event as an immutable Wire message with a repeated int32 type path, optional
 * blob_type and blob, and any unknown fields. Builder collects values and build hands them to the
 * constructor, while ProtoAdapter_Event turns messages into protobuf bytes and back; Record embeds
 * each Event through ADAPTER at its tag 5. A new field has to be added to the constructor,
 * newBuilder, equals, hashCode, toString and all three adapter methods together.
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
import java.util.List;

import okio.ByteString;

/**
 * One telemetry event: its type path (for example 86, 7, 5) and an optional blob with its blob
 * type.
 */
public final class Event extends Message<Event, Event.Builder> {
  public static final ProtoAdapter<Event> ADAPTER = new ProtoAdapter_Event();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer blob_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString blob;

  public Event(List<Integer> type, Integer blob_type, ByteString blob, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // type must not be null: equals, hashCode and toString call methods on it unguarded, while the
    // two optional fields are compared with Internal.equals and skipped when null.
    this.type = Internal.immutableCopyOf("type", type);
    this.blob_type = blob_type;
    this.blob = blob;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = Internal.copyOf(type);
    builder.blob_type = blob_type;
    builder.blob = blob;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Event)) return false;
    Event o = (Event) other;
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && Internal.equals(blob_type, o.blob_type)
        && Internal.equals(blob, o.blob);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a hash that
    // truly comes out as 0 is just recomputed each call; the cache holds because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (blob_type != null ? blob_type.hashCode() : 0);
      result = result * 37 + (blob != null ? blob.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!type.isEmpty()) builder.append(", type=").append(type);
    if (blob_type != null) builder.append(", blob_type=").append(blob_type);
    if (blob != null) builder.append(", blob=").append(blob);
    // Every part starts with ", " and replace swaps those two characters for the prefix: type [86,
    // 7, 5] alone gives "Event{type=[86, 7, 5]}", and an empty event gives "Event{}".
    return builder.replace(0, 2, "Event{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Event, Builder> {
    public List<Integer> type;

    public Integer blob_type;

    public ByteString blob;

    public Builder() {
      // Starts as an empty mutable list so decode can append each tag-1 value and an unset type
      // builds as empty.
      type = Internal.newMutableList();
    }

    public Builder type(List<Integer> type) {
      Internal.checkElementsNotNull(type);
      this.type = type;
      return this;
    }

    public Builder blob_type(Integer blob_type) {
      this.blob_type = blob_type;
      return this;
    }

    public Builder blob(ByteString blob) {
      this.blob = blob;
      return this;
    }

    @Override
    public Event build() {
      return new Event(type, blob_type, blob, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Event extends ProtoAdapter<Event> {
    public ProtoAdapter_Event() {
      super(FieldEncoding.LENGTH_DELIMITED, Event.class);
    }

    @Override
    public int encodedSize(Event value) {
      // Must equal what encode writes, since a parent uses it as the length prefix. Each type
      // element is tagged on its own: [86, 7, 5] costs three times one key byte plus one varint
      // byte, 6 bytes; blob_type 2 adds 2, and a 4-byte blob adds key, length and data, 6, for 14
      // in all.
      return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.type)
          + (value.blob_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.blob_type) : 0)
          + (value.blob != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.blob) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Event value) throws IOException {
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.type);
      if (value.blob_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.blob_type);
      if (value.blob != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.blob);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Event decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence appends one value, so wire order becomes list order; a repeated
          // tag 2 or 3 overwrites instead, so the last one read wins.
          case 1: builder.type.add(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.blob_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.blob(ProtoAdapter.BYTES.decode(reader)); break;
          // An unrecognized tag is read by its wire encoding and kept, so encode writes it back
          // after the known fields.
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
    public Event redact(Event value) {
      // Keeps type, blob_type and blob and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
