/*
 * Immutable protobuf message holding device hardware details, built on the Wire runtime. Instances
 * can come from the Builder, from a newBuilder() copy, or from ProtoAdapter_HardwareInfo.decode,
 * which fills a Builder tag by tag. encode and encodedSize walk the same fourteen tags in the same
 * order and skip null fields, so null means the field is absent on the wire. Tags the decoder does
 * not recognise are kept as unknown fields, written back after the known ones, and counted by
 * equals, hashCode and the size calculation.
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

public final class HardwareInfo extends Message<HardwareInfo, HardwareInfo.Builder> {
    /**
     * Single shared codec; the constructor hands it to Message, so the inherited encode helpers on
     * an instance route through ProtoAdapter_HardwareInfo.
     */
    public static final ProtoAdapter<HardwareInfo> ADAPTER = new ProtoAdapter_HardwareInfo();

    /**
     * Tag numbers are the wire identity of each field: renaming a field is harmless, but changing
     * a tag or its adapter makes previously encoded bytes decode into the wrong field or fail.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_model;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String brand;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cpu_name;

    /**
     * The only INT64 field; it is boxed as Long so null can mean absent, and a present value is
     * written as a varint of up to ten bytes.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long bios_install_date;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String manufacturer;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cpu;

    /**
     * INT32 fields are written as plain varints, so a negative value costs ten bytes on the wire
     * while a small positive such as 8 takes one.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cpu_frequency;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cpu_physical_count;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cpu_virtual_count;

    /**
     * Boxed like the other numeric fields, so the decoder can leave it null when tag 10 is missing
     * instead of reporting 0.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ram;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer screen_width;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer screen_height;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cpu_architecture;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer screen_dpi;

    /**
     * Takes every field plus the raw unknown-field bytes; no value is checked, so any of them may
     * be null. Both Builder.build and the decoder end up here.
     */
    public HardwareInfo(String device_model, String brand, String cpu_name, Long bios_install_date,
                        String manufacturer, String cpu, Integer cpu_frequency, Integer cpu_physical_count,
                        Integer cpu_virtual_count, Integer ram, Integer screen_width,
                        Integer screen_height, String cpu_architecture, Integer screen_dpi,
                        ByteString unknownFields) {
        // Hands the adapter and unknown fields to Message; unknownFields() and the cached hash
        // used below live in the base class.
        super(ADAPTER, unknownFields);
        this.device_model = device_model;
        this.brand = brand;
        this.cpu_name = cpu_name;
        this.bios_install_date = bios_install_date;
        this.manufacturer = manufacturer;
        this.cpu = cpu;
        this.cpu_frequency = cpu_frequency;
        this.cpu_physical_count = cpu_physical_count;
        this.cpu_virtual_count = cpu_virtual_count;
        this.ram = ram;
        this.screen_width = screen_width;
        this.screen_height = screen_height;
        this.cpu_architecture = cpu_architecture;
        this.screen_dpi = screen_dpi;
    }

    /**
     * Copies every field into a fresh Builder, so newBuilder().build() equals this message and a
     * caller can change one field without touching the original.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.device_model = device_model;
        builder.brand = brand;
        builder.cpu_name = cpu_name;
        builder.bios_install_date = bios_install_date;
        builder.manufacturer = manufacturer;
        builder.cpu = cpu;
        builder.cpu_frequency = cpu_frequency;
        builder.cpu_physical_count = cpu_physical_count;
        builder.cpu_virtual_count = cpu_virtual_count;
        builder.ram = ram;
        builder.screen_width = screen_width;
        builder.screen_height = screen_height;
        builder.cpu_architecture = cpu_architecture;
        builder.screen_dpi = screen_dpi;
        // Without this line a copy would drop tags that the decoder did not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in the comparison, so two messages with identical known fields but
     * different unrecognised tags are not equal; Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HardwareInfo)) return false;
        HardwareInfo o = (HardwareInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(device_model, o.device_model)
                && Internal.equals(brand, o.brand)
                && Internal.equals(cpu_name, o.cpu_name)
                && Internal.equals(bios_install_date, o.bios_install_date)
                && Internal.equals(manufacturer, o.manufacturer)
                && Internal.equals(cpu, o.cpu)
                && Internal.equals(cpu_frequency, o.cpu_frequency)
                && Internal.equals(cpu_physical_count, o.cpu_physical_count)
                && Internal.equals(cpu_virtual_count, o.cpu_virtual_count)
                && Internal.equals(ram, o.ram)
                && Internal.equals(screen_width, o.screen_width)
                && Internal.equals(screen_height, o.screen_height)
                && Internal.equals(cpu_architecture, o.cpu_architecture)
                && Internal.equals(screen_dpi, o.screen_dpi);
    }

    /**
     * Seeds a running value with the unknown-field hash, then folds in each field with multiplier
     * 37, with null fields adding 0. The result is stored in the inherited hashCode field, where 0
     * means not yet computed, so a message whose hash happens to be 0 is recomputed on every call.
     * Caching works because every field is final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
            result = result * 37 + (brand != null ? brand.hashCode() : 0);
            result = result * 37 + (cpu_name != null ? cpu_name.hashCode() : 0);
            result = result * 37 + (bios_install_date != null ? bios_install_date.hashCode() : 0);
            result = result * 37 + (manufacturer != null ? manufacturer.hashCode() : 0);
            result = result * 37 + (cpu != null ? cpu.hashCode() : 0);
            result = result * 37 + (cpu_frequency != null ? cpu_frequency.hashCode() : 0);
            result = result * 37 + (cpu_physical_count != null ? cpu_physical_count.hashCode() : 0);
            result = result * 37 + (cpu_virtual_count != null ? cpu_virtual_count.hashCode() : 0);
            result = result * 37 + (ram != null ? ram.hashCode() : 0);
            result = result * 37 + (screen_width != null ? screen_width.hashCode() : 0);
            result = result * 37 + (screen_height != null ? screen_height.hashCode() : 0);
            result = result * 37 + (cpu_architecture != null ? cpu_architecture.hashCode() : 0);
            result = result * 37 + (screen_dpi != null ? screen_dpi.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Appends a ", name=value" pair for each non-null field, then swaps the first two characters
     * for the class prefix.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (device_model != null) builder.append(", device_model=").append(device_model);
        if (brand != null) builder.append(", brand=").append(brand);
        if (cpu_name != null) builder.append(", cpu_name=").append(cpu_name);
        if (bios_install_date != null) builder.append(", bios_install_date=").append(bios_install_date);
        if (manufacturer != null) builder.append(", manufacturer=").append(manufacturer);
        if (cpu != null) builder.append(", cpu=").append(cpu);
        if (cpu_frequency != null) builder.append(", cpu_frequency=").append(cpu_frequency);
        if (cpu_physical_count != null) builder.append(", cpu_physical_count=").append(cpu_physical_count);
        if (cpu_virtual_count != null) builder.append(", cpu_virtual_count=").append(cpu_virtual_count);
        if (ram != null) builder.append(", ram=").append(ram);
        if (screen_width != null) builder.append(", screen_width=").append(screen_width);
        if (screen_height != null) builder.append(", screen_height=").append(screen_height);
        if (cpu_architecture != null) builder.append(", cpu_architecture=").append(cpu_architecture);
        if (screen_dpi != null) builder.append(", screen_dpi=").append(screen_dpi);
        // With only brand set to "X", ", brand=X" becomes "HardwareInfo{brand=X}"; with every
        // field null the buffer is empty, replace clamps its end to the length 0, and the result
        // is "HardwareInfo{}".
        return builder.replace(0, 2, "HardwareInfo{").append('}').toString();
    }

    /**
     * Mutable counterpart with public fields and chaining setters; nothing is validated, and
     * build() works with any subset of fields set, leaving the rest null.
     */
    public static final class Builder extends Message.Builder<HardwareInfo, Builder> {
        public String device_model;

        public String brand;

        public String cpu_name;

        public Long bios_install_date;

        public String manufacturer;

        public String cpu;

        public Integer cpu_frequency;

        public Integer cpu_physical_count;

        public Integer cpu_virtual_count;

        public Integer ram;

        public Integer screen_width;

        public Integer screen_height;

        public String cpu_architecture;

        public Integer screen_dpi;

        public Builder() {
        }

        /**
         * Each setter overwrites the previous value and returns this, which is how the decoder
         * keeps the last occurrence when a tag appears twice.
         */
        public Builder device_model(String device_model) {
            this.device_model = device_model;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder cpu_name(String cpu_name) {
            this.cpu_name = cpu_name;
            return this;
        }

        public Builder bios_install_date(Long bios_install_date) {
            this.bios_install_date = bios_install_date;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder cpu(String cpu) {
            this.cpu = cpu;
            return this;
        }

        public Builder cpu_frequency(Integer cpu_frequency) {
            this.cpu_frequency = cpu_frequency;
            return this;
        }

        public Builder cpu_physical_count(Integer cpu_physical_count) {
            this.cpu_physical_count = cpu_physical_count;
            return this;
        }

        public Builder cpu_virtual_count(Integer cpu_virtual_count) {
            this.cpu_virtual_count = cpu_virtual_count;
            return this;
        }

        public Builder ram(Integer ram) {
            this.ram = ram;
            return this;
        }

        public Builder screen_width(Integer screen_width) {
            this.screen_width = screen_width;
            return this;
        }

        public Builder screen_height(Integer screen_height) {
            this.screen_height = screen_height;
            return this;
        }

        public Builder cpu_architecture(String cpu_architecture) {
            this.cpu_architecture = cpu_architecture;
            return this;
        }

        public Builder screen_dpi(Integer screen_dpi) {
            this.screen_dpi = screen_dpi;
            return this;
        }

        /**
         * Snapshots the current field values together with whatever unknown fields were added
         * through addUnknownFields or addUnknownField.
         */
        @Override
        public HardwareInfo build() {
            return new HardwareInfo(device_model, brand, cpu_name, bios_install_date, manufacturer, cpu, cpu_frequency, cpu_physical_count, cpu_virtual_count, ram, screen_width, screen_height, cpu_architecture, screen_dpi, buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED marks the whole message as a length-prefixed value when it is nested inside
     * another message.
     */
    public static final class ProtoAdapter_HardwareInfo extends ProtoAdapter<HardwareInfo> {
        public ProtoAdapter_HardwareInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, HardwareInfo.class);
        }

        /**
         * Must add up to exactly the bytes encode writes, field for field, because buffer sizes
         * and length prefixes come from it. Each present field costs a one-byte key, since every
         * tag is below 16, plus its value: device_model "abc" is 1 key + 1 length + 3 bytes = 5.
         * Unknown fields count by their raw byte size.
         */
        @Override
        public int encodedSize(HardwareInfo value) {
            return (value.device_model != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.device_model) : 0)
                    + (value.brand != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.brand) : 0)
                    + (value.cpu_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.cpu_name) : 0)
                    + (value.bios_install_date != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.bios_install_date) : 0)
                    + (value.manufacturer != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.manufacturer) : 0)
                    + (value.cpu != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.cpu) : 0)
                    + (value.cpu_frequency != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.cpu_frequency) : 0)
                    + (value.cpu_physical_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.cpu_physical_count) : 0)
                    + (value.cpu_virtual_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.cpu_virtual_count) : 0)
                    + (value.ram != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.ram) : 0)
                    + (value.screen_width != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.screen_width) : 0)
                    + (value.screen_height != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.screen_height) : 0)
                    + (value.cpu_architecture != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.cpu_architecture) : 0)
                    + (value.screen_dpi != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.screen_dpi) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, skipping nulls, then appends the
         * unknown-field bytes verbatim, which keeps unrecognised data intact across a decode and
         * encode round trip.
         */
        @Override
        public void encode(ProtoWriter writer, HardwareInfo value) throws IOException {
            if (value.device_model != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.device_model);
            if (value.brand != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.brand);
            if (value.cpu_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cpu_name);
            if (value.bios_install_date != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.bios_install_date);
            if (value.manufacturer != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.manufacturer);
            if (value.cpu != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cpu);
            if (value.cpu_frequency != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.cpu_frequency);
            if (value.cpu_physical_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.cpu_physical_count);
            if (value.cpu_virtual_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.cpu_virtual_count);
            if (value.ram != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.ram);
            if (value.screen_width != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.screen_width);
            if (value.screen_height != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.screen_height);
            if (value.cpu_architecture != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.cpu_architecture);
            if (value.screen_dpi != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.screen_dpi);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1, which marks the end of the bounds opened by
         * beginMessage; endMessage must follow so the reader returns to any enclosing message.
         * Fields never seen stay null.
         */
        @Override
        public HardwareInfo decode(ProtoReader reader) throws IOException {
            // A fresh Builder per call means decode keeps no state between messages.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.device_model(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.brand(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.cpu_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.bios_install_date(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.manufacturer(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.cpu(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.cpu_frequency(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.cpu_physical_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.cpu_virtual_count(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.ram(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.screen_width(ProtoAdapter.INT32.decode(reader)); break;
                    case 12: builder.screen_height(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.cpu_architecture(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.screen_dpi(ProtoAdapter.INT32.decode(reader)); break;
                    // Unrecognised tags are read with the raw adapter for their wire encoding and
                    // stored on the builder, so they survive into encode and take part in equals.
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

        /**
         * Drops only the unknown fields; no field here is marked as redacted, so every known
         * value, device_model included, stays in the copy.
         */
        @Override
        public HardwareInfo redact(HardwareInfo value) {
            Builder builder = value.newBuilder();
            // Acts on the copy only; the original message keeps its unknown bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
