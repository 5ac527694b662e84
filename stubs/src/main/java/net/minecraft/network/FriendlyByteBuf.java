// Stand-in host: Minecraft's FriendlyByteBuf (a Netty ByteBuf with game helpers). Plain stand-in:
// a growable byte array with a reader and a writer index, big-endian as Netty writes.
package net.minecraft.network;

import java.util.Arrays;

/** The bytes of one network message: written by an encoder, read back by a decoder. */
public class FriendlyByteBuf {
    private byte[] data = new byte[16];
    private int writerIndex;
    private int readerIndex;

    /** An empty buffer. */
    public FriendlyByteBuf() {
    }

    /** writeByte (the low 8 bits) */
    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) value;
        return this;
    }

    /** readByte */
    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        }
        return data[readerIndex++];
    }

    /** readUnsignedByte */
    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    /** writeBoolean: one byte, 1 or 0 */
    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    /** readBoolean */
    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeInt: four bytes, big-endian */
    public FriendlyByteBuf writeInt(int value) {
        writeByte(value >>> 24);
        writeByte(value >>> 16);
        writeByte(value >>> 8);
        return writeByte(value);
    }

    /** readInt */
    public int readInt() {
        if (readableBytes() < 4) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(4) exceeds writerIndex(" + writerIndex + ")");
        }
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** writeFloat: the float's bits as an int */
    public FriendlyByteBuf writeFloat(float value) {
        return writeInt(Float.floatToRawIntBits(value));
    }

    /** readFloat */
    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** readableBytes: written but not yet read */
    public int readableBytes() {
        return writerIndex - readerIndex;
    }
}
