/*
 * Builds camera frames. The sizing constructor allocates a zeroed array of that length, then
 * stamps frame type 1, destination 3, the next sequence number and group 2 into the header.
 */
package com.briritor.gh4.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

public class CameraMessage extends FMLinkMessage {

    public CameraMessage(int size) {
        this(new byte[size]);
        setFrameType(1);
        setDestID(3);
        setSeq(SequenceUtil.next());
        setGroupId(2);
    }

    public CameraMessage(byte[] data) {
        super(data);
    }

}
