/*
 * Frames and unframes byte messages of this link protocol, version 4. decode appends each incoming
 * chunk to a 1024-byte cache kept across calls and scans it for the 0xFE magic byte. It then
 * checks version, length, a CRC16 over header bytes 0–9 and a CRC32 over the payload, and returns
 * every complete valid frame whole, header included; incomplete trailing data stays for the next
 * call. encode fills in the header fields of a caller-built frame in place. clear drops whatever
 * partial data the cache holds.
 */
package com.briritor.support.utils.fimilink.v4s0;

import com.briritor.support.utils.CryptoUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public final class Codec {
    private static final Logger LOG = LoggerFactory.getLogger(Codec.class);
    private static final int HEADER_LENGTH = 16;
    private static final int VERSION = 4;
    private static final byte MAGIC = (byte) 0xFE;
    private static final int MESSAGE_LIMIT = 600;
    /**
     * Capacity of the reassembly cache; discardReadBytes at the end of decode compacts it so
     * consumed frames free room.
     */
    private static final int CACHE_LIMTE = 1024;
    private final ByteBuf decodeCache = Unpooled.buffer(CACHE_LIMTE);

    public ArrayList<byte[]> decode(byte[] input) {
        if (null == input || 0 >= input.length) {
            LOG.debug("Decode input data is empty");
            return null;
        }
        // Overflow drops both the new chunk and everything still buffered, and the caller gets
        // null rather than an empty list.
        if (this.decodeCache.writableBytes() >= input.length) {
            this.decodeCache.writeBytes(input);
        } else {
            LOG.debug("Decode buffer data piled up too much, clear buffer");
            this.decodeCache.clear();
            return null;
        }

        final ArrayList<byte[]> output = new ArrayList<>();
        while (true) {
            if (this.decodeCache.isReadable()) {
                // Non-magic bytes are consumed one at a time; on a magic byte the mark is restored
                // so the frame is read from its first byte.
                if (MAGIC != this.decodeCache.markReaderIndex().readByte()) {
                    continue;
                }
                this.decodeCache.resetReaderIndex();
            }
            if (!this.decodeCache.isReadable(HEADER_LENGTH)) {
                // 接收数据不够
                LOG.debug("Recv data is incomplete");
                break;
            }
            // The length word sits little-endian at bytes 1–2: the low six bits are the version
            // and the high ten bits the total frame length.
            final short lengthWord = this.decodeCache.getShortLE(this.decodeCache.readerIndex()
                    + 1);

            final int version = BlendUtil.VL.version(lengthWord);
            if (VERSION != version) {
                LOG.debug("Message version error, version: {}", version);
                // Skipping the magic byte and the length word resumes the scan just past the
                // rejected header.
                this.decodeCache.skipBytes(3);
                continue;
            }

            final int length = BlendUtil.VL.length(lengthWord);
            if (length < HEADER_LENGTH || length > MESSAGE_LIMIT) {
                LOG.debug("Message length error, length: {}", length);
                this.decodeCache.skipBytes(3);
                continue;
            }

            // The frame stays in the cache untouched until a later call supplies the rest.
            if (this.decodeCache.readableBytes() < length) {
                // 接收数据不完整
                LOG.debug("Recv data is incomplete, message length: {}", length);
                break;
            }

            final short crc16Pkg = this.decodeCache.getShortLE(this.decodeCache.readerIndex() + 10);
            // CRC inputs are read straight from the backing array starting at the reader index,
            // bytes 0–9 here.
            final short crc16Actual = CryptoUtil.crc16(this.decodeCache.array(),
                    this.decodeCache.readerIndex(), 10);
            if (crc16Pkg != crc16Actual) {
                LOG.debug("Message crc header error, in package: {}, actual: {}", crc16Pkg,
                        crc16Actual);
                // After a failed check the scan resumes past the checked bytes (12 or 16), not
                // just past the magic byte.
                this.decodeCache.skipBytes(12);
                continue;
            }

            final int crc32Pkg = this.decodeCache.getIntLE(this.decodeCache.readerIndex() + 12);
            final int crc32Actual = CryptoUtil.crc32(this.decodeCache.array(),
                    this.decodeCache.readerIndex() + 16, length - 16);
            if (crc32Pkg != crc32Actual) {
                LOG.debug("Message crc payload error, in package: {}, actual: {}", crc32Pkg,
                        crc32Actual);
                this.decodeCache.skipBytes(16);
                continue;
            }

            final byte[] result = new byte[length];
            this.decodeCache.readBytes(result, 0, length);
            output.add(result);
        }
        this.decodeCache.discardReadBytes();
        return output;
    }

    public byte[] encode(byte[] message) {
        if (null == message || 0 >= message.length) {
            LOG.debug("Encode input data is empty");
            return null;
        }
        final int length = message.length;
        if (length < HEADER_LENGTH || length > MESSAGE_LIMIT) {
            LOG.debug("The message length is incorrect, length: {}", length);
            return null;
        }
        short lengthWord = 0;
        lengthWord = BlendUtil.VL.version(lengthWord, VERSION);
        lengthWord = BlendUtil.VL.length(lengthWord, length);

        // wrappedBuffer shares the caller's array, so every set below writes into message itself,
        // which is then returned.
        final ByteBuf built = Unpooled.wrappedBuffer(message);
        built.setByte(0, MAGIC);
        built.setShortLE(1, lengthWord);
        built.setByte(4, 7);
        // The header CRC covers bytes 0–9, so it must be computed after the magic byte, the length
        // word and byte 4 are written; the payload CRC covers bytes 16 to the end. Example: a
        // 600-byte message gets length word 0x9604, stored as 0x04, 0x96.
        built.setShortLE(10, CryptoUtil.crc16(message, 0, 10));
        built.setIntLE(12, CryptoUtil.crc32(message, 16, length - 16));

        return message;
    }

    public void clear() {
        this.decodeCache.clear();
    }
}
