/*
 * Holds a ticket with five required fields (timestamp, src_server, plugin_id, guid, index) and an
 * optional cookie, and converts it to and from the protobuf wire format through the Wire runtime.
 * The fields are final, so changes go through newBuilder(), which copies everything into a mutable
 * Builder; the Builder's build() rejects any missing required field. The nested ADAPTER writes
 * tags 1 to 6 in order and then the retained unknown fields. It decodes tags in any order into a
 * Builder, so input that lacks a required tag fails in build(). equals, hashCode and toString
 * treat only cookie as nullable.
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

public final class PlainDataTicket extends Message<PlainDataTicket, PlainDataTicket.Builder> {
  /**
   * Every constructor hands this adapter to the Message superclass.
   */
  public static final ProtoAdapter<PlainDataTicket> ADAPTER = new ProtoAdapter_PlainDataTicket();

  private static final long serialVersionUID = 0L;

  /**
   * decode() never falls back to these constants: a missing required tag makes build() throw
   * instead.
   */
  public static final Integer DEFAULT_TIMESTAMP = 0;

  public static final String DEFAULT_SRC_SERVER = "";

  public static final Integer DEFAULT_PLUGIN_ID = 0;

  public static final jr3 DEFAULT_GUID = jr3.j;

  public static final Boolean DEFAULT_COOKIE = false;

  public static final Integer DEFAULT_INDEX = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer timestamp;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String src_server;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer plugin_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final jr3 guid;

  /**
   * cookie is the only field not labelled REQUIRED, so it may be null, and every method below
   * checks it before use.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean cookie;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer index;

  /**
   * Passes jr3.j as the unknown fields.
   */
  public PlainDataTicket(Integer timestamp, String src_server, Integer plugin_id, jr3 guid,
      Boolean cookie, Integer index) {
    this(timestamp, src_server, plugin_id, guid, cookie, index, jr3.j);
  }

  /**
   * Unlike Builder.build(), this constructor does not check for nulls, so callers must supply
   * every field except cookie, because equals and hashCode call methods on those fields directly.
   */
  public PlainDataTicket(Integer timestamp, String src_server, Integer plugin_id, jr3 guid,
      Boolean cookie, Integer index, jr3 unknownFields) {
    super(ADAPTER, unknownFields);
    this.timestamp = timestamp;
    this.src_server = src_server;
    this.plugin_id = plugin_id;
    this.guid = guid;
    this.cookie = cookie;
    this.index = index;
  }

  /**
   * Copies every field and the unknown fields, so calling build() on an unchanged builder yields a
   * ticket equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timestamp = timestamp;
    builder.src_server = src_server;
    builder.plugin_id = plugin_id;
    builder.guid = guid;
    builder.cookie = cookie;
    builder.index = index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The unknown fields take part in equality, so two tickets with the same known values but
    // different unknown data are not equal.
    if (other == this) return true;
    if (!(other instanceof PlainDataTicket)) return false;
    PlainDataTicket o = (PlainDataTicket) other;
    return unknownFields().equals(o.unknownFields())
        && timestamp.equals(o.timestamp)
        && src_server.equals(o.src_server)
        && plugin_id.equals(o.plugin_id)
        && guid.equals(o.guid)
        && Internal.equals(cookie, o.cookie)
        && index.equals(o.index);
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * ticket whose hash comes out as 0 is recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + timestamp.hashCode();
      result = result * 37 + src_server.hashCode();
      result = result * 37 + plugin_id.hashCode();
      result = result * 37 + guid.hashCode();
      // A null cookie contributes 0 to the fold.
      result = result * 37 + (cookie != null ? cookie.hashCode() : 0);
      result = result * 37 + index.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each entry starts with ", ", and timestamp is always appended first, so replace(0, 2, ...)
    // swaps that leading separator for the class name, giving for example
    // "PlainDataTicket{timestamp=5, src_server=a, ..., index=0}".
    StringBuilder builder = new StringBuilder();
    builder.append(", timestamp=").append(timestamp);
    builder.append(", src_server=").append(src_server);
    builder.append(", plugin_id=").append(plugin_id);
    builder.append(", guid=").append(guid);
    if (cookie != null) builder.append(", cookie=").append(cookie);
    builder.append(", index=").append(index);
    return builder.replace(0, 2, "PlainDataTicket{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlainDataTicket, Builder> {
    public Integer timestamp;

    public String src_server;

    public Integer plugin_id;

    public jr3 guid;

    public Boolean cookie;

    public Integer index;

    public Builder() {
    }

    public Builder timestamp(Integer timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder src_server(String src_server) {
      this.src_server = src_server;
      return this;
    }

    public Builder plugin_id(Integer plugin_id) {
      this.plugin_id = plugin_id;
      return this;
    }

    public Builder guid(jr3 guid) {
      this.guid = guid;
      return this;
    }

    public Builder cookie(Boolean cookie) {
      this.cookie = cookie;
      return this;
    }

    public Builder index(Integer index) {
      this.index = index;
      return this;
    }

    /**
     * cookie may stay null, but each of the other five must be set, or this throws the exception
     * that Internal.missingRequiredFields builds from the null ones.
     */
    @Override
    public PlainDataTicket build() {
      if (timestamp == null
          || src_server == null
          || plugin_id == null
          || guid == null
          || index == null) {
        throw Internal.missingRequiredFields(timestamp, "timestamp",
            src_server, "src_server",
            plugin_id, "plugin_id",
            guid, "guid",
            index, "index");
      }
      // buildUnknownFields() gathers what decode() added through addUnknownField.
      return new PlainDataTicket(timestamp, src_server, plugin_id, guid, cookie, index, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_PlainDataTicket extends ProtoAdapter<PlainDataTicket> {
    public ProtoAdapter_PlainDataTicket() {
      super(FieldEncoding.LENGTH_DELIMITED, PlainDataTicket.class);
    }

    /**
     * This must stay in step with encode(): the cookie adds nothing when null, because encode()
     * skips it too.
     */
    @Override
    public int encodedSize(PlainDataTicket value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.timestamp)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.src_server)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.plugin_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.guid)
          + (value.cookie != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.cookie) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.index)
          + value.unknownFields().O();
    }

    @Override
    public void encode(ProtoWriter writer, PlainDataTicket value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.src_server);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.plugin_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.guid);
      if (value.cookie != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.cookie);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlainDataTicket decode(ProtoReader reader) throws IOException {
      // Fields are decoded straight into a Builder, so if a tag repeats, the later value
      // overwrites the earlier one.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timestamp(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.src_server(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.plugin_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.guid(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.cookie(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.index(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire encoding and kept, so
            // encode() writes it back out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage() must be passed back here to close this message's scope in
      // the reader.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PlainDataTicket redact(PlainDataTicket value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
