/*
 * Decodes face rectangles. A face count sits in the low 4 bits of payload bytes 0–1, followed by
 * four little-endian unsigned shorts per face. It extends the camera base, so the header gets
 * destination 3, and the constructor then replaces the group with 15.
 */
package com.briritor.gh4.message.gimbal;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 云台检测到人脸时上发
 *
 */
public class GimbalMessage0x03 extends CameraMessage {

    public GimbalMessage0x03() {
        super(20);
        setGroupId(15);
        setMessageId(3);
    }

    public GimbalMessage0x03(byte[] data) {
        super(data);
    }

    /**
     * Masking with 0xf caps the count at 15 whatever the upper bits hold.
     */
    private int getNum() {
        int face4Byte = payloadBuf.readableBytes() >= 2 ? payloadBuf.getUnsignedShortLE(0) : 0;
        return face4Byte & 0xf;
    }

    public List<Rect> getFaceRectDetails() {
        List<Rect> list = new ArrayList<>();
        // getNum is read again on each pass. It does not change between passes, because nothing
        // here writes the payload.
        for (int i = 0; i < getNum(); i++) {
            // The record for face i starts at 2 + 8i, and position is its end of the first
            // coordinate. For face 1, position 12 puts left at 10, top at 12, right at 14 and
            // bottom at 16, so 18 bytes are needed.
            int position = 4 + 8 * i;
            // Each coordinate is guarded on its own, so a truncated record still adds a Rect with
            // 0 for the missing sides.
            int left = payloadBuf.readableBytes() >= position ? payloadBuf.getUnsignedShortLE(position - 2) : 0;
            int top = payloadBuf.readableBytes() >= position + 2 ? payloadBuf.getUnsignedShortLE(position - 2 + 2) : 0;
            int right = payloadBuf.readableBytes() >= position + 2 + 2 ? payloadBuf.getUnsignedShortLE(position - 2 + 2 + 2) : 0;
            int bottom = payloadBuf.readableBytes() >= position + 2 + 2 + 2 ? payloadBuf.getUnsignedShortLE(position - 2 + 2 + 2 + 2) : 0;
            list.add(new Rect(left, top, right, bottom));
        }
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        return "GimbalMessage0x03{" +
                "num=" + getNum() +
                "}";
    }
}
