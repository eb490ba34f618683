/*
 * Carries a record's connection part as a message with no declared fields, so whatever arrives is
 * kept as unknown fields and written back byte for byte. decode fills a Builder with every tag it
 * meets, build wraps those bytes into a Connection, and encode writes them out again unchanged.
 * equals and hashCode therefore compare only those raw bytes.
 */
package com.avast.analytics.sender.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * The network the record is sent from; optional in a record. No field of it is set by this app,
 * so only unknown fields are carried.
 */
public final class Connection extends Message<Connection, Connection.Builder> {
  /**
   * The adapter Record uses at its tag 4 to size, write and read this message.
   */
  public static final ProtoAdapter<Connection> ADAPTER = new ProtoAdapter_Connection();

  public Connection(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Connection)) return false;
    return unknownFields().equals(((Connection) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    return "Connection{}";
  }

  public static final class Builder extends Message.Builder<Connection, Builder> {
    public Builder() {
    }

    @Override
    public Connection build() {
      return new Connection(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Connection extends ProtoAdapter<Connection> {
    public ProtoAdapter_Connection() {
      super(FieldEncoding.LENGTH_DELIMITED, Connection.class);
    }

    @Override
    public int encodedSize(Connection value) {
      // Must match what encode writes, because a parent writes this size as the length prefix
      // before encoding; an empty Connection is 0 bytes, so as tag 4 of a Record it costs 2 bytes,
      // one key byte plus a zero length.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Connection value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Connection decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage so that reading returns to the
      // enclosing message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Connection redact(Connection value) {
      // Redacting drops everything here, since all content is unknown fields, leaving an empty
      // Connection.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
