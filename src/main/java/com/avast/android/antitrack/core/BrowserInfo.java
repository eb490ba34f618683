/*
 * A protobuf message with one repeated string field, tag 1, for package names, handled by the Wire
 * runtime. ADAPTER writes each name as its own field-1 record, followed by any unknown fields. It
 * decodes back into a Builder, keeping fields it doesn't know so that they are written out again.
 */
package com.avast.android.antitrack.core;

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
 * Event blob holding package names (a browser that was enabled or disabled, installed VPN apps).
 */
public final class BrowserInfo extends Message<BrowserInfo, BrowserInfo.Builder> {
  public static final ProtoAdapter<BrowserInfo> ADAPTER = new ProtoAdapter_BrowserInfo();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> packageNames;

  public BrowserInfo(List<String> packageNames, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.packageNames = Internal.immutableCopyOf("packageNames", packageNames);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.packageNames = Internal.copyOf(packageNames);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BrowserInfo)) return false;
    BrowserInfo o = (BrowserInfo) other;
    // Unknown fields count too, so two messages with the same names but different leftover fields
    // are unequal.
    return unknownFields().equals(o.unknownFields())
        && packageNames.equals(o.packageNames);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + packageNames.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!packageNames.isEmpty()) builder.append(", packageNames=").append(packageNames);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the prefix. For example, [a] gives BrowserInfo{packageNames=[a]}, and an empty
    // list gives BrowserInfo{} because replace clamps the end to the length.
    return builder.replace(0, 2, "BrowserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BrowserInfo, Builder> {
    public List<String> packageNames;

    public Builder() {
      packageNames = Internal.newMutableList();
    }

    public Builder packageNames(List<String> packageNames) {
      // Only this setter checks for null elements; assigning the public field directly skips the
      // check.
      Internal.checkElementsNotNull(packageNames);
      this.packageNames = packageNames;
      return this;
    }

    @Override
    public BrowserInfo build() {
      return new BrowserInfo(packageNames, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BrowserInfo extends ProtoAdapter<BrowserInfo> {
    public ProtoAdapter_BrowserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BrowserInfo.class);
    }

    @Override
    public int encodedSize(BrowserInfo value) {
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.packageNames)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BrowserInfo value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.packageNames);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BrowserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message, and each tag-1 record appends one name, so
      // names come back in their encoded order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.packageNames.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with its own wire encoding and kept, so re-encoding writes it
            // back.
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
    public BrowserInfo redact(BrowserInfo value) {
      // No field here is marked redacted, so redaction keeps the names and drops only the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
