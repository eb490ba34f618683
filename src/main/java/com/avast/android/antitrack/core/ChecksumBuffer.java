package com.avast.android.antitrack.core;

/**
 * Helper class providing methods operating with checksum, big-endian type int, and
 * big-endian type short on a byte buffer.
 */
public abstract class ChecksumBuffer {

    /**
     * Main buffer.
     */
    public byte[] data;

    public int size;

    public ChecksumBuffer(byte[] buffer, int size) {
        data = buffer;
        this.size = size;
    }

    /**
     * Computes the checksum with initial checksum set to 0.
     *
     * @param offset Offset in buffer.
     * @param length Length of the data.
     * @return Computed checksum.
     */
    public long computeChecksum(int offset, int length) {
        long sum = 0;

        while (length > 1) {
            sum += getShort(offset) & 0xFFFF;
            offset += 2;
            length -= 2;
        }

        if (length > 0) {
            sum += (data[offset] << 8 & 0xFF00);
        }

        return sum;
    }

    /**
     *
     * @param offset Offset in buffer.
     * @return Byte value on input offset
     */
    public byte getByte(int offset){
        return data[offset];
    }

    /**
     * Reads a big-endian int from the buffer.
     *
     * @param offset Offset in buffer.
     * @return Int value on input offset.
     */
    public int getInt(int offset) {
        int h = data[offset] << 24 & 0xff000000;
        int m1 = data[offset + 1] << 16 & 0x00ff0000;
        int m2 = data[offset + 2] << 8 & 0x0000ff00;
        int n = data[offset + 3] & 0x000000ff;

        return h | m1 | m2 | n;
    }

    /**
     * Reads a big-endian short from the buffer.
     *
     * @param offset Offset in buffer.
     * @return Short value on input offset.
     */
    public short getShort(int offset) {
        int h = data[offset] << 8 & 0xff00;
        int n = data[offset + 1] & 0x00ff;

        return (short)(h | n);
    }

    /**
     * Writes an int into the buffer in big-endian order.
     *
     * @param value Integer value to put into buffer.
     * @param offset Offset in buffer.
     */
    public void putInt(int value, int offset) {
        data[offset] = (byte)(value >> 24);
        data[offset + 1] = (byte)(value >> 16);
        data[offset + 2] = (byte)(value >> 8);
        data[offset + 3] = (byte)(value);
    }

    /**
     * Writes a short into the buffer in big-endian order.
     *
     * @param value Short value to put into buffer.
     * @param offset Offset in buffer.
     */
    public void putShort(short value, int offset) {
        data[offset] = (byte)(value >> 8);
        data[offset + 1] = (byte)(value);
    }
}
