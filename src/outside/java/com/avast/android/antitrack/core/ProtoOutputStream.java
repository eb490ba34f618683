/*
 * Writes tag-length-value data to a wrapped OutputStream: writeTag and writeLength build the
 * header bytes, the raw write methods copy payloads, and writeTaggedBytes chains all three. Single
 * bytes go through writeRawByte, which lets a subclass intercept them; FirstByteSkippingWriter
 * relies on this so writeMessage can drop the first byte a message emits.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;
import java.io.OutputStream;

public class ProtoOutputStream {
    public OutputStream out;

    public ProtoOutputStream(OutputStream out) {
        this.out = out;
    }

    public ProtoOutputStream asBufferedWriter() {
        return new FieldWriter(out);

    }

    public ProtoOutputStream asLimitedWriter() {
        return new LengthWriter(out);
    }

    /**
     * Write a single raw Byte
     */
    public void writeRawByte(int value) throws IOException {
        out.write(value);
    }

    /**
     * Copy raw bytes into the output
     */
    public void writeRawBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    /**
     * Copy raw bytes into the output
     */
    public void writeRawBytesRange(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    /**
     * Write a tag followed by the length-prefixed bytes
     */
    public void writeTaggedBytes(int flags, int tagNo, byte[] bytes) throws IOException {
        writeTag(flags, tagNo);
        writeLength(bytes.length);
        writeRawBytes(bytes);
    }

    /**
     * Unlike writeTaggedBytes, takes an already built tag and writes it as one byte, so only its
     * low eight bits reach the stream.
     */
    public void writeBytesWithTag(int tag, byte[] bytes) throws IOException {
        writeRawByte(tag);
        writeLength(bytes.length);
        writeRawBytes(bytes);
    }

    /**
     * Write a message into the stream
     */
    public void writeMessage(ByteData message) throws IOException {
        if (message == null) {
            throw new IOException("null object detected");
        }
        // The wrapper drops only the first writeRawByte call the message makes; its other output,
        // including bytes written through writeRawBytes, passes through untouched.
        message.encode(new FirstByteSkippingWriter(out));
    }

    public void writeLength(int value) throws IOException {
        // The short form covers 0 to 127 in one byte; above that, the first byte is 0x80 ORed with
        // the count of length bytes, followed by the value big-endian. For 300 the loop finds two
        // bytes, so it writes 0x82, 0x01, 0x2C.
        if (value > 127) {
            int temp = value;
            int size = 1;
            while ((temp >>>= 8) != 0) {
                ++size;
            }
            writeRawByte((byte) (size | 0x80));
            int offset = (size - 1) * 8;
            while (offset >= 0) {
                byte b = (byte) (value >> offset);
                writeRawByte(b);
                offset -= 8;
            }
        } else {
            writeRawByte((byte) value);
        }
    }

    /**
     * Write a message into the stream
     */
    public void writeLazyMessage(ContentElement message) throws IOException {
        if (message == null) {
            throw new IOException("null object detected");
        }
        message.toEncodable().encode(this);
    }

    /**
     * Write the tag of the type
     */
    public void writeTag(int flags, int tagNo) throws IOException {
        // Tags below 31 share one byte with the flags; larger ones set the low five bits to 0x1F
        // and follow in base 128, high groups first, with 0x80 on every byte but the last. For 200
        // that gives flags|0x1F, 0x81, 0x48.
        if (tagNo < 31) {
            writeRawByte((flags | tagNo));
        } else {
            writeRawByte((flags | 0x1F));
            if (tagNo < 128) {
                writeRawByte(tagNo);
            } else {
                byte[] bytes = new byte[5];
                int i = 4;
                bytes[i] = (byte) (tagNo & 0x7F);
                do {
                    tagNo >>= 7;
                    --i;
                    bytes[i] = (byte) ((tagNo & 0x7F) | 0x80);
                } while (tagNo > 127);
                writeRawBytesRange(bytes, i, 5 - i);
            }
        }
    }

    public class FirstByteSkippingWriter extends ProtoOutputStream {

        public boolean firstWrite = true;

        public FirstByteSkippingWriter(OutputStream out) {
            super(out);
        }

        @Override
        public void writeRawByte(int value) throws IOException {
            if (firstWrite) {
                firstWrite = false;
                return;
            }
            super.writeRawByte(value);
        }
    }
}
