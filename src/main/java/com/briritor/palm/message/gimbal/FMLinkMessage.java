/*
 * Gives every gimbal and camera frame typed access to a 20-byte header and to the payload after
 * it. Both are Netty buffers wrapped around the array from getBytes(), so setters write straight
 * into that array. Subclasses choose a total length, stamp header fields in their constructors and
 * read or write payload bytes through payloadBuf. Each accessor first checks that the buffer is
 * long enough: on a short frame, getters return a default and setters do nothing.
 */
package com.briritor.palm.message.gimbal;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.support.utils.fimilink.v4s0.BlendUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FMLinkMessage extends TCPInterface.Message {

    /**
     * Marker for report codes on getReport and setReport; SOURCE retention means it is dropped at
     * compile time and checks no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Report {
    }

    /**
     * Value getReport returns when the header is too short to hold bytes 18-19.
     */
    public static final int REPORT_SUCCESS = 0;

    /**
     * Subclass lengths include these header bytes, so a frame of new byte[24] leaves a 4-byte
     * payload.
     */
    protected static final int HEADER_LENGTH = 20;

    private final ByteBuf headerBuf;

    /**
     * A view of the bytes after the header that subclasses index from 0, or an empty buffer when
     * the frame has 20 bytes or fewer.
     */
    protected final ByteBuf payloadBuf;

    public FMLinkMessage(byte[] bytes) {
        super(bytes);
        // wrappedBuffer shares the array instead of copying it, and its readableBytes equals the
        // full frame length, which the guards below test.
        this.headerBuf = Unpooled.wrappedBuffer(getBytes());
        int length = getBytes().length - HEADER_LENGTH;
        if (length > 0) {
            this.payloadBuf = Unpooled.wrappedBuffer(getBytes(), HEADER_LENGTH, length);
        } else {
            this.payloadBuf = Unpooled.buffer(0);
        }
    }

    @Override
    public int getMessageType() {
        // Returns 7 for every subclass; group and message id are the header fields that vary
        // between them.
        return 7;
    }
    //Protocol version number
    public int getFrameVersion() {
        // Bytes 1-2 hold version and length together as one little-endian short, and BlendUtil.VL
        // extracts the version part.
        return headerBuf.readableBytes() >= 3 ? BlendUtil.VL.version(headerBuf.getShortLE(1)) : 0;
    }

    protected void setFrameVersion(int version) {
        if (headerBuf.readableBytes() >= 3) {
            // Reads the current short and passes it to BlendUtil with the new version, so the
            // length sharing these bytes goes along; the result replaces both bytes.
            short var = BlendUtil.VL.version(headerBuf.getShortLE(1), version);
            headerBuf.setShortLE(1, var);
        }
    }
    //Protocol frame data length
    public int getFrameLength() {
        return headerBuf.readableBytes() >= 3 ? BlendUtil.VL.length(headerBuf.getShortLE(1)) : 0;
    }

    protected void setFrameLength(int length) {
        if (headerBuf.readableBytes() >= 3) {
            short var = BlendUtil.VL.length(headerBuf.getShortLE(1), length);
            headerBuf.setShortLE(1, var);
        }
    }
    //Protocol frame encryption type
    public int getEncryptType() {
        // Byte 3 packs encryption type and frame type, and all four accessors go through
        // BlendUtil.TE on that single byte.
        return headerBuf.readableBytes() >= 4 ? BlendUtil.TE.encryptType(headerBuf.getByte(3)) : 0;
    }

    public void setEncryptType(int encrypt) {
        if (headerBuf.readableBytes() >= 4) {
            byte var = BlendUtil.TE.encryptType(headerBuf.getByte(3), encrypt);
            headerBuf.setByte(3, var);
        }
    }
    //Protocol frame type
    public int getFrameType() {
        // Returns 0xff rather than 0 when byte 3 is missing, unlike the other getters.
        return headerBuf.readableBytes() >= 4 ? BlendUtil.TE.frameType(headerBuf.getByte(3)) : 0xff;
    }

    public void setFrameType(int type) {
        if (headerBuf.readableBytes() >= 4) {
            byte var = BlendUtil.TE.frameType(headerBuf.getByte(3), type);
            headerBuf.setByte(3, var);
        }
    }
    //Source node ID
    public int getSrcID() {
        return headerBuf.readableBytes() >= 5 ? headerBuf.getUnsignedByte(4) : 0;
    }

    public void setSrcID(int nodeId) {
        if (headerBuf.readableBytes() >= 5) {
            // setByte keeps only the low 8 bits, so an id of 256 is stored as 0.
            headerBuf.setByte(4, nodeId);
        }
    }
    //Target node ID
    public int getDestID() {
        return headerBuf.readableBytes() >= 6 ? headerBuf.getUnsignedByte(5) : 0;
    }

    public void setDestID(int nodeId) {
        if (headerBuf.readableBytes() >= 6) {
            headerBuf.setByte(5, nodeId);
        }
    }
    //Serial number
    public int getSeq() {
        // No accessor in this class touches bytes 6-7 or 10-15; the sequence is an unsigned
        // little-endian short at 8-9.
        return headerBuf.readableBytes() >= 10 ? headerBuf.getUnsignedShortLE(8) : 0;
    }

    protected void setSeq(int seq) {
        if (headerBuf.readableBytes() >= 10)
            headerBuf.setShortLE(8, seq);
    }

    //Group ID
    public int getGroupId() {
        return headerBuf.readableBytes() >= 17 ? headerBuf.getUnsignedByte(16) : 0;
    }

    protected void setGroupId(int group) {
        if (headerBuf.readableBytes() >= 17)
            headerBuf.setByte(16, group);
    }

    //Message ID;identify one message from another under same group
    public int getMessageId() {
        return headerBuf.readableBytes() >= 18 ? headerBuf.getUnsignedByte(17) : 0;
    }

    protected void setMessageId(int msg) {
        if (headerBuf.readableBytes() >= 18)
            headerBuf.setByte(17, msg);
    }
    //Message revision,identify message version
    public int getMessageVersion() {
        // Bytes 18-19 pack message version and report code; both getters decode this one short
        // through BlendUtil.VR, and both setters rewrite it whole.
        return headerBuf.readableBytes() >= 20 ? BlendUtil.VR.version(headerBuf.getShortLE(18)) : 0;
    }

    public void setMessageVersion(int version) {
        if (headerBuf.readableBytes() >= 20) {
            short var = BlendUtil.VR.version(headerBuf.getShortLE(18), version);
            headerBuf.setShortLE(18, var);
        }
    }

    @Report
    public int getReport() {
        return headerBuf.readableBytes() >= 20 ? BlendUtil.VR.report(headerBuf.getShortLE(18)) : REPORT_SUCCESS;
    }

    public void setReport(@Report int report) {
        if (headerBuf.readableBytes() >= 20) {
            short var = BlendUtil.VR.report(headerBuf.getShortLE(18), report);
            headerBuf.setShortLE(18, var);
        }
    }

}
