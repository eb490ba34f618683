package com.avast.android.antitrack.core;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Writes protobuf fields one at a time, each tagged with its field number. The integer methods
 * differ in wire encoding. int32/int64 and uint32/uint64 are plain varints, so a negative int32
 * still takes ten bytes. sint32/sint64 are zigzag-encoded so small negatives stay short: -1
 * becomes 1, 1 becomes 2, -2 becomes 3. fixed and sfixed are always 4 or 8 raw bytes. For the list
 * methods, packed chooses between one length-delimited record holding every element and one tagged
 * record per element. The string, bytes, message and group lists take no flag because those types
 * cannot be packed. writeStartGroup and writeEndGroup must be called in matching pairs with the
 * same field number.
 */
public interface ProtoWriter2 {

    /**
     * Returns the field order used by this writer.
     */
    int getFieldOrder();

    /**
     * Writes an int32 field to the output.
     */
    void writeInt32(int fieldNumber, int value) throws IOException;

    /**
     * Writes an uint32 field to the output.
     */
    void writeUInt32(int fieldNumber, int value) throws IOException;

    /**
     * Writes a sint32 field to the output.
     */
    void writeSInt32(int fieldNumber, int value) throws IOException;

    /**
     * Writes an fixed32 field to the output.
     */
    void writeFixed32(int fieldNumber, int value) throws IOException;

    /**
     * Writes an sfixed32 field to the output.
     */
    void writeSFixed32(int fieldNumber, int value) throws IOException;

    /**
     * Writes an int64 field to the output.
     */
    void writeInt64(int fieldNumber, long value) throws IOException;

    /**
     * Writes an uint64 field to the output.
     */
    void writeUInt64(int fieldNumber, long value) throws IOException;

    /**
     * Writes a sint64 field to the output.
     */
    void writeSInt64(int fieldNumber, long value) throws IOException;

    /**
     * Writes an fixed64 field to the output.
     */
    void writeFixed64(int fieldNumber, long value) throws IOException;

    /**
     * Writes an sfixed64 field to the output.
     */
    void writeSFixed64(int fieldNumber, long value) throws IOException;

    /**
     * Writes a float field to the output.
     */
    void writeFloat(int fieldNumber, float value) throws IOException;

    /**
     * Writes a double field to the output.
     */
    void writeDouble(int fieldNumber, double value) throws IOException;

    /**
     * Writes an enum field to the output.
     */
    void writeEnum(int fieldNumber, int value) throws IOException;

    /**
     * Writes a bool field to the output.
     */
    void writeBool(int fieldNumber, boolean value) throws IOException;

    /**
     * Writes a string field to the output.
     */
    void writeString(int fieldNumber, String value) throws IOException;

    /**
     * Writes a bytes field to the output.
     */
    void writeBytes(int fieldNumber, ByteString3 value) throws IOException;

    /**
     * Writes a fixed32 array to the output.
     */
    void writeFixed32List(final int fieldNumber, final List<Integer> value, final boolean packed) throws IOException;

    /**
     * Writes a fixed64 array to the output.
     */
    void writeFixed64List(final int fieldNumber, final List<Long> value, final boolean packed) throws IOException;

    /**
     * Writes a int32 array to the output.
     */
    void writeInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    /**
     * Writes a uint32 array to the output.
     */
    void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    /**
     * Writes a sint32 array to the output.
     */
    void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    /**
     * Writes a sfixed32 array to the output.
     */
    void writeSFixed32List(final int fieldNumber, final List<Integer> value, final boolean packed) throws IOException;

    /**
     * Writes a int64 array to the output.
     */
    void writeInt64List(final int fieldNumber, final List<Long> value, final boolean packed) throws IOException;

    /**
     * Writes a uint64 array to the output.
     */
    void writeUInt64List(final int fieldNumber, final List<Long> value, final boolean packed) throws IOException;

    /**
     * Writes a sint64 array to the output.
     */
    void writeSInt64List(final int fieldNumber, final List<Long> value, final boolean packed) throws IOException;

    /**
     * Writes a sfixed64 array to the output.
     */
    void writeSFixed64List(final int fieldNumber, final List<Long> value, final boolean packed) throws IOException;

    /**
     * Writes a float array to the output.
     */
    void writeFloatList(final int fieldNumber, final List<Float> value, final boolean packed) throws IOException;

    /**
     * Writes a double array to the output.
     */
    void writeDoubleList(final int fieldNumber, final List<Double> value, final boolean packed) throws IOException;

    /**
     * Writes a bool array to the output.
     */
    void writeBoolList(final int fieldNumber, final List<Boolean> value, final boolean packed) throws IOException;

    /**
     * Writes a string array to the output.
     */
    void writeStringList(final int fieldNumber, final List<String> value) throws IOException;

    /**
     * Writes a bytes array to the output.
     */
    void writeBytesList(final int fieldNumber, final List<ByteString3> value) throws IOException;

    /**
     * Writes an enum array to the output.
     */
    void writeEnumList(int fieldNumber, List<Integer> value, boolean packed) throws IOException;

    /**
     * Writes a message field.
     */
    void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException;

    /**
     * Writes an object value to the stream.
     */
    void writeRaw(int fieldNumber, Object value) throws IOException;

    /**
     * Writes a group field.
     */
    @Deprecated
    void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws IOException;

    /**
     * Writes a list of message fields.
     */
    void writeMessageList(int fieldNumber, List<?> value, MessageSchema schema) throws IOException;

    /**
     * Writes a list of group fields.
     */
    @Deprecated
    void writeGroupList(int fieldNumber, List<?> value, MessageSchema schema) throws IOException;

    /**
     * Writes a map field.
     */
    <K, V> void writeMap(int fieldNumber, MapEntryMetadata<K, V> metadata, Map<K, V> map) throws IOException;

    /**
     * Writes the start of a group to the stream.
     */
    @Deprecated
    void writeStartGroup(int fieldNumber) throws IOException;

    /**
     * Writes the end of a group to the stream.
     */
    @Deprecated
    void writeEndGroup(int fieldNumber) throws IOException;
}
