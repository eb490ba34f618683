/*
 * Assembles the uploaded message: proto_version, Identity, Product and Connection as single
 * optional fields and Event as a repeated one, plus unknown fields. ProtoAdapter_Record walks the
 * fields in tag order and hands each nested part to that type's own ADAPTER for sizing, writing
 * and reading, so a Record's bytes are the concatenation of those nested encodings. Builder
 * collects the parts, with event starting as an empty list, and build passes them to the
 * constructor.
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
 * What is uploaded: a protocol version, who sends (identity, product, optional connection) and
 * the events.
 */
public final class Record extends Message<Record, Record.Builder> {
  public static final ProtoAdapter<Record> ADAPTER = new ProtoAdapter_Record();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer proto_version;

  @WireField(
      tag = 2,
      adapter = "com.avast.analytics.sender.proto.Identity#ADAPTER"
  )
  public final Identity identity;

  @WireField(
      tag = 3,
      adapter = "com.avast.analytics.sender.proto.Product#ADAPTER"
  )
  public final Product product;

  @WireField(
      tag = 4,
      adapter = "com.avast.analytics.sender.proto.Connection#ADAPTER"
  )
  public final Connection connection;

  @WireField(
      tag = 5,
      adapter = "com.avast.analytics.sender.proto.Event#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Event> event;

  public Record(Integer proto_version, Identity identity, Product product, Connection connection,
      List<Event> event, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.proto_version = proto_version;
    this.identity = identity;
    this.product = product;
    this.connection = connection;
    // event must be a list, not null: equals, hashCode and toString use it unguarded, unlike the
    // four single fields.
    this.event = Internal.immutableCopyOf("event", event);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.proto_version = proto_version;
    builder.identity = identity;
    builder.product = product;
    builder.connection = connection;
    builder.event = Internal.copyOf(event);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Record)) return false;
    Record o = (Record) other;
    // Nested messages are compared with their own equals, so two records match only if every
    // nested part, the event list in order and the unknown bytes all match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(proto_version, o.proto_version)
        && Internal.equals(identity, o.identity)
        && Internal.equals(product, o.product)
        && Internal.equals(connection, o.connection)
        && event.equals(o.event);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached with 0 meaning not computed; each nested part contributes its own hashCode and a null
    // part contributes 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (proto_version != null ? proto_version.hashCode() : 0);
      result = result * 37 + (identity != null ? identity.hashCode() : 0);
      result = result * 37 + (product != null ? product.hashCode() : 0);
      result = result * 37 + (connection != null ? connection.hashCode() : 0);
      result = result * 37 + event.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (proto_version != null) builder.append(", proto_version=").append(proto_version);
    if (identity != null) builder.append(", identity=").append(identity);
    if (product != null) builder.append(", product=").append(product);
    if (connection != null) builder.append(", connection=").append(connection);
    if (!event.isEmpty()) builder.append(", event=").append(event);
    return builder.replace(0, 2, "Record{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Record, Builder> {
    public Integer proto_version;

    public Identity identity;

    public Product product;

    public Connection connection;

    public List<Event> event;

    public Builder() {
      // The empty mutable list lets decode append each tag-5 event as it is read, and a record
      // with no events builds with an empty list.
      event = Internal.newMutableList();
    }

    public Builder proto_version(Integer proto_version) {
      this.proto_version = proto_version;
      return this;
    }

    public Builder identity(Identity identity) {
      this.identity = identity;
      return this;
    }

    public Builder product(Product product) {
      this.product = product;
      return this;
    }

    public Builder connection(Connection connection) {
      this.connection = connection;
      return this;
    }

    public Builder event(List<Event> event) {
      // Checks that no element is null; the list object is then kept as passed until build hands
      // it to the constructor.
      Internal.checkElementsNotNull(event);
      this.event = event;
      return this;
    }

    @Override
    public Record build() {
      return new Record(proto_version, identity, product, connection, event, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Record extends ProtoAdapter<Record> {
    public ProtoAdapter_Record() {
      super(FieldEncoding.LENGTH_DELIMITED, Record.class);
    }

    @Override
    public int encodedSize(Record value) {
      // Worked size: proto_version 1 takes 2 bytes; an Identity whose encoding is 12 bytes takes 1
      // key byte, 1 length byte and 12, so 14; an empty Connection takes 2; each event adds a key,
      // its length varint and its own encodedSize, while an empty list adds 0. This total must
      // match what encode writes.
      return (value.proto_version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.proto_version) : 0)
          + (value.identity != null ? Identity.ADAPTER.encodedSizeWithTag(2, value.identity) : 0)
          + (value.product != null ? Product.ADAPTER.encodedSizeWithTag(3, value.product) : 0)
          + (value.connection != null ? Connection.ADAPTER.encodedSizeWithTag(4, value.connection) : 0)
          + Event.ADAPTER.asRepeated().encodedSizeWithTag(5, value.event)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Record value) throws IOException {
      // Fields go out in tag order, 1 to 5, then the preserved unknown bytes; a null single field
      // is left out entirely, so on decode it comes back null.
      if (value.proto_version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.proto_version);
      if (value.identity != null) Identity.ADAPTER.encodeWithTag(writer, 2, value.identity);
      if (value.product != null) Product.ADAPTER.encodeWithTag(writer, 3, value.product);
      if (value.connection != null) Connection.ADAPTER.encodeWithTag(writer, 4, value.connection);
      Event.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.event);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Record decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For tags 1 to 4 a later occurrence replaces the earlier value outright, nested
          // messages included; tag 5 appends, keeping events in wire order.
          case 1: builder.proto_version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.identity(Identity.ADAPTER.decode(reader)); break;
          case 3: builder.product(Product.ADAPTER.decode(reader)); break;
          case 4: builder.connection(Connection.ADAPTER.decode(reader)); break;
          case 5: builder.event.add(Event.ADAPTER.decode(reader)); break;
          // Unrecognized tags are read according to their wire encoding and kept, so they survive
          // a decode and encode round trip.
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
    public Record redact(Record value) {
      // Only the Record's own unknown fields are cleared; nested Identity, Product, Connection and
      // Event messages keep theirs, since they aren't redacted here.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
