/*
 * Immutable Wire protobuf message with thirteen optional notification fields, plus a Builder to
 * assemble it and a ProtoAdapter to serialize it. The tag number in each @WireField annotation is
 * the number that encodedSize, encode and decode use for that field, so all four places must
 * change together. A null field means the field is absent: it is skipped when sizing and writing,
 * and decode leaves it null unless its tag appears. Tags and enum numbers that decode does not
 * recognize are kept as unknown fields. encode writes them after the known fields, and equals and
 * hashCode include them.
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

import okio.ByteString;

public final class NotificationDetails extends Message<NotificationDetails, NotificationDetails.Builder> {
  /**
   * Shared adapter instance. The constructor hands it to Message through super, and callers use it
   * to encode and decode this type.
   */
  public static final ProtoAdapter<NotificationDetails> ADAPTER = new ProtoAdapter_NotificationDetails();

  /**
   * For this enum field and the other three enum fields, decode stores an unrecognized number as
   * an unknown varint instead of failing, so the field itself stays null in that case.
   */
  @WireField(
      tag = 1,
      adapter = "com.avast.analytics.proto.blob.notification.NotificationSource#ADAPTER"
  )
  public final NotificationSource source;

  @WireField(
      tag = 2,
      adapter = "com.avast.analytics.proto.blob.notification.Priority#ADAPTER"
  )
  public final Priority priority;

  /**
   * Every field uses a boxed or reference type so that it can be null, which keeps it off the wire
   * entirely.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean safe_guard_count;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String campaign_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tracking_name;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String action;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean opt_out_state;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean dry_run;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String campaign_category;

  @WireField(
      tag = 11,
      adapter = "com.avast.analytics.proto.blob.notification.NotificationType#ADAPTER"
  )
  public final NotificationType notification_type;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String session;

  @WireField(
      tag = 13,
      adapter = "com.avast.analytics.proto.blob.notification.CampaignType#ADAPTER"
  )
  public final CampaignType campaign_type;

  /**
   * Stores each argument as given, with no validation, and passes the unknown-field bytes to
   * Message. Builder.build and decode both construct instances here.
   */
  public NotificationDetails(NotificationSource source, Priority priority,
      Boolean safe_guard_count, Integer type, String campaign_id, String tracking_name,
      String action, Boolean opt_out_state, Boolean dry_run, String campaign_category,
      NotificationType notification_type, String session, CampaignType campaign_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.source = source;
    this.priority = priority;
    this.safe_guard_count = safe_guard_count;
    this.type = type;
    this.campaign_id = campaign_id;
    this.tracking_name = tracking_name;
    this.action = action;
    this.opt_out_state = opt_out_state;
    this.dry_run = dry_run;
    this.campaign_category = campaign_category;
    this.notification_type = notification_type;
    this.session = session;
    this.campaign_type = campaign_type;
  }

  /**
   * Copies every field and the unknown fields into a fresh builder, so calling build() on it
   * yields a message equal to this one. Because the fields are final, later builder changes never
   * affect this instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.source = source;
    builder.priority = priority;
    builder.safe_guard_count = safe_guard_count;
    builder.type = type;
    builder.campaign_id = campaign_id;
    builder.tracking_name = tracking_name;
    builder.action = action;
    builder.opt_out_state = opt_out_state;
    builder.dry_run = dry_run;
    builder.campaign_category = campaign_category;
    builder.notification_type = notification_type;
    builder.session = session;
    builder.campaign_type = campaign_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NotificationDetails)) return false;
    NotificationDetails o = (NotificationDetails) other;
    // Unknown fields are compared first. Two messages with identical known fields but different
    // unknown bytes are therefore unequal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(source, o.source)
        && Internal.equals(priority, o.priority)
        && Internal.equals(safe_guard_count, o.safe_guard_count)
        && Internal.equals(type, o.type)
        && Internal.equals(campaign_id, o.campaign_id)
        && Internal.equals(tracking_name, o.tracking_name)
        && Internal.equals(action, o.action)
        && Internal.equals(opt_out_state, o.opt_out_state)
        && Internal.equals(dry_run, o.dry_run)
        && Internal.equals(campaign_category, o.campaign_category)
        && Internal.equals(notification_type, o.notification_type)
        && Internal.equals(session, o.session)
        && Internal.equals(campaign_type, o.campaign_type);
  }

  @Override
  public int hashCode() {
    // Uses the hashCode field inherited from Message as a cache, where 0 means not yet computed. A
    // result that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null adding 0. For example, if
      // the unknown-field hash is 0 and only source is set with hash 5, the result after this line
      // is 0*37+5 = 5. The remaining twelve null fields then multiply it by 37 twelve more times.
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (priority != null ? priority.hashCode() : 0);
      result = result * 37 + (safe_guard_count != null ? safe_guard_count.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (campaign_id != null ? campaign_id.hashCode() : 0);
      result = result * 37 + (tracking_name != null ? tracking_name.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (opt_out_state != null ? opt_out_state.hashCode() : 0);
      result = result * 37 + (dry_run != null ? dry_run.hashCode() : 0);
      result = result * 37 + (campaign_category != null ? campaign_category.hashCode() : 0);
      result = result * 37 + (notification_type != null ? notification_type.hashCode() : 0);
      result = result * 37 + (session != null ? session.hashCode() : 0);
      result = result * 37 + (campaign_type != null ? campaign_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (source != null) builder.append(", source=").append(source);
    if (priority != null) builder.append(", priority=").append(priority);
    if (safe_guard_count != null) builder.append(", safe_guard_count=").append(safe_guard_count);
    if (type != null) builder.append(", type=").append(type);
    if (campaign_id != null) builder.append(", campaign_id=").append(campaign_id);
    if (tracking_name != null) builder.append(", tracking_name=").append(tracking_name);
    if (action != null) builder.append(", action=").append(action);
    if (opt_out_state != null) builder.append(", opt_out_state=").append(opt_out_state);
    if (dry_run != null) builder.append(", dry_run=").append(dry_run);
    if (campaign_category != null) builder.append(", campaign_category=").append(campaign_category);
    if (notification_type != null) builder.append(", notification_type=").append(notification_type);
    if (session != null) builder.append(", session=").append(session);
    if (campaign_type != null) builder.append(", campaign_type=").append(campaign_type);
    // With only type=4 set, ", type=4" becomes "NotificationDetails{type=4}". With no fields set,
    // the buffer is empty, replace still inserts the prefix, and the result is
    // "NotificationDetails{}".
    return builder.replace(0, 2, "NotificationDetails{").append('}').toString();
  }

  /**
   * Mutable counterpart used by callers and by decode. No field is required, and any field may be
   * left null.
   */
  public static final class Builder extends Message.Builder<NotificationDetails, Builder> {
    public NotificationSource source;

    public Priority priority;

    public Boolean safe_guard_count;

    public Integer type;

    public String campaign_id;

    public String tracking_name;

    public String action;

    public Boolean opt_out_state;

    public Boolean dry_run;

    public String campaign_category;

    public NotificationType notification_type;

    public String session;

    public CampaignType campaign_type;

    /**
     * Setters overwrite the current value, accept null to clear it, and return this so calls can
     * be chained.
     */
    public Builder setSource(NotificationSource source) {
      this.source = source;
      return this;
    }

    public Builder setPriority(Priority priority) {
      this.priority = priority;
      return this;
    }

    public Builder setSafeGuardCount(Boolean safe_guard_count) {
      this.safe_guard_count = safe_guard_count;
      return this;
    }

    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    public Builder setCampaignId(String campaign_id) {
      this.campaign_id = campaign_id;
      return this;
    }

    public Builder setTrackingName(String tracking_name) {
      this.tracking_name = tracking_name;
      return this;
    }

    public Builder setAction(String action) {
      this.action = action;
      return this;
    }

    public Builder setOptOutState(Boolean opt_out_state) {
      this.opt_out_state = opt_out_state;
      return this;
    }

    public Builder setDryRun(Boolean dry_run) {
      this.dry_run = dry_run;
      return this;
    }

    public Builder setCampaignCategory(String campaign_category) {
      this.campaign_category = campaign_category;
      return this;
    }

    public Builder setNotificationType(NotificationType notification_type) {
      this.notification_type = notification_type;
      return this;
    }

    public Builder setSession(String session) {
      this.session = session;
      return this;
    }

    public Builder setCampaignType(CampaignType campaign_type) {
      this.campaign_type = campaign_type;
      return this;
    }

    @Override
    public NotificationDetails build() {
      // Arguments follow the constructor's parameter order. buildUnknownFields collects the bytes
      // added through addUnknownField during decode or copied in by newBuilder.
      return new NotificationDetails(source, priority, safe_guard_count, type, campaign_id, tracking_name, action, opt_out_state, dry_run, campaign_category, notification_type, session, campaign_type, buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED tells Wire that this message is written with a length prefix when nested
   * inside another message.
   */
  public static final class ProtoAdapter_NotificationDetails extends ProtoAdapter<NotificationDetails> {
    public ProtoAdapter_NotificationDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, NotificationDetails.class);
    }

    @Override
    public int encodedSize(NotificationDetails value) {
      // Must count exactly what encode writes: tag key plus payload for each non-null field, plus
      // the raw unknown bytes. For example, type=5 alone costs 2 bytes (key (4<<3)|0 = 32 and
      // varint 5, one byte each). campaign_id="ab" costs 4 bytes (key, length 2, two bytes).
      return (value.source != null ? NotificationSource.ADAPTER.encodedSizeWithTag(1, value.source) : 0)
          + (value.priority != null ? Priority.ADAPTER.encodedSizeWithTag(2, value.priority) : 0)
          + (value.safe_guard_count != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.safe_guard_count) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
          + (value.campaign_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.campaign_id) : 0)
          + (value.tracking_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tracking_name) : 0)
          + (value.action != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.action) : 0)
          + (value.opt_out_state != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.opt_out_state) : 0)
          + (value.dry_run != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.dry_run) : 0)
          + (value.campaign_category != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.campaign_category) : 0)
          + (value.notification_type != null ? NotificationType.ADAPTER.encodedSizeWithTag(11, value.notification_type) : 0)
          + (value.session != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.session) : 0)
          + (value.campaign_type != null ? CampaignType.ADAPTER.encodedSizeWithTag(13, value.campaign_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NotificationDetails value) throws IOException {
      // Fields are written in ascending tag order, and a field is written only if it is non-null.
      // This is the same condition encodedSize checks, so the two stay in agreement.
      if (value.source != null) NotificationSource.ADAPTER.encodeWithTag(writer, 1, value.source);
      if (value.priority != null) Priority.ADAPTER.encodeWithTag(writer, 2, value.priority);
      if (value.safe_guard_count != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.safe_guard_count);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      if (value.campaign_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.campaign_id);
      if (value.tracking_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tracking_name);
      if (value.action != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.action);
      if (value.opt_out_state != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.opt_out_state);
      if (value.dry_run != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.dry_run);
      if (value.campaign_category != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.campaign_category);
      if (value.notification_type != null) NotificationType.ADAPTER.encodeWithTag(writer, 11, value.notification_type);
      if (value.session != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.session);
      if (value.campaign_type != null) CampaignType.ADAPTER.encodeWithTag(writer, 13, value.campaign_type);
      // Unknown fields go last as raw bytes. A decode-then-encode round trip keeps them, but
      // places them after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NotificationDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage. nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unrecognized enum number surfaces as EnumConstantNotFoundException. Its numeric
              // value is saved as an unknown varint under the same tag so that re-encoding still
              // emits it.
              builder.setSource(NotificationSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.setPriority(Priority.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears more than once, the setter overwrites the earlier value, so the last
          // occurrence wins.
          case 3: builder.setSafeGuardCount(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setCampaignId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setTrackingName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setAction(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setOptOutState(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.setDryRun(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.setCampaignCategory(ProtoAdapter.STRING.decode(reader)); break;
          case 11: {
            try {
              builder.setNotificationType(NotificationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: builder.setSession(ProtoAdapter.STRING.decode(reader)); break;
          case 13: {
            try {
              builder.setCampaignType(CampaignType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // For an unrecognized tag, the wire type is peeked so the matching raw adapter can
            // consume exactly that field's bytes. The decoded value is then kept as an unknown
            // field rather than skipped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends the message scope before building, so the reader is positioned after this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NotificationDetails redact(NotificationDetails value) {
      // Only unknown fields are removed. None of the thirteen known fields is marked for
      // redaction, so all of them are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
