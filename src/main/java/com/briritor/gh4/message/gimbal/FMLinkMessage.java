/*
 * Views one link frame through two Netty buffers over the same byte array: a 20-byte header and
 * the payload after it. Subclasses set header fields in their constructors and read or write
 * payload offsets through payloadBuf. Every accessor first checks readableBytes, so a short frame
 * yields a default value and a skipped write instead of an index exception. Fields that share
 * bytes are packed and unpacked by BlendUtil, and each setter writes the helper's result back in
 * place.
 */
package com.briritor.gh4.message.gimbal;

import androidx.annotation.IntDef;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.support.utils.fimilink.v4s0.BlendUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FMLinkMessage extends TCPInterface.Message {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            REPORT_SUCCESS,
    })
    public @interface Report {
    }

    /**
     * The only value listed in the Report IntDef, so lint flags any other constant passed to
     * setReport.
     */
    public static final int REPORT_SUCCESS = 0;

    /**
     * The payload starts at this offset. Header fields used here lie at offsets 1–5, 8–9 and
     * 16–19.
     */
    protected static final int HEADER_LENGTH = 20;

    /**
     * Wraps the whole array, payload included, so a header guard such as ">= 20" also holds for
     * longer frames.
     */
    private final ByteBuf headerBuf;

    /**
     * Subclasses index this buffer from 0, meaning absolute byte 20 of the frame.
     */
    protected final ByteBuf payloadBuf;

    public FMLinkMessage(byte[] data) {
        super(data);
        // wrappedBuffer shares the array rather than copying it, so header and payload writes go
        // into the wrapped bytes.
        this.headerBuf = Unpooled.wrappedBuffer(getBytes());
        int length = getBytes().length - HEADER_LENGTH;
        // At 20 bytes or fewer there is no payload, so an empty buffer is used and every payload
        // guard fails. A 24-byte frame gives a 4-byte payload.
        if (length > 0) {
            payloadBuf = Unpooled.wrappedBuffer(getBytes(), HEADER_LENGTH, length);
        } else {
            payloadBuf = Unpooled.buffer(0);
        }
    }

    /**
     * Bytes 1–2, read as a little-endian short, hold both version and length. BlendUtil.VL picks
     * out each one, and the setters below hand it the old short plus the new value.
     */
    public int getFrameVersion() {
        if (headerBuf.readableBytes() >= 3) {
            return BlendUtil.VL.version(headerBuf.getShortLE(1));
        }
        return 0;
    }

    protected void setFrameVersion(int version) {
        if (headerBuf.readableBytes() >= 3) {
            int value = BlendUtil.VL.version(headerBuf.getShortLE(1), version);
            headerBuf.setShortLE(1, value);
        }
    }

    public int getFrameLength() {
        if (headerBuf.readableBytes() >= 3) {
            return BlendUtil.VL.length(headerBuf.getShortLE(1));
        }
        return 0;
    }

    protected void setFrameLength(int length) {
        if (headerBuf.readableBytes() >= 3) {
            int value = BlendUtil.VL.length(headerBuf.getShortLE(1), length);
            headerBuf.setShortLE(1, value);
        }
    }

    /**
     * Byte 3 is shared by the encrypt type and the frame type, and BlendUtil.TE splits or merges
     * it.
     */
    public int getEncryptType() {
        if (headerBuf.readableBytes() >= 4) {
            return BlendUtil.TE.encryptType(headerBuf.getByte(3));
        }
        return 0;
    }

    public void setEncryptType(int type) {
        if (headerBuf.readableBytes() >= 4) {
            int value = BlendUtil.TE.encryptType(headerBuf.getByte(3), type);
            headerBuf.setByte(3, value);
        }
    }

    public int getFrameType() {
        if (headerBuf.readableBytes() >= 4) {
            return BlendUtil.TE.frameType(headerBuf.getByte(3));
        }
        // A frame shorter than 4 bytes reports 255 here rather than 0, unlike the other getters.
        return 255;
    }

    public void setFrameType(int type) {
        if (headerBuf.readableBytes() >= 4) {
            int value = BlendUtil.TE.frameType(headerBuf.getByte(3), type);
            headerBuf.setByte(3, value);
        }
    }

    public int getSrcID() {
        return headerBuf.readableBytes() >= 5 ? headerBuf.getUnsignedByte(4) : 0;
    }

    public void setSrcID(int id) {
        if (headerBuf.readableBytes() >= 5) {
            // setByte keeps only the low 8 bits, so id 256 is stored as 0.
            headerBuf.setByte(4, id);
        }
    }

    public int getDestID() {
        return headerBuf.readableBytes() >= 6 ? headerBuf.getUnsignedByte(5) : 0;
    }


    public void setDestID(int id) {
        if (headerBuf.readableBytes() >= 6) {
            headerBuf.setByte(5, id);
        }
    }

    /**
     * The sequence number is an unsigned little-endian short at bytes 8–9, in the range 0–65535.
     */
    public int getSeq() {
        return headerBuf.readableBytes() >= 10 ? headerBuf.getUnsignedShortLE(8) : 0;
    }

    protected void setSeq(int seq) {
        if (headerBuf.readableBytes() >= 10) {
            // setShortLE keeps the low 16 bits, so 65536 is stored as 0.
            headerBuf.setShortLE(8, seq);
        }
    }

    public int getGroupId() {
        return headerBuf.readableBytes() >= 17 ? headerBuf.getUnsignedByte(16) : 0;
    }

    protected void setGroupId(int groupId) {
        if (headerBuf.readableBytes() >= 17) {
            headerBuf.setByte(16, groupId);
        }
    }

    public int getMessageId() {
        return headerBuf.readableBytes() >= 18 ? headerBuf.getUnsignedByte(17) : 0;
    }

    protected void setMessageId(int messageId) {
        if (headerBuf.readableBytes() >= 18) {
            headerBuf.setByte(17, messageId);
        }
    }

    /**
     * Bytes 18–19 hold both the message version and the report, and BlendUtil.VR reads or merges
     * each one.
     */
    public int getMessageVersion() {
        if (headerBuf.readableBytes() >= 20) {
            return BlendUtil.VR.version(headerBuf.getShortLE(18));
        }
        return 0;
    }

    public void setMessageVersion(int version) {
        if (headerBuf.readableBytes() >= 20) {
            int value = BlendUtil.VR.version(headerBuf.getShortLE(18), version);
            headerBuf.setShortLE(18, value);
        }
    }

    public int getReport() {
        if (headerBuf.readableBytes() >= 20) {
            return BlendUtil.VR.report(headerBuf.getShortLE(18));
        }
        return 0;
    }

    public void setReport(@FMLinkMessage.Report int report) {
        if (headerBuf.readableBytes() >= 20) {
            int value = BlendUtil.VR.report(headerBuf.getShortLE(18), report);
            headerBuf.setShortLE(18, value);
        }
    }

    /**
     * Every frame type, camera or gimbal, reports message type 7 to the TCP layer.
     */
    @Override
    public int getMessageType() {
        return 7;
    }

}
