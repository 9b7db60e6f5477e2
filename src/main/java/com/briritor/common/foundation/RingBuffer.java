/*
 * Implements a fixed-size circular byte buffer addressed by two ever-growing long positions, a
 * reader index and a writer index, which map onto the backing array through the remainder modulo
 * its length. The absolute get and set methods work at any position inside the window of written
 * bytes still held in the array, while the read and write methods do the same work at the reader
 * or writer index and then advance it. The get, set, read and write methods run one of the private
 * check methods first, which throw IndexOutOfBoundsException with a formatted message before the
 * array is touched. Multi-byte values are big-endian unless the method name ends in LE.
 */
package com.briritor.common.foundation;

import java.util.Locale;

/**
 * 循环队列
 */

public final class RingBuffer {

    /**
     * Message templates for the bounds checks below: the first for checkIndexBounds, the second
     * for checkRangeBounds, the third and fourth for the two tests in checkIndex, and the fifth
     * and sixth for checkReadableBytes and checkWritableBytes; each is filled with Locale.US so
     * the numbers format the same everywhere.
     */
    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_1 = "readerIndex: %d, "
            + "writerIndex: %d (expected: max(0, writerIndex - capacity(%d)) <= readerIndex <= writerIndex)";

    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_2 = "%s: %d, length: %d "
            + "(expected: range(0, %d))";

    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_3 = "index: %d, writerIndex: %d "
            + "(expected: max(0, writerIndex - capacity(%d)) <= index <= writerIndex))";

    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_4 = "index: %d, fieldLength: %d, "
            + "writerIndex: %d (expected: max(0, writerIndex - capacity(%d)) <= index <= (index + fieldLength) <= writerIndex))";

    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_5 = "minimumReadableBytes: %d, "
            + "readerIndex: %d, writerIndex: %d (expected: max(0, writerIndex - capacity(%d)) <= readerIndex "
            + "<= (readerIndex + minimumReadableBytes) <= writerIndex))";

    private static final String INDEX_OUT_OF_BOUNDS_FORMAT_6 = "minimumWritableBytes: %d, "
            + "readerIndex: %d, writerIndex: %d (expected: 0 <= readerIndex <= writerIndex <= (readerIndex + capacity(%d)))";

    /**
     * Backing store whose length is the capacity; slices made by slice() hold this same array.
     */
    private byte[] bytes;
    /**
     * Absolute position of the next byte to read, not an array slot; its slot is readerIndex %
     * capacity, and it stays within writerIndex - capacity .. writerIndex.
     */
    private long readerIndex;
    /**
     * Absolute position of the next byte to write, growing past the capacity; with capacity 8 and
     * writerIndex 11 the next write lands in slot 3.
     */
    private long writerIndex;
    /**
     * Positions saved by the mark methods and restored by the reset methods; both start at 0.
     */
    private long markedReaderIndex;
    private long markedWriterIndex;

    public RingBuffer() {
        // Default capacity of 10 * 1024 = 10240 bytes.
        this(10 * 1024);
    }

    public RingBuffer(int capacity) {
        bytes = new byte[capacity];
    }

    public RingBuffer(byte[] bytes) {
        this.bytes = bytes;
        // The given array itself is used rather than copied, and setting writerIndex to its length
        // makes all of it readable from position 0.
        writerIndex = capacity();
    }

    public int capacity() {
        // A null array counts as capacity 0.
        return bytes == null ? 0 : bytes.length;
    }

    public long readerIndex() {
        return readerIndex;
    }

    public RingBuffer readerIndex(long readerIndex) {
        // Validated against the current writerIndex, so moving both positions past each other
        // needs setIndex; with reader 0 and writer 4, readerIndex(10) throws even if
        // writerIndex(12) was meant to follow.
        checkIndexBounds(readerIndex, writerIndex, capacity());
        this.readerIndex = readerIndex;
        return this;
    }

    public long writerIndex() {
        return writerIndex;
    }

    public RingBuffer writerIndex(long writerIndex) {
        checkIndexBounds(readerIndex, writerIndex, capacity());
        this.writerIndex = writerIndex;
        return this;
    }

    public RingBuffer setIndex(long readerIndex, long writerIndex) {
        checkIndexBounds(readerIndex, writerIndex, capacity());
        this.readerIndex = readerIndex;
        this.writerIndex = writerIndex;
        return this;
    }

    public int readableBytes() {
        // The invariant keeps this difference at most the capacity, so the int cast cannot
        // overflow.
        return (int) (writerIndex - readerIndex);
    }

    public int readableBytes(long index) {
        // Bytes from index up to writerIndex, or 0 when index lies outside the window; with
        // capacity 8 and writerIndex 20, index 14 gives 6 and index 11 gives 0 because 11 < 12.
        return index >= 0
                && index >= writerIndex - capacity()
                && index <= writerIndex ? (int) (writerIndex - index) : 0;
    }

    public int writableBytes() {
        // Free slots before the writer would overwrite unread bytes; capacity 8, readerIndex 3 and
        // writerIndex 5 give 3 + 8 - 5 = 6.
        return (int) (readerIndex + capacity() - writerIndex);
    }

    public int writableBytes(long index) {
        // Room from index up to readerIndex + capacity, capped at the capacity; with capacity 8,
        // reader 3 and writer 5, index 7 gives 4 and index 2 gives min(9, 8) = 8.
        return index >= 0
                && index >= writerIndex - capacity()
                && index <= readerIndex + capacity()
                ? Math.min((int) (readerIndex + capacity() - index), capacity()) : 0;
    }

    public boolean isReadable() {
        return readableBytes() > 0;
    }

    public boolean isReadable(int size) {
        // A negative size makes this true, which is why checkReadableBytes rejects negative sizes
        // separately.
        return readableBytes() >= size;
    }

    public boolean isReadable(long index, int size) {
        return readableBytes(index) >= size;
    }

    public boolean isWritable() {
        return writableBytes() > 0;
    }

    public boolean isWritable(int size) {
        return writableBytes() >= size;
    }

    public boolean isWritable(long index, int size) {
        return writableBytes(index) >= size;
    }

    public RingBuffer clear() {
        // Only the positions are reset; array contents and the marks are left as they were.
        return setIndex(0, 0);
    }

    public RingBuffer markReaderIndex() {
        markedReaderIndex = readerIndex;
        return this;
    }

    public RingBuffer resetReaderIndex() {
        // Goes through the validating setter, so it throws if the mark now lies outside
        // writerIndex - capacity .. writerIndex.
        return readerIndex(markedReaderIndex);
    }

    public RingBuffer markWriterIndex() {
        markedWriterIndex = writerIndex;
        return this;
    }

    public RingBuffer resetWriterIndex() {
        // Validated against the current readerIndex, so it throws once the reader has moved past
        // the mark.
        return writerIndex(markedWriterIndex);
    }

    public byte[] toArray() {
        // Copies the readable bytes without advancing readerIndex.
        byte[] bytes = new byte[readableBytes()];
        getBytes(readerIndex(), bytes);
        return bytes;
    }

    public boolean getBoolean(long index) {
        return getByte(index) != 0;
    }

    public byte getByte(long index) {
        // checkIndex does not look at readerIndex, so bytes already read but not yet overwritten
        // can still be fetched; with capacity 8, index 13 reads slot 5.
        checkIndex(index, 1);
        return bytes[(int) (index % capacity())];
    }

    public short getUnsignedByte(long index) {
        return (short) (getByte(index) & 0xFF);
    }

    public short getShort(long index) {
        // The whole two-byte span is checked before either byte is read; the first byte needs no
        // mask because the short cast drops its sign-extended bits, so 0x12, 0x34 give 0x1234.
        checkIndex(index, 2);
        return (short) ((getByte(index) << 8) | (getByte(index + 1) & 0xFF));
    }

    public short getShortLE(long index) {
        checkIndex(index, 2);
        // The second byte goes unmasked into the high half; sign bits above bit 15 are cut off by
        // the short cast.
        return (short) ((getByte(index) & 0xFF) | (getByte(index + 1) << 8));
    }

    public int getUnsignedShort(long index) {
        return getShort(index) & 0xFFFF;
    }

    public int getUnsignedShortLE(long index) {
        return getShortLE(index) & 0xFFFF;
    }

    public int getMedium(long index) {
        // Copies bit 23 into the top byte to sign-extend the 24-bit value; 0xFFFFFE becomes
        // 0xFFFFFFFE, which is -2.
        int value = getUnsignedMedium(index);
        if ((value & 0x800000) != 0) {
            value |= 0xff000000;
        }
        return value;
    }

    public int getMediumLE(long index) {
        int value = getUnsignedMediumLE(index);
        if ((value & 0x800000) != 0) {
            value |= 0xff000000;
        }
        return value;
    }

    public int getUnsignedMedium(long index) {
        checkIndex(index, 3);
        // Each byte is masked to 0..255 so that a negative byte does not spread ones into the
        // higher bits; the first byte lands in bits 16 to 23.
        return ((getByte(index) & 0xFF) << 16)
                | ((getByte(index + 1) & 0xFF) << 8)
                | ((getByte(index + 2) & 0xFF));
    }

    public int getUnsignedMediumLE(long index) {
        checkIndex(index, 3);
        return (getByte(index) & 0xFF) |
                ((getByte(index + 1) & 0xFF) << 8) |
                ((getByte(index + 2) & 0xFF) << 16);
    }

    public int getInt(long index) {
        checkIndex(index, 4);
        // Without the masks a byte such as 0x80 would widen to 0xFFFFFF80 and overwrite the bytes
        // shifted above it.
        return ((getByte(index) & 0xFF) << 24)
                | ((getByte(index + 1) & 0xFF) << 16)
                | ((getByte(index + 2) & 0xFF) << 8)
                | (getByte(index + 3) & 0xFF);
    }

    public int getIntLE(long index) {
        checkIndex(index, 4);
        return (getByte(index) & 0xFF)
                | ((getByte(index + 1) & 0xFF) << 8)
                | ((getByte(index + 2) & 0xFF) << 16)
                | ((getByte(index + 3) & 0xFF) << 24);
    }

    public long getUnsignedInt(long index) {
        return getInt(index) & 0xFFFFFFFFL;
    }

    public long getUnsignedIntLE(long index) {
        return getIntLE(index) & 0xFFFFFFFFL;
    }

    public long getLong(long index) {
        checkIndex(index, 8);
        // The 0xFFL masks move the work into long arithmetic; an int shift by 56 would use only 56
        // & 31 = 24 and put the byte in the wrong place.
        return ((getByte(index) & 0xFFL) << 56)
                | ((getByte(index + 1) & 0xFFL) << 48)
                | ((getByte(index + 2) & 0xFFL) << 40)
                | ((getByte(index + 3) & 0xFFL) << 32)
                | ((getByte(index + 4) & 0xFFL) << 24)
                | ((getByte(index + 5) & 0xFFL) << 16)
                | ((getByte(index + 6) & 0xFFL) << 8)
                | (getByte(index + 7) & 0xFFL);
    }

    public long getLongLE(long index) {
        checkIndex(index, 8);
        return (getByte(index) & 0xFFL)
                | ((getByte(index + 1) & 0xFFL) << 8)
                | ((getByte(index + 2) & 0xFFL) << 16)
                | ((getByte(index + 3) & 0xFFL) << 24)
                | ((getByte(index + 4) & 0xFFL) << 32)
                | ((getByte(index + 5) & 0xFFL) << 40)
                | ((getByte(index + 6) & 0xFFL) << 48)
                | ((getByte(index + 7) & 0xFFL) << 56);
    }

    public char getChar(long index) {
        // The big-endian short is reinterpreted as an unsigned 16-bit char.
        return (char) getShort(index);
    }

    public float getFloat(long index) {
        return Float.intBitsToFloat(getInt(index));
    }

    public float getFloatLE(long index) {
        return Float.intBitsToFloat(getIntLE(index));
    }

    public double getDouble(long index) {
        return Double.longBitsToDouble(getLong(index));
    }

    public double getDoubleLE(long index) {
        return Double.longBitsToDouble(getLongLE(index));
    }

    public RingBuffer getBytes(long index, byte[] dst) {
        return getBytes(index, dst, 0, dst.length);
    }

    public RingBuffer getBytes(long index, byte[] dst, int dstIndex, int length) {
        // Checks that the source span lies in the written window and that dstIndex..dstIndex +
        // length fits inside dst.
        checkDstIndex(index, length, dstIndex, dst.length);

        int srcIndex = (int) (index % capacity());
        // When the span wraps past the array end it is copied in two parts; capacity 10, index 18
        // and length 5 give srcIndex 8, so 2 bytes come from slots 8..9 and 3 from slots 0..2.
        if (srcIndex + length <= capacity()) {
            System.arraycopy(bytes, srcIndex, dst, dstIndex, length);
        } else {
            int firstLength = capacity() - srcIndex;
            System.arraycopy(bytes, srcIndex, dst, dstIndex, firstLength);
            System.arraycopy(bytes, 0, dst, dstIndex + firstLength, length - firstLength);
        }
        return this;
    }

    public RingBuffer setBoolean(long index, boolean value) {
        // true is stored as 1 and false as 0.
        return setByte(index, value ? 1 : 0);
    }

    public RingBuffer setByte(long index, int value) {
        // Only positions already inside the written window are accepted, which is why the write
        // methods advance writerIndex before calling the setters.
        checkIndex(index, 1);
        bytes[(int) (index % capacity())] = (byte) (value & 0xFF);
        return this;
    }

    public RingBuffer setShort(long index, int value) {
        checkIndex(index, 2);
        // High byte first for big-endian order; setByte masks each value to its low eight bits.
        setByte(index, (byte) (value >>> 8));
        setByte(index + 1, (byte) value);
        return this;
    }

    public RingBuffer setShortLE(long index, int value) {
        checkIndex(index, 2);
        // Low byte first for little-endian order.
        setByte(index, (byte) value);
        setByte(index + 1, (byte) (value >>> 8));
        return this;
    }

    public RingBuffer setMedium(long index, int value) {
        checkIndex(index, 3);
        setByte(index, (byte) (value >>> 16));
        setByte(index + 1, (byte) (value >>> 8));
        setByte(index + 2, (byte) value);
        return this;
    }

    public RingBuffer setMediumLE(long index, int value) {
        checkIndex(index, 3);
        setByte(index, (byte) value);
        setByte(index + 1, (byte) (value >>> 8));
        setByte(index + 2, (byte) (value >>> 16));
        return this;
    }

    public RingBuffer setInt(long index, int value) {
        checkIndex(index, 4);
        setByte(index, (byte) (value >>> 24));
        setByte(index + 1, (byte) (value >>> 16));
        setByte(index + 2, (byte) (value >>> 8));
        setByte(index + 3, (byte) value);
        return this;
    }

    public RingBuffer setIntLE(long index, int value) {
        checkIndex(index, 4);
        setByte(index, (byte) value);
        setByte(index + 1, (byte) (value >>> 8));
        setByte(index + 2, (byte) (value >>> 16));
        setByte(index + 3, (byte) (value >>> 24));
        return this;
    }

    public RingBuffer setLong(long index, long value) {
        checkIndex(index, 8);
        setByte(index, (byte) (value >>> 56));
        setByte(index + 1, (byte) (value >>> 48));
        setByte(index + 2, (byte) (value >>> 40));
        setByte(index + 3, (byte) (value >>> 32));
        setByte(index + 4, (byte) (value >>> 24));
        setByte(index + 5, (byte) (value >>> 16));
        setByte(index + 6, (byte) (value >>> 8));
        setByte(index + 7, (byte) value);
        return this;
    }

    public RingBuffer setLongLE(long index, long value) {
        checkIndex(index, 8);
        setByte(index, (byte) value);
        setByte(index + 1, (byte) (value >>> 8));
        setByte(index + 2, (byte) (value >>> 16));
        setByte(index + 3, (byte) (value >>> 24));
        setByte(index + 4, (byte) (value >>> 32));
        setByte(index + 5, (byte) (value >>> 40));
        setByte(index + 6, (byte) (value >>> 48));
        setByte(index + 7, (byte) (value >>> 56));
        return this;
    }

    public RingBuffer setChar(long index, int value) {
        return setShort(index, value);
    }

    public RingBuffer setFloat(long index, float value) {
        // Raw bits keep each NaN's bit pattern as it is instead of folding it to one canonical
        // NaN.
        return setInt(index, Float.floatToRawIntBits(value));
    }

    public RingBuffer setFloatLE(long index, float value) {
        return setIntLE(index, Float.floatToRawIntBits(value));
    }

    public RingBuffer setDouble(long index, double value) {
        return setLong(index, Double.doubleToRawLongBits(value));
    }

    public RingBuffer setDoubleLE(long index, double value) {
        return setLongLE(index, Double.doubleToRawLongBits(value));
    }

    public RingBuffer setBytes(long index, byte[] src) {
        return setBytes(index, src, 0, src.length);
    }

    public RingBuffer setBytes(long index, byte[] src, int srcIndex, int length) {
        // Checks the target span in this buffer and srcIndex..srcIndex + length inside src.
        checkSrcIndex(index, length, srcIndex, src.length);

        int destIndex = (int) (index % capacity());
        // Capacity 10, index 27 and length 6 give destIndex 7, so 3 bytes fill slots 7..9 and the
        // remaining 3 fill slots 0..2.
        if (destIndex + length <= capacity()) {
            System.arraycopy(src, srcIndex, bytes, destIndex, length);
        } else {
            int firstLength = capacity() - destIndex;
            System.arraycopy(src, srcIndex, bytes, destIndex, firstLength);
            System.arraycopy(src, srcIndex + firstLength, bytes, 0, length - firstLength);
        }
        return this;
    }

    public RingBuffer setZero(long index, int length) {
        // A negative length is rejected here; the zeroing then splits at the array end like
        // setBytes.
        checkIndex(index, length);

        int destIndex = (int) (index % capacity());
        if (destIndex + length <= capacity()) {
            for (int i = 0; i < length; i++) {
                bytes[destIndex + i] = 0;
            }
        } else {
            int firstLength = capacity() - destIndex;
            for (int i = 0; i < firstLength; i++) {
                bytes[destIndex + i] = 0;
            }
            int secondLength = length - firstLength;
            for (int i = 0; i < secondLength; i++) {
                bytes[i] = 0;
            }
        }
        return this;
    }

    public byte readByte() {
        checkReadableBytes(1);
        // Post-increment hands getByte the old position; readerIndex moves only after
        // checkReadableBytes has passed.
        return getByte(readerIndex++);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    public short readShort() {
        // The value is fetched before readerIndex moves, so a failed check leaves the position
        // unchanged.
        checkReadableBytes(2);
        short v = getShort(readerIndex);
        readerIndex += 2;
        return v;
    }

    public short readShortLE() {
        checkReadableBytes(2);
        short v = getShortLE(readerIndex);
        readerIndex += 2;
        return v;
    }

    public int readUnsignedShort() {
        return readShort() & 0xFFFF;
    }

    public int readUnsignedShortLE() {
        return readShortLE() & 0xFFFF;
    }

    public int readMedium() {
        // Sign-extends from bit 23 as getMedium does.
        int value = readUnsignedMedium();
        if ((value & 0x800000) != 0) {
            value |= 0xff000000;
        }
        return value;
    }

    public int readMediumLE() {
        int value = readUnsignedMediumLE();
        if ((value & 0x800000) != 0) {
            value |= 0xff000000;
        }
        return value;
    }

    public int readUnsignedMedium() {
        checkReadableBytes(3);
        int v = getUnsignedMedium(readerIndex);
        readerIndex += 3;
        return v;
    }

    public int readUnsignedMediumLE() {
        checkReadableBytes(3);
        int v = getUnsignedMediumLE(readerIndex);
        readerIndex += 3;
        return v;
    }

    public int readInt() {
        checkReadableBytes(4);
        int v = getInt(readerIndex);
        readerIndex += 4;
        return v;
    }

    public int readIntLE() {
        checkReadableBytes(4);
        int v = getIntLE(readerIndex);
        readerIndex += 4;
        return v;
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readUnsignedIntLE() {
        return readIntLE() & 0xFFFFFFFFL;
    }

    public long readLong() {
        checkReadableBytes(8);
        long v = getLong(readerIndex);
        readerIndex += 8;
        return v;
    }

    public long readLongLE() {
        checkReadableBytes(8);
        long v = getLongLE(readerIndex);
        readerIndex += 8;
        return v;
    }

    public char readChar() {
        return (char) readShort();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public RingBuffer readBytes(byte[] dst) {
        return readBytes(dst, 0, dst.length);
    }

    public RingBuffer readBytes(byte[] dst, int dstIndex, int length) {
        // The destination range is checked inside getBytes before readerIndex advances.
        checkReadableBytes(length);
        getBytes(readerIndex, dst, dstIndex, length);
        readerIndex += length;
        return this;
    }

    public RingBuffer skipBytes(int length) {
        // Advances without reading; a negative length is rejected by the check.
        checkReadableBytes(length);
        readerIndex += length;
        return this;
    }

    public RingBuffer writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public RingBuffer writeByte(int value) {
        checkWritableBytes(1);
        // Post-increment means writerIndex already covers the new byte when setByte runs its
        // checkIndex.
        setByte(writerIndex++, value);
        return this;
    }

    public RingBuffer writeShort(int value) {
        checkWritableBytes(2);
        // the writer index is advanced first so that checkIndex accepts the new bytes
        long index = writerIndex;
        writerIndex += 2;
        setShort(index, value);
        return this;
    }

    public RingBuffer writeShortLE(int value) {
        checkWritableBytes(2);
        // checkWritableBytes(2) guarantees writerIndex + 2 - capacity <= readerIndex, so the old
        // writer index stays inside the window checkIndex accepts after the advance.
        long index = writerIndex;
        writerIndex += 2;
        setShortLE(index, value);
        return this;
    }

    public RingBuffer writeMedium(int value) {
        checkWritableBytes(3);
        long index = writerIndex;
        writerIndex += 3;
        setMedium(index, value);
        return this;
    }

    public RingBuffer writeMediumLE(int value) {
        checkWritableBytes(3);
        long index = writerIndex;
        writerIndex += 3;
        setMediumLE(index, value);
        return this;
    }

    public RingBuffer writeInt(int value) {
        checkWritableBytes(4);
        long index = writerIndex;
        writerIndex += 4;
        setInt(index, value);
        return this;
    }

    public RingBuffer writeIntLE(int value) {
        checkWritableBytes(4);
        long index = writerIndex;
        writerIndex += 4;
        setIntLE(index, value);
        return this;
    }

    public RingBuffer writeLong(long value) {
        checkWritableBytes(8);
        long index = writerIndex;
        writerIndex += 8;
        setLong(index, value);
        return this;
    }

    public RingBuffer writeLongLE(long value) {
        checkWritableBytes(8);
        long index = writerIndex;
        writerIndex += 8;
        setLongLE(index, value);
        return this;
    }

    public RingBuffer writeChar(int value) {
        return writeShort(value);
    }

    public RingBuffer writeFloat(float value) {
        return writeInt(Float.floatToRawIntBits(value));
    }

    public RingBuffer writeDouble(double value) {
        return writeLong(Double.doubleToRawLongBits(value));
    }

    public RingBuffer writeBytes(byte[] src) {
        return writeBytes(src, 0, src.length);
    }

    public RingBuffer writeBytes(byte[] src, int srcIndex, int length) {
        // Only the length is checked against free space here; srcIndex is checked later inside
        // setBytes.
        checkWritableBytes(length);
        long index = writerIndex;
        writerIndex += length;
        setBytes(index, src, srcIndex, length);
        return this;
    }

    public RingBuffer writeZero(int length) {
        // Reserves length bytes and zeroes them, wrapping across the array end if needed.
        checkWritableBytes(length);
        long index = writerIndex;
        writerIndex += length;
        setZero(index, length);
        return this;
    }

    public long indexOf(long fromIndex, long toIndex, byte value) {
        // from <= to searches forward over from..to-1; otherwise backward from from-1 down to to,
        // so 5,9 scans 5..8 and 9,5 scans 8 down to 5.
        if (fromIndex <= toIndex) {
            return firstIndexOf(fromIndex, toIndex, value);
        } else {
            return lastIndexOf(fromIndex, toIndex, value);
        }
    }

    private long firstIndexOf(long fromIndex, long toIndex, byte value) {
        // A negative start is raised to 0, and an empty range or empty array returns -1 without
        // checking bounds.
        fromIndex = Math.max(fromIndex, 0);
        if (fromIndex >= toIndex || capacity() == 0) {
            return -1;
        }

        // The whole range must lie in the written window; otherwise this throws instead of
        // returning -1.
        checkIndex(fromIndex, (int) (toIndex - fromIndex));
        for (long i = fromIndex; i < toIndex; i++) {
            if (value == getByte(i)) {
                return i;
            }
        }

        return -1;
    }

    private long lastIndexOf(long fromIndex, long toIndex, byte value) {
        // fromIndex is exclusive and capped at writerIndex; toIndex is inclusive.
        fromIndex = Math.min(fromIndex, writerIndex);
        if (fromIndex < 0 || capacity() == 0) {
            return -1;
        }

        // The span from toIndex up to fromIndex must lie in the written window.
        checkIndex(toIndex, (int) (fromIndex - toIndex));
        for (long i = fromIndex - 1; i >= toIndex; i--) {
            if (value == getByte(i)) {
                return i;
            }
        }

        return -1;
    }

    public long bytesBefore(byte value) {
        // Searches the readable bytes and gives the offset from readerIndex rather than an
        // absolute position.
        return bytesBefore(readerIndex(), readableBytes(), value);
    }

    public long bytesBefore(int length, byte value) {
        // Requires at least length readable bytes before searching.
        checkReadableBytes(length);
        return bytesBefore(readerIndex(), length, value);
    }

    public long bytesBefore(long index, int length, byte value) {
        // Turns the absolute match into an offset; index 100, length 10 and a match at 103 give 3,
        // and no match gives -1.
        long endIndex = indexOf(index, index + length, value);
        if (endIndex < 0) {
            return -1;
        } else {
            return endIndex - index;
        }
    }

    public RingBuffer copy() {
        // A separate array with the same contents and all four positions, marks included, so
        // changes to either buffer do not reach the other.
        RingBuffer destination = new RingBuffer(capacity());
        System.arraycopy(bytes, 0, destination.bytes, 0, bytes.length);
        destination.readerIndex = readerIndex;
        destination.writerIndex = writerIndex;
        destination.markedReaderIndex = markedReaderIndex;
        destination.markedWriterIndex = markedWriterIndex;
        return destination;
    }

    public RingBuffer copy(long index, int length) {
        RingBuffer destination = new RingBuffer(capacity());
        // The span is placed from slot 0 of a new array of equal capacity, with readerIndex 0,
        // writerIndex length and marks 0; getBytes checks the span first.
        getBytes(index, destination.bytes, 0, length);
        destination.readerIndex = 0;
        destination.writerIndex = length;
        return destination;
    }

    public RingBuffer slice() {
        return slice(readerIndex, readableBytes());
    }

    public RingBuffer slice(long readerIndex, int length) {
        // The slice holds this buffer's array and keeps the same absolute positions, so slots map
        // identically and writes through either buffer show in both; its marks start at 0.
        checkIndex(readerIndex, length);
        RingBuffer slice = new RingBuffer();
        slice.bytes = bytes;
        slice.readerIndex = readerIndex;
        slice.writerIndex = readerIndex + length;
        return slice;
    }

    private static void checkIndexBounds(long readerIndex, long writerIndex, int capacity) {
        // Enforces the position invariant 0 <= max(0, writerIndex - capacity) <= readerIndex <=
        // writerIndex.
        if (readerIndex < 0 || writerIndex < 0 || readerIndex < writerIndex - capacity || readerIndex > writerIndex) {
            throw new IndexOutOfBoundsException(String.format(
                    Locale.US, INDEX_OUT_OF_BOUNDS_FORMAT_1,
                    readerIndex, writerIndex, capacity));
        }
    }

    private static void checkRangeBounds(final String indexName, final long index,
                                         final int length, final int capacity) {
        // Used for caller-supplied arrays, where the range must sit inside 0..capacity.
        if (isOutOfBounds(index, length, capacity)) {
            throw new IndexOutOfBoundsException(String.format(
                    Locale.US, INDEX_OUT_OF_BOUNDS_FORMAT_2,
                    indexName, index, length, capacity));
        }
    }

    private void checkIndex(long index, int fieldLength) {
        // The start must lie in the window of bytes still held, from writerIndex - capacity up to
        // writerIndex.
        if (index < 0 || index < writerIndex - capacity() || index > writerIndex) {
            throw new IndexOutOfBoundsException(String.format(Locale.US,
                    INDEX_OUT_OF_BOUNDS_FORMAT_3, index, writerIndex, capacity()));
        }
        // The field must end at or before writerIndex, and a negative length is rejected.
        if (fieldLength < 0 || index + fieldLength > writerIndex) {
            throw new IndexOutOfBoundsException(String.format(Locale.US,
                    INDEX_OUT_OF_BOUNDS_FORMAT_4, index, fieldLength, writerIndex, capacity()));
        }
    }

    private void checkDstIndex(long index, int length, long dstIndex, int dstCapacity) {
        checkIndex(index, length);
        checkRangeBounds("dstIndex", dstIndex, length, dstCapacity);
    }

    private void checkSrcIndex(long index, int length, int srcIndex, int srcCapacity) {
        checkIndex(index, length);
        checkRangeBounds("srcIndex", srcIndex, length, srcCapacity);
    }

    /**
     * Throws an {@link IndexOutOfBoundsException} if the current {@linkplain #readableBytes() readable bytes} of this
     * buffer is less than the specified value.
     */
    private void checkReadableBytes(final int minimumReadableBytes) {
        if (minimumReadableBytes < 0 || !isReadable(minimumReadableBytes)) {
            throw new IndexOutOfBoundsException(String.format(
                    Locale.US,
                    INDEX_OUT_OF_BOUNDS_FORMAT_5,
                    minimumReadableBytes, readerIndex, writerIndex, capacity()));
        }
    }

    private void checkWritableBytes(final int minimumWritableBytes) {
        // Rejects negative sizes, which isWritable would accept, and any size larger than
        // writableBytes().
        if (minimumWritableBytes < 0 || !isWritable(minimumWritableBytes)) {
            throw new IndexOutOfBoundsException(String.format(
                    Locale.US,
                    INDEX_OUT_OF_BOUNDS_FORMAT_6,
                    minimumWritableBytes, readerIndex, writerIndex, capacity()));
        }
    }

    private static boolean isOutOfBounds(final long index, final int length, final int capacity) {
        // A negative value has its sign bit set, so OR-ing the four terms is negative when any of
        // index, length, their sum or the room left is negative; index 4, length 3 and capacity 6
        // give 6 - 7 = -1, so this returns true.
        return (index | length | (index + length) | (capacity - (index + length))) < 0;
    }
}
